// Stand-in for RongCloud IM 5.x (io.rong.message.FileMessage): a file (the app sends videos as files).
package io.rong.message;

import android.net.Uri;

public class FileMessage extends MediaMessageContent {
    private long size;
    private String type;

    public static FileMessage obtain(Uri localUri) {
        FileMessage m = new FileMessage();
        m.setLocalPath(localUri);
        if (localUri != null && localUri.getPath() != null) {
            java.io.File f = new java.io.File(localUri.getPath());
            m.setName(f.getName());
            m.size = f.length();
            int dot = f.getName().lastIndexOf('.');
            m.type = dot >= 0 ? f.getName().substring(dot + 1) : "";
        }
        return m;
    }

    public Uri getFileUrl() {
        return getMediaUrl();
    }

    public void setFileUrl(Uri fileUrl) {
        setMediaUrl(fileUrl);
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getObjectName() {
        return "RC:FileMsg";
    }
}
