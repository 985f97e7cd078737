/*
 * One page of visitor entries, with a cursor for fetching the next page.
 */
package com.melnetro.zenvevel.data;

import java.util.List;

public class VisitorUserInfoWrapInfo {

    /**
     * 下一页的游标
     */
    public int nextPage;
    /**
     * 来访人信息集合
     */
    public List<VisitorUserInfo> visitants;
}
