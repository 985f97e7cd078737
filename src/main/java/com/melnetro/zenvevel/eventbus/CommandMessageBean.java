package com.melnetro.zenvevel.eventbus;

/** Intimacy data of a chat partner carried by a command message: level and days of chatting. */
public class CommandMessageBean {
    public String talkId;
    public int level;
    public int dayNumber;

    public CommandMessageBean() {
    }

    public CommandMessageBean(String talkId, int level, int dayNumber) {
        this.talkId = talkId;
        this.level = level;
        this.dayNumber = dayNumber;
    }
}
