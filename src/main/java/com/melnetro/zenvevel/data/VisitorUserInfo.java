/*
 * Extends UserInfo with state for one visitor entry: unlock and unread flags, a search id, and the
 * last red-dot count. Most fields are public and also have accessors, so callers may use either
 * path.
 */
package com.melnetro.zenvevel.data;

public class VisitorUserInfo extends UserInfo {

    /**
     * Public with no accessor, so callers write it directly.
     */
    public String id;

    /**
     * 是否已解锁
     */
    private boolean isUnLock;
    /**
     * 是否是未读
     */
    public boolean unread;
    /**
     * 来访人数搜索id
     */
    public long searchEdgeId;

    /**
     * 上次显示未读的条数
     */
    public int lastRedPointShowCount;


    public boolean isUnLock() {
        return isUnLock;
    }

    /**
     * The bean-style name setUnLock writes the private isUnLock field. It is the only way to
     * change that field from outside the class.
     */
    public void setUnLock(boolean unLock) {
        isUnLock = unLock;
    }


    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public long getSearchEdgeId() {
        return searchEdgeId;
    }

    public void setSearchEdgeId(long searchEdgeId) {
        this.searchEdgeId = searchEdgeId;
    }

    public int getLastRedPointShowCount() {
        return lastRedPointShowCount;
    }

    public void setLastRedPointShowCount(int lastRedPointShowCount) {
        this.lastRedPointShowCount = lastRedPointShowCount;
    }
}
