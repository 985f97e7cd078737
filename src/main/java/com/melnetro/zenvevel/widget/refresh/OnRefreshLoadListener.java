/*
 * Callbacks for pull-to-refresh and load-more, each given the helper that ends the operation.
 */
package com.melnetro.zenvevel.widget.refresh;

/**
 * 下拉刷新和上拉加载的监听
 */

public interface OnRefreshLoadListener {
    void onLoadMore(SwipeLoadHelper swipeLoad);
    void onRefresh(SwipeLoadHelper swipeLoad);
}
