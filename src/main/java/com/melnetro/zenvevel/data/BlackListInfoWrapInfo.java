package com.melnetro.zenvevel.data;

import java.util.List;

/**
 * Wrapper for the list only; blackList (blocked users) and reminds (users with an online reminder)
 * stay null until assigned.
 */
public class BlackListInfoWrapInfo {
    public List<BlackListInfo> blackList;
    public List<BlackListInfo> reminds;
}
