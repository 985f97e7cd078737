package com.melnetro.zenvevel.data;

import java.util.List;

/**
 * Wrapper for the list only; blackList stays null until assigned.
 */
public class BlackListInfoWrapInfo {
    public List<BlackListInfo> blackList;
}
