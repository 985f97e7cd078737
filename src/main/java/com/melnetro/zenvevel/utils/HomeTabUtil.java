package com.melnetro.zenvevel.utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.HomeTabInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tabs as the home pager shows them. The pager's adapter registers its list here, so a
 * pager position indexes this list.
 */
public class HomeTabUtil {
    private static final List<HomeTabInfo> sHomeTabInfos = new ArrayList<>();

    public static void setHomeTabInfos(List<HomeTabInfo> infos) {
        sHomeTabInfos.clear();
        if (infos != null) {
            sHomeTabInfos.addAll(infos);
        }
    }

    public static List<HomeTabInfo> getHomeTabInfos() {
        return sHomeTabInfos;
    }

    /** The name of the tab that lists all users: the first region tab. */
    public static int getHomeTabAllID() {
        return R.string.name12;
    }
}
