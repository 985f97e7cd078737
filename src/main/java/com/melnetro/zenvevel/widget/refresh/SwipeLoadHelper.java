package com.melnetro.zenvevel.widget.refresh;

/**
 * 下拉刷新和上拉加载的辅助类
 */

public interface SwipeLoadHelper {
    /**
     * 开启刷新
     *
     * @return 是否开启
     */
    boolean startRefresh();

    /**
     * 开启加载
     *
     * @return 是否开启
     */
    boolean startLoadMore();

    /**
     * 结束刷新
     *
     * @param dataSize  size
     * @param totalSize totalSize
     */
    SwipeLoadHelper endRefresh(int dataSize, int totalSize);

    /**
     * 结束刷新
     *
     * @param isRefreshSuccess true success / false failed
     */
    SwipeLoadHelper endRefresh(boolean isRefreshSuccess);

    /**
     * 结束加载
     *
     * @param dataSize  size
     * @param totalSize totalSize
     */
    SwipeLoadHelper endLoadMore(int dataSize, int totalSize);

    /**
     * 结束加载
     *
     * @param isLoadMoreSuccess true success / false failed
     */
    SwipeLoadHelper endLoadMore(boolean isLoadMoreSuccess);

    /**
     * 结束加载
     *
     * @param dataSize  size
     * @param totalSize totalSize
     * @param isRefresh 是否是下拉刷新
     */
    SwipeLoadHelper endSwipeLoad(int dataSize, int totalSize, boolean isRefresh);

    /**
     * 结束加载,并且提供下一页参数
     *
     * @param isRefresh 是否是下拉刷新
     * @param nextPage  下一页的参数,即后台告诉的下一页页码
     */
    SwipeLoadHelper endSwipeLoadWithNextPage(boolean isRefresh, int nextPage);

    /**
     * 结束加载,并且提供数据大小和每页数据量参数;用此方法系统可根据数据大小判断是否还有下一页
     *
     * @param dataSize  数据大小
     * @param pageSize  每页大小
     * @param isRefresh 是否是下拉刷新
     */
    SwipeLoadHelper endSwipeLoadWithPageSize(int dataSize, int pageSize, boolean isRefresh);

    /**
     * 结束加载
     *
     * @param isSuccess 是否成功
     * @param isRefresh 是否是下拉刷新
     */
    SwipeLoadHelper endSwipeLoad(boolean isSuccess, boolean isRefresh);

    /**
     * 结束加载,失败时调用
     *
     * @param isRefresh 是否是下拉刷新
     */
    SwipeLoadHelper endSwipeLoadFailed(boolean isRefresh);
}
