package com.melnetro.zenvevel.ui.friends;

public class MyFriendsContract {
}
