package com.melnetro.zenvevel.eventbus;

/**
 * A downloaded update is ready to install.
 */
public class InstallApkEvent {


}
