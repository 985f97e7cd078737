package com.melnetro.zenvevel.data;

/**
 * One entry of a user's avatar album, as the server sends it (Gson maps the fields by name).
 * photoType 3 is a video (thumbnail holds its cover), 1 a photo. auditStatus 1 is in review,
 * 3 refused. isLocalNewObj marks an entry built on the device rather than read from the server.
 */
public class AvatarInfo {
    public String photoUrl;
    public String thumbnail;
    public int photoType = 1;
    public int auditStatus;
    public int position;
    public boolean isLocalNewObj;

    public AvatarInfo() {
    }

    public AvatarInfo(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
