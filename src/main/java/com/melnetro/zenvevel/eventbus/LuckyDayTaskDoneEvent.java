package com.melnetro.zenvevel.eventbus;

/**
 * All of today's lucky-bag tasks reached their targets.
 */
public class LuckyDayTaskDoneEvent {
}
