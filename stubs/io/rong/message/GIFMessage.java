// Stand-in for RongCloud IM 5.x (io.rong.message.GIFMessage): an animated image with its size.
package io.rong.message;

import android.net.Uri;

public class GIFMessage extends MediaMessageContent {
    private int width;
    private int height;
    private long gifDataSize;

    public static GIFMessage obtain(Uri localUri) {
        GIFMessage m = new GIFMessage();
        m.setLocalPath(localUri);
        if (localUri != null && "file".equals(localUri.getScheme()) && localUri.getPath() != null) {
            m.gifDataSize = new java.io.File(localUri.getPath()).length();
        }
        return m;
    }

    public Uri getLocalUri() {
        return getLocalPath();
    }

    public Uri getRemoteUri() {
        return getMediaUrl();
    }

    public void setRemoteUri(Uri remoteUri) {
        setMediaUrl(remoteUri);
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getGifDataSize() {
        return gifDataSize;
    }

    @Override
    public String getObjectName() {
        return "RC:GIFMsg";
    }
}
