package com.melnetro.zenvevel.data;

import java.util.List;

/**
 * Wrapper for the list only; blackList stays null until assigned. The start-remind list comes in
 * the same wrapper under reminds.
 */
public class BlackListInfoWrapInfo {
    public List<BlackListInfo> blackList;
    public List<BlackListInfo> reminds;
}
