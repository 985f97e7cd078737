package com.melnetro.zenvevel.data;

/**
 * Whether the chat partner is on the current user's black list.
 */
public class BlackFriendStateBean {
    private boolean blackFriend;

    public boolean isBlackFriend() {
        return blackFriend;
    }

    public void setBlackFriend(boolean blackFriend) {
        this.blackFriend = blackFriend;
    }
}
