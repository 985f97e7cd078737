package com.melnetro.zenvevel.eventbus;

import com.melnetro.zenvevel.data.SystemMessageInfo;

/** A system message arrived through the chat. */
public class NewChatSystemMessageEvent {
    public final SystemMessageInfo systemMessageInfo;

    public NewChatSystemMessageEvent(SystemMessageInfo systemMessageInfo) {
        this.systemMessageInfo = systemMessageInfo;
    }
}
