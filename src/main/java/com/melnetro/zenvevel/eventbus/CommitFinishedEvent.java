package com.melnetro.zenvevel.eventbus;

/**
 * A report or option screen finished its commit.
 */
public class CommitFinishedEvent {


}
