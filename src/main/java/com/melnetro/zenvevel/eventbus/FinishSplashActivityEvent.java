package com.melnetro.zenvevel.eventbus;

/**
 * Posted by another screen to close the splash screen that is still open underneath it.
 */
public class FinishSplashActivityEvent {
}
