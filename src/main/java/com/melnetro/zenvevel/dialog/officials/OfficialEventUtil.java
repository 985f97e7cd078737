package com.melnetro.zenvevel.dialog.officials;

public class OfficialEventUtil {
}
