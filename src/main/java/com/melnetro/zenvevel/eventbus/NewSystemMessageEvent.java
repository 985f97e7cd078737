package com.melnetro.zenvevel.eventbus;

/** A new system message arrived. */
public class NewSystemMessageEvent {
}
