package com.melnetro.zenvevel.eventbus;

/**
 * Asks the conversation list to reload its conversations.
 */
public class ConversationEvent {
}
