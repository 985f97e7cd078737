package com.melnetro.zenvevel.ui.friends.search;

public class SearchFriendContract {
}
