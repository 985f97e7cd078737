package com.melnetro.zenvevel.ui.like;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.ChangeHomeLikeMeEvent;
import com.melnetro.zenvevel.data.ReadLikeMeEvent;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.eventbus.VipBuyEvent;
import com.melnetro.zenvevel.mvp.BasePresenter;
import com.melnetro.zenvevel.retrofit.RespUtil;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.ui.BaseMvpActivity;
import com.melnetro.zenvevel.utils.StatusBarUtil;
import com.melnetro.zenvevel.utils.TabSelectedChangeTextSizeStyleListener;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 喜欢列表页
 */
public class LikeListActivity extends BaseMvpActivity implements View.OnClickListener, TabLayout.BaseOnTabSelectedListener {

    private static final String TAG = "LikeListActivity";

    private static final int TAB_POS_LIKE_ME = 0;
    private static final int TAB_POS_I_LIKE = 1;

    private static final String BUNDLE_INDEX = "bundle_index";
    private static final String BUNDLE_LIKE_ME_COUNT = "bundle_like_me_count";

    /**
     * These tag values equal the fragments' simple class names. showFragment relies on this to
     * tell whether the wanted fragment is already current.
     */
    private static final String FRAGMENT_LIKE_ME = "LikeMeFragment";
    private static final String FRAGMENT_I_LIKE = "ILikeFragment";


    @BindView(R.id.tab_layout_like_list)
    TabLayout mTabLayout;

    @BindView(R.id.iv_toolbar_back)
    ImageView ivBack;

    private Fragment mCurFragment;
    private HashMap<String, Fragment> mFragmentMap;


    private String mTalkID;

    private int mCurTabIndex;
    /**
     * -1 means the count is unknown. getIntExtra defaults to 0 in onCreate, so only a caller that
     * passes -1 triggers queryLikeMeList.
     */
    private int mLikeMeCount = -1;

    @Override
    protected int onLayoutResId() {
        return R.layout.activity_like_list;
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    /**
     * Always opens on the like-me tab, since index 0 is passed.
     */
    public static void start(Context context, int likeMeCount) {
        Intent intent = new Intent(context, LikeListActivity.class);
        intent.putExtra(BUNDLE_LIKE_ME_COUNT, likeMeCount);
        intent.putExtra(BUNDLE_INDEX, 0);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mCurTabIndex = getIntent().getIntExtra(BUNDLE_INDEX, TAB_POS_LIKE_ME);
        mLikeMeCount = getIntent().getIntExtra(BUNDLE_LIKE_ME_COUNT, 0);

        if (savedInstanceState != null) {
            // The saved index overrides the intent, so a recreated activity keeps the tab the user
            // was on.
            mCurTabIndex = savedInstanceState.getInt("curTabIndex", TAB_POS_LIKE_ME);
        }
        StatusBarUtil.setLightMode(this);
        getWindow().setBackgroundDrawable(null);
        mTabLayout.addOnTabSelectedListener(this);
        mTabLayout.addOnTabSelectedListener(new TabSelectedChangeTextSizeStyleListener(mTabLayout));
        ivBack.setOnClickListener(this);
        mFragmentMap = new HashMap<>();

        mTalkID = MyApp.getInstance().getTalkId();
        // For example, start(ctx, -1) waits for the network total before showing a tab, while
        // start(ctx, 5) selects the tab at once.
        if (mLikeMeCount == -1) {
            queryLikeMeList();
        } else {
            mTabLayout.getTabAt(mCurTabIndex).select();
            // Called explicitly because TabLayout sends onTabReselected, not onTabSelected, when
            // the tab is already selected. If both calls fire, showFragment skips the second
            // because the fragment is already current.
            onTabSelected(mTabLayout.getTabAt(mCurTabIndex));
        }
        // Runs on every open. It runs again in queryLikeMeList when the total is above 0, so it
        // can be called twice.
        fillReadState();
        EventBus.getDefault().register(this);

        getWindow().setBackgroundDrawable(null);
    }

    /**
     * VIP users get a server update, and ReadLikeMeEvent is posted only if it succeeds. Non-VIP
     * users get ChangeHomeLikeMeEvent posted at once, with no network call.
     */
    private void fillReadState(){
        //将VIP新标签更新为已读状态
        if (isVIP()) {
            RetrofitManager.getService().updateSearchEdgeUser(MyApp.getInstance().getTalkId())
                    .compose(RxCommon.rxCommonWithLifeCycle(this))
                    .subscribe(new RespObserver<Void>() {
                        @Override
                        public void onSucceed(Void jsonObject) {
                            EventBus.getDefault().post(new ReadLikeMeEvent());
                        }
                    });
        } else {
            //更改首页喜欢我页面VIP标签
            EventBus.getDefault().post(new ChangeHomeLikeMeEvent());
        }
    }

    /**
     * Fetches only the first page of 10, because just the total is used.
     */
    private void queryLikeMeList() {
        RetrofitManager.getService().getLikeMeList(10, 1, mTalkID)
                .compose(RxCommon.rxCommonWithLifeCycle(this))
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject jsonObject) {
                        // Skips the UI work if the response arrives after the activity has started
                        // finishing.
                        if (!isFinishing()) {
                            mLikeMeCount = RespUtil.getTotal(jsonObject);
                            if (mLikeMeCount > 0) {
                                fillReadState();
                            }
                            mTabLayout.getTabAt(mCurTabIndex).select();
                            onTabSelected(mTabLayout.getTabAt(mCurTabIndex));
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        // Show the tab even when the count could not be loaded.
                        if (!isFinishing()) {
                            mTabLayout.getTabAt(mCurTabIndex).select();
                            onTabSelected(mTabLayout.getTabAt(mCurTabIndex));
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("curTabIndex", mCurTabIndex);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        mCurTabIndex = tab.getPosition();
        if (tab.getPosition() == TAB_POS_LIKE_ME) {
            showFragment(FRAGMENT_LIKE_ME);
        } else if (tab.getPosition() == TAB_POS_I_LIKE) {
            showFragment(FRAGMENT_I_LIKE);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Swaps in the like-me fragment without changing the selected tab or mCurTabIndex.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipBuySuccess(VipBuyEvent event) {
        if (event != null && event.isSuccess()) {
            showFragment(FRAGMENT_LIKE_ME);
            fillReadState();
        }
    }

    /**
     * The previous fragment is hidden, not removed, so each fragment keeps its list state across
     * tab switches. commitAllowingStateLoss lets this run after state has been saved, for example
     * from a network callback, without an exception.
     */
    private void showFragment(String fragmentName) {
        if (mCurFragment == null || !mCurFragment.getClass().getSimpleName().equals(fragmentName)) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (mCurFragment != null) {
                transaction.hide(mCurFragment);
            }
            Fragment fragment = getFragmentFromMap(fragmentName);
            if (!fragment.isAdded()) {
                transaction.add(R.id.frame_like_list_container, fragment, fragmentName);
            }
            transaction.show(fragment);
            transaction.commitAllowingStateLoss();
            mCurFragment = fragment;
        }
    }

    /**
     * Lookup order: the map first, then the FragmentManager by tag, which recovers fragments
     * restored after recreation, and only then a new instance. Any name other than
     * FRAGMENT_LIKE_ME creates an ILikeFragment.
     */
    private Fragment getFragmentFromMap(String fragmentName) {
        if (mFragmentMap.get(fragmentName) == null) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentName);
            if (fragment == null) {
                if (FRAGMENT_LIKE_ME.equals(fragmentName)) {
                    fragment = LikeMeFragment.newInstance();
                } else {
                    fragment = ILikeFragment.newInstance();
                }
            }
            mFragmentMap.put(fragmentName, fragment);
        }
        return mFragmentMap.get(fragmentName);
    }


    private boolean isVIP() {
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        // A missing user counts as non-VIP, and any non-zero vip value counts as VIP.
        return userInfo != null && userInfo.getVip() != 0;
    }


    @Override
    public void onClick(View v) {
        if (v == ivBack) {
            finish();
        }
    }
}
