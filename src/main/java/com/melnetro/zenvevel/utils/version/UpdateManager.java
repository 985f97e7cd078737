package com.melnetro.zenvevel.utils.version;

public class UpdateManager {
}
