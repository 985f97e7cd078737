package com.melnetro.zenvevel.data;

/**
 * The user the profile pager moves to; noMore / noEarly say there is none after / before.
 */
public class PersonalGetPeopleResultEvent {

    public String talkID;
    public boolean noMore;
    public boolean noEarly;

    public PersonalGetPeopleResultEvent(String talkID) {
        this.talkID = talkID;
    }

    public PersonalGetPeopleResultEvent(String talkID, boolean noMore) {
        this.talkID = talkID;
        this.noMore = noMore;
    }
}
