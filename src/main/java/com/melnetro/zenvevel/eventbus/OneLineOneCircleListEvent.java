package com.melnetro.zenvevel.eventbus;

/**
 * The moments of this user were shielded or unshielded: the lists drop or reload them.
 */
public class OneLineOneCircleListEvent {

    public String talkId;

    public OneLineOneCircleListEvent(String talkId) {
        this.talkId = talkId;
    }
}
