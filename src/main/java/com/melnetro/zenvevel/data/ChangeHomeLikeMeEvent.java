package com.melnetro.zenvevel.data;

/** EventBus signal without data. */
public class ChangeHomeLikeMeEvent {
}
