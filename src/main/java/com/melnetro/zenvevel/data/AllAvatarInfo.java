package com.melnetro.zenvevel.data;

import java.util.List;

/**
 * All avatars of a user, as the server lists them.
 */
public class AllAvatarInfo {

    public List<AvatarInfo> photoAlbums;
}
