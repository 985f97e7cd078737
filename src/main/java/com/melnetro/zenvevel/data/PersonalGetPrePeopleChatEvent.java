/*
 * Event carrying talkID, an int from and an isNoData flag, set once by its only constructor.
 */
package com.melnetro.zenvevel.data;

public class PersonalGetPrePeopleChatEvent {

    public String talkID;
    public int from;
    public boolean isNoData;

    public PersonalGetPrePeopleChatEvent(String talkID, int from, boolean isNoData) {
        this.talkID = talkID;
        this.from = from;
        this.isNoData = isNoData;
    }
}
