package com.melnetro.zenvevel.data;

/** A row of the become-chatter steps: type 0 is a text step (title, content), 1 an image (url, caption). */
public class BecomeChatterBean {
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;

    private final int type;
    private final String content;
    private final String title;

    public BecomeChatterBean(int type, String content, String title) {
        this.type = type;
        this.content = content;
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }
}
