package com.melnetro.zenvevel.utils.internal;

/**
 * A user and the language to greet them in (InternalHelloTool's list).
 */
public class InternalUserLanguage {
    public String talkId;
    public String language;

    public InternalUserLanguage(String talkId, String language) {
        this.talkId = talkId;
        this.language = language;
    }
}
