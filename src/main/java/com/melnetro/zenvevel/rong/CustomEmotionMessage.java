/*
 * Chat message content for a sticker. obtain copies the image url, type, width and height from an
 * EmotionInfo. getObjectName names the message type as "app:CustomEmotion". Only the url can be
 * changed after that.
 */
package com.melnetro.zenvevel.rong;

import com.melnetro.zenvevel.greendao.gen.data.EmotionInfo;

import io.rong.imlib.model.MessageContent;

/**
 * A custom emotion (sticker) sent in the chat: the image url with its size and emotion type.
 */
public class CustomEmotionMessage extends MessageContent {
    private String remoteUrl;
    private int type;
    private int width;
    private int height;

    /**
     * emotionInfo must not be null, as its getters are called directly.
     */
    public static CustomEmotionMessage obtain(EmotionInfo emotionInfo) {
        CustomEmotionMessage m = new CustomEmotionMessage();
        m.remoteUrl = emotionInfo.getEmojiUrl();
        m.type = emotionInfo.getType();
        m.width = emotionInfo.getWidth();
        m.height = emotionInfo.getHeight();
        return m;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public int getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String getObjectName() {
        return "app:CustomEmotion";
    }
}
