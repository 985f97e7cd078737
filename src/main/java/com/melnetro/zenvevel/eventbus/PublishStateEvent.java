package com.melnetro.zenvevel.eventbus;

import com.melnetro.zenvevel.manager.PublishManager;

/**
 * The state of the moment being published; on success data holds the server's answer.
 */
public class PublishStateEvent {

    public PublishManager.PublishStateEnum publishStateEnum;
    public String data;

    public PublishStateEvent(PublishManager.PublishStateEnum publishStateEnum) {
        this.publishStateEnum = publishStateEnum;
    }

    public PublishStateEvent(PublishManager.PublishStateEnum publishStateEnum, String data) {
        this.publishStateEnum = publishStateEnum;
        this.data = data;
    }
}
