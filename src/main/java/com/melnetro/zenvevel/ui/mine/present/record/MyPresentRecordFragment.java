/*
 * Shows gift records in three sections (chat, circle and video), each with its own toggle layout,
 * swipe-to-refresh list, adapter and page counter. Tapping a toggle selects at most one section
 * and shows its list, starting a refresh while its counter is 1. Refresh and load-more set the
 * counter before asking the presenter for that page. The presenter's callbacks read the same
 * counter to decide whether the adapter replaces or appends rows. The receiver flag from the
 * arguments chooses the tip texts, the type sent to the presenter and which side each row shows.
 */
package com.melnetro.zenvevel.ui.mine.present.record;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.GiftTradeAllInfo;
import com.melnetro.zenvevel.data.GiftTradeInfo;
import com.melnetro.zenvevel.ui.MvpFragment;
import com.melnetro.zenvevel.widget.decoration.DividerItemDecoration;
import com.melnetro.zenvevel.widget.refresh.OnRefreshLoadListener;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadHelper;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

import java.util.List;

/**
 * 赠送记录
 */
public class MyPresentRecordFragment extends MvpFragment<MyPresentRecordContract.MyPresentRecordView, MyPresentRecordPresenter> implements MyPresentRecordContract.MyPresentRecordView {
    /**
     * Argument key for the receiver flag; newInstance writes it and initView reads it.
     */
    private static final String BUNDLE_IS_RECEIVER = "bundle_is_receiver";

    @BindView(R.id.txt_chat_tip)
    TextView mTxtChatTip;
    @BindView(R.id.txt_chat_count)
    TextView mTxtChatCount;
    @BindView(R.id.lyt_chat)
    LinearLayout mLytChat;
    @BindView(R.id.rcv_chat)
    RecyclerView mRcvChat;
    @BindView(R.id.swipe_load_layout_chat)
    SwipeLoadLayout mSwipeLoadLayoutChat;
    @BindView(R.id.txt_circle_tip)
    TextView mTxtCircleTip;
    @BindView(R.id.txt_circle_count)
    TextView mTxtCircleCount;
    @BindView(R.id.lyt_circle)
    LinearLayout mLytCircle;
    @BindView(R.id.rcv_circle)
    RecyclerView mRcvCircle;
    @BindView(R.id.swipe_load_layout_circle)
    SwipeLoadLayout mSwipeLoadLayoutCircle;
    @BindView(R.id.txt_video_tip)
    TextView mTxtVideoTip;
    @BindView(R.id.txt_video_count)
    TextView mTxtVideoCount;
    @BindView(R.id.lyt_video)
    LinearLayout mLytVideo;
    @BindView(R.id.rcv_video)
    RecyclerView mRcvVideo;
    @BindView(R.id.swipe_load_layout_video)
    SwipeLoadLayout mSwipeLoadLayoutVideo;

    private MyPresentRecordAdapter mAdapterChat, mAdapterCircle, mAdapterVideo;

    /**
     * There is one page counter per section, starting at 1. fillRecord and fillRecordBlue pass the
     * current value to the adapter, so it must still hold the requested page when the response
     * arrives.
     */
    private int mPageChat = 1;
    private int mPageCircle = 1;
    private int mPageVideo = 1;
    private String mDateRange;
    /**
     * Stays false until initView reads it from the arguments. initData builds the adapters from
     * it, so initView must run first.
     */
    private boolean mIsReceiver = false;

    /**
     * The fragment must be created through this factory, because initView reads the flag from
     * getArguments() and a missing bundle would make that call fail.
     */
    public static MyPresentRecordFragment newInstance(boolean isReceiver) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(BUNDLE_IS_RECEIVER, isReceiver);

        MyPresentRecordFragment myPresentRecordFragment = new MyPresentRecordFragment();
        myPresentRecordFragment.setArguments(bundle);

        return myPresentRecordFragment;
    }

    @Override
    public void initView() {
        // Also picks which tip strings the three sections show below.
        mIsReceiver = getArguments().getBoolean(BUNDLE_IS_RECEIVER, false);
        if (mIsReceiver) {
            mTxtChatTip.setText(R.string.my_present_receiver_tip_chat);
            mTxtCircleTip.setText(R.string.my_present_receiver_tip_circle);
            mTxtVideoTip.setText(R.string.my_present_receive_video_tip);
        } else {
            mTxtChatTip.setText(R.string.my_present_give_tip_chat);
            mTxtCircleTip.setText(R.string.my_present_give_tip_circle);
            mTxtVideoTip.setText(R.string.my_present_give_video_tip);
        }

        mRcvChat.setLayoutManager(new LinearLayoutManager(mContext));
        mRcvCircle.setLayoutManager(new LinearLayoutManager(mContext));
        mRcvVideo.setLayoutManager(new LinearLayoutManager(mContext));

        mRcvChat.addItemDecoration(new DividerItemDecoration(mContext, RecyclerView.VERTICAL, R.drawable.divider_f5f5f9));
        mRcvCircle.addItemDecoration(new DividerItemDecoration(mContext, RecyclerView.VERTICAL, R.drawable.divider_f5f5f9));
        mRcvVideo.addItemDecoration(new DividerItemDecoration(mContext, RecyclerView.VERTICAL, R.drawable.divider_f5f5f9));
    }

    @Override
    public void initEvent() {
        mSwipeLoadLayoutChat.setOnRefreshLoadListener(new OnRefreshLoadListener() {
            @Override
            public void onRefresh(SwipeLoadHelper swipeLoadHelper) {
                // Resetting to 1 makes fillRecord clear the chat rows. It also tells
                // endSwipeLoadWithNextPage that this was a refresh.
                mPageChat = 1;
                queryRecord();
            }

            @Override
            public void onLoadMore(SwipeLoadHelper swipeLoadHelper) {
                // Incremented before the request, so the response is appended as the next page.
                // queryRecord routes it to chat only while the chat toggle is selected.
                mPageChat++;
                queryRecord();
            }
        });

        mSwipeLoadLayoutCircle.setOnRefreshLoadListener(new OnRefreshLoadListener() {
            @Override
            public void onRefresh(SwipeLoadHelper swipeLoadHelper) {
                // queryRecord sends this to the circle section only while the chat toggle is not
                // selected.
                mPageCircle = 1;
                queryRecord();
            }

            @Override
            public void onLoadMore(SwipeLoadHelper swipeLoadHelper) {
                mPageCircle++;
                queryRecord();
            }
        });

        mSwipeLoadLayoutVideo.setOnRefreshLoadListener(new OnRefreshLoadListener() {
            @Override
            public void onRefresh(SwipeLoadHelper swipeLoadHelper) {
                mPageVideo = 1;
                // The expressions "!mIsReceiver ? 2 : 1" here and "mIsReceiver ? 1 : 2" below give
                // the same value: 1 on the receiving side and 2 on the giving side.
                presenter.queryGiftTradeBlue(!mIsReceiver ? 2 : 1, mPageVideo);
            }

            @Override
            public void onLoadMore(SwipeLoadHelper swipeLoadHelper) {
                mPageVideo++;
                presenter.queryGiftTradeBlue(mIsReceiver ? 1 : 2, mPageVideo);
            }
        });
    }

    @Override
    public void initData() {
        // The fragment's receiver flag is passed as the adapter's give argument, so on the
        // receiving side rows show the sender, and the reverse on the giving side. Gift type 2
        // gives the video rows a blue diamond icon.
        mAdapterChat = new MyPresentRecordAdapter(mIsReceiver, 1);
        mAdapterCircle = new MyPresentRecordAdapter(mIsReceiver, 1);
        mAdapterVideo = new MyPresentRecordAdapter(mIsReceiver, 2);

        mRcvChat.setAdapter(mAdapterChat);
        mRcvCircle.setAdapter(mAdapterCircle);
        mRcvVideo.setAdapter(mAdapterVideo);

        // Only the totals are requested here. Each list loads later, when toggleState first shows
        // its section.
        presenter.queryAllCount(presenter.getType(mIsReceiver));
    }

    /**
     * Serves only the chat and circle listeners. The chat toggle's selection picks the section and
     * page counter, and the isChat flag routes the result back through fillRecord. The last
     * argument is null on every call from here.
     */
    private void queryRecord() {
        int page;
        boolean isChat;

        // If neither chat nor circle is selected, the circle counter is used.
        if (mLytChat.isSelected()) {
            page = mPageChat;
            isChat = true;
        } else {
            page = mPageCircle;
            isChat = false;
        }

        presenter.queryRecord(page, presenter.getType(mIsReceiver), isChat, null);
    }

    @OnClick(R.id.lyt_chat)
    public void toggleChat() {
        // Tapping the selected section deselects it, leaving no list visible. Selecting a section
        // clears the other two, so at most one is ever selected.
        mLytChat.setSelected(!mLytChat.isSelected());
        if (mLytChat.isSelected()) {
            mLytCircle.setSelected(false);
            mLytVideo.setSelected(false);
        }
        toggleState();
    }

    @OnClick(R.id.lyt_circle)
    public void toggleCircle() {
        mLytCircle.setSelected(!mLytCircle.isSelected());
        if (mLytCircle.isSelected()) {
            mLytChat.setSelected(false);
            mLytVideo.setSelected(false);
        }
        toggleState();
    }

    @OnClick(R.id.lyt_video)
    public void toggleVideo() {
        mLytVideo.setSelected(!mLytVideo.isSelected());
        if (mLytVideo.isSelected()) {
            mLytChat.setSelected(false);
            mLytCircle.setSelected(false);
        }
        toggleState();
    }

    /**
     * Runs after every toggle. Each section is visible only while selected and is GONE otherwise.
     * A section shown with its counter at 1 refreshes on every showing. A section that has loaded
     * more pages keeps its rows.
     */
    private void toggleState() {
        if (mLytChat.isSelected()) {
            mSwipeLoadLayoutChat.setVisibility(View.VISIBLE);
            if (mPageChat == 1) {
                mSwipeLoadLayoutChat.startRefresh();
            }
        } else {
            mSwipeLoadLayoutChat.setVisibility(View.GONE);
        }

        if (mLytCircle.isSelected()) {
            mSwipeLoadLayoutCircle.setVisibility(View.VISIBLE);
            if (mPageCircle == 1) {
                mSwipeLoadLayoutCircle.startRefresh();
            }
        } else {
            mSwipeLoadLayoutCircle.setVisibility(View.GONE);
        }

        if (mLytVideo.isSelected()) {
            mSwipeLoadLayoutVideo.setVisibility(View.VISIBLE);
            if (mPageVideo == 1) {
                mSwipeLoadLayoutVideo.startRefresh();
            }
        } else {
            mSwipeLoadLayoutVideo.setVisibility(View.GONE);
        }
    }

    @Override
    protected int onLayoutResId() {
        return R.layout.fragment_my_present_record;
    }

    @Override
    public MyPresentRecordPresenter createPresenter() {
        return new MyPresentRecordPresenter(this);
    }

    @Override
    public void fillRecord(boolean isChat, List<GiftTradeInfo> datas, int nextPage) {
        if (isChat) {
            mAdapterChat.fillData(datas, mPageChat);
            // The mPageChat == 1 test tells the swipe layout whether to end a refresh or a
            // load-more. nextPage comes straight from the presenter.
            mSwipeLoadLayoutChat.endSwipeLoadWithNextPage(mPageChat == 1, nextPage);
        } else {
            mAdapterCircle.fillData(datas, mPageCircle);
            mSwipeLoadLayoutCircle.endSwipeLoadWithNextPage(mPageCircle == 1, nextPage);
        }
    }

    @Override
    public void fillRecordBlue(List<GiftTradeInfo> datas, int nextPage) {
        // Uses mPageVideo the same way fillRecord uses the chat and circle counters.
        mAdapterVideo.fillData(datas, mPageVideo);
        mSwipeLoadLayoutVideo.endSwipeLoadWithNextPage(mPageVideo == 1, nextPage);
    }


    @Override
    public void fillAllCount(List<GiftTradeAllInfo> datas) {
        int countChat = 0;
        int countCircle = 0;

        // Sums totalPrice by channel: 14 and 15 count toward chat, 12 toward circle, and any other
        // channel is ignored. For example, channel 14 with 5, 15 with 3 and 12 with 2 shows 8 for
        // chat and 2 for circle.
        for (GiftTradeAllInfo data : datas) {
            if (data.channel == 15 || data.channel == 14) {
                countChat += data.totalPrice;
            } else if (data.channel == 12) {
                countCircle += data.totalPrice;
            }
        }
        mTxtChatCount.setText(String.valueOf(countChat));
        mTxtCircleCount.setText(String.valueOf(countCircle));
    }

}
