package com.melnetro.zenvevel.eventbus;

/** The state shown at the top of the chat (friend, intimacy, order) changed and should be redrawn. */
public class TopChatViewAStateChangeEvent {
}
