package com.melnetro.zenvevel.im;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers the local thumbnail of each video message while it uploads, so the chat can show it
 * before the remote cover exists.
 */
public class ChatUploader {
    private static final ChatUploader INSTANCE = new ChatUploader();
    private final Map<Integer, String> mVideoThumbPaths = new HashMap<>();

    public static ChatUploader getInstance() {
        return INSTANCE;
    }

    public synchronized void putVideoThumbPath(int messageId, String thumbPath) {
        mVideoThumbPaths.put(messageId, thumbPath);
    }

    public synchronized String getVideoThumbPath(int messageId) {
        return mVideoThumbPaths.get(messageId);
    }
}
