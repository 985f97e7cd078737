/*
 * Wraps SmartRefreshLayout so pages drive refresh and load-more through the SwipeLoadHelper
 * interface. init installs the parallelogram header and a ball-pulse footer, and registers the
 * layout as its own library listener. Those callbacks are forwarded to the OnRefreshLoadListener
 * the page sets. The page then calls one of the end methods to stop the spinner and, in most
 * variants, to set or clear the no-more-data flag.
 */
package com.melnetro.zenvevel.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.melnetro.zenvevel.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 下拉刷新和上拉加载的布局
 */

public class SwipeLoadLayout extends SmartRefreshLayout implements OnRefreshLoadMoreListener, SwipeLoadHelper {
    /**
     * Null until setOnRefreshLoadListener is called; gesture callbacks are dropped while it is
     * null.
     */
    private OnRefreshLoadListener mOnRefreshLoadListener;

    public SwipeLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        init(context);
    }

    public void setOnRefreshLoadListener(OnRefreshLoadListener listener){
        mOnRefreshLoadListener=listener;
    }

    private void init(Context context) {
        BallPulseFooter footerView=new BallPulseFooter(context);
        footerView.setAnimatingColor(context.getResources().getColor(R.color.colorAccent));
        super.setRefreshHeader(new ThreeParallelogramHeader(context));
        super.setHeaderTriggerRate(1.0f);//触发刷新距离 与 HeaderHeight 的比率
        super.setDragRate(1f);//显示下拉高度/手指真实下拉高度=阻尼效果
        super.setHeaderMaxDragRate(2f);//下拉最大高度和Header标准高度的比率(将会有轻微的阻尼效果)
        super.setRefreshFooter(footerView);
        // Registers this layout as the library listener, so the overridden onRefresh and
        // onLoadMore below receive the gestures and forward them.
        super.setOnRefreshLoadMoreListener(this);
        super.setEnableLoadMoreWhenContentNotFull(false);
        super.setEnableScrollContentWhenRefreshed(false);//当数据刷新后 是否反向滚动内容
        super.setEnableScrollContentWhenLoaded(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if(mOnRefreshLoadListener!=null){
            // Passes this layout as the SwipeLoadHelper, so the receiver can end the load on the
            // same view.
            mOnRefreshLoadListener.onLoadMore(this);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if(mOnRefreshLoadListener!=null){
            mOnRefreshLoadListener.onRefresh(this);
        }
    }


    @Override
    public boolean startRefresh() {
        // Returns autoRefresh's result, which reports whether a refresh was actually started.
        return super.autoRefresh();
    }

    @Override
    public boolean startLoadMore() {
        return super.autoLoadMore();
    }

    @Override
    public SwipeLoadHelper endRefresh(int dataSize, int totalSize) {
        // The no-more-data flag is set once the loaded count reaches the total. 20 of 20 sets it,
        // while 10 of 20 clears it so load-more works again.
        finishRefresh();
        if(dataSize>=totalSize){
            setNoMoreData(true);
        }else{
            setNoMoreData(false);
        }
        return this;
    }

    @Override
    public SwipeLoadHelper endRefresh(boolean isRefreshSuccess) {
        finishRefresh(isRefreshSuccess);
        return this;
    }

    @Override
    public SwipeLoadHelper endLoadMore(int dataSize, int totalSize) {
        finishLoadMore();
        if(dataSize>=totalSize){
            setNoMoreData(true);
        }else{
            setNoMoreData(false);
        }
        return this;
    }

    @Override
    public SwipeLoadHelper endLoadMore(boolean isLoadMoreSuccess) {
        finishLoadMore(isLoadMoreSuccess);
        return this;
    }

    @Override
    public SwipeLoadHelper endSwipeLoad(int dataSize, int totalSize, boolean isRefresh) {
        if (isRefresh) {
            finishRefresh();
        } else {
            finishLoadMore();
        }
        if(dataSize>=totalSize){
            setNoMoreData(true);
        }else{
            setNoMoreData(false);
        }
        return this;
    }

    @Override
    public SwipeLoadHelper endSwipeLoadWithNextPage(boolean isRefresh, int nextPage) {
        if (isRefresh) {
            finishRefresh();
        } else {
            if (nextPage == 1) {
                finishLoadMoreWithNoMoreData();//更新状态为没有更多数据
            } else {
                finishLoadMore();
            }
        }
        return this;
    }

    @Override
    public SwipeLoadHelper endSwipeLoadWithPageSize(int dataSize, int pageSize, boolean isRefresh) {
        if (isRefresh) {
            finishRefresh();
        } else {
            finishLoadMore();
        }
        // A page shorter than pageSize is taken as the last page. 7 items with pageSize 10 sets
        // no-more-data, while exactly 10 leaves load-more open.
        if(dataSize<pageSize){
            setNoMoreData(true);
        }else{
            setNoMoreData(false);
        }

        return this;
    }

    @Override
    public SwipeLoadHelper endSwipeLoad(boolean isSuccess, boolean isRefresh) {
        if(isRefresh){
            finishRefresh(isSuccess);
        }else{
            finishLoadMore(isSuccess);
        }
        return this;
    }

    @Override
    public SwipeLoadHelper endSwipeLoadFailed(boolean isRefresh) {
        if(isRefresh){
            finishRefresh(false);
        }else{
            finishLoadMore(false);
        }
        return this;
    }

    /**
     * 结束加载,按这一页的数据量判断:一页没有数据就是没有更多数据了
     *
     * @param isRefresh 是否是下拉刷新
     * @param dataSize  这一页的数据量
     */
    public SwipeLoadHelper endSwipeLoadWithDataSize(boolean isRefresh, int dataSize) {
        if (isRefresh) {
            finishRefresh();
        } else {
            finishLoadMore();
        }
        // Any empty page sets no-more-data, even on refresh. A page with at least one item clears
        // it.
        setNoMoreData(dataSize <= 0);
        return this;
    }

    public boolean isNoMoreData(){
        // Exposes the library's protected footer no-more-data field to callers outside the layout.
        return super.mFooterNoMoreData;
    }
}
