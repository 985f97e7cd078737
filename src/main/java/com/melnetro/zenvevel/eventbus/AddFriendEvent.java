package com.melnetro.zenvevel.eventbus;

/** The current user sent a friend request from the chat (the chat's add-friend bar hides). */
public class AddFriendEvent {
}
