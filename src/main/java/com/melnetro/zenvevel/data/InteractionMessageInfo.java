package com.melnetro.zenvevel.data;

/**
 * The unread count of one kind of interaction message (comments, likes...).
 */
public class InteractionMessageInfo {
    public int type;
    public int count;
}
