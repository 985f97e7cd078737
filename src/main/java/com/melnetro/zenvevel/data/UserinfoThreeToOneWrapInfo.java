/*
 * Bundles one UserInfo with lists of MomentInfo and MediaInfo and three integer counters.
 */
package com.melnetro.zenvevel.data;

import java.util.List;

public class UserinfoThreeToOneWrapInfo {

    public int total;
    public int dynamicNextPage;
    public int nextPage;
    public UserInfo user;
    public List<MomentInfo> dynamicStates;
    public List<MediaInfo> photos;

}
