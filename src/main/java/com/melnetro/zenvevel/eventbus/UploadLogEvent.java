package com.melnetro.zenvevel.eventbus;

/** EventBus signal without data. */
public class UploadLogEvent {
}
