package com.melnetro.zenvevel.data;

import java.util.List;

/**
 * The users the server found for a friend search.
 */
public class FriendSearchResultInfo {
    public List<UserInfo> users;
}
