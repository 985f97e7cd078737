/*
 * Shows two pages in a ViewPager, with page 0 tied to the receiver tab and page 1 to the give tab.
 * The tabs' selected state and the current page are kept in step in both directions. Tapping a tab
 * sets its state and moves the pager. Swiping fires onPageSelected, which updates the tabs. Views
 * are injected by the matching binding class before initView, initData and initEvent use them.
 */
package com.melnetro.zenvevel.ui.mine.present;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.view.TimePickerView;
import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.widget.ToolbarView;

public class MyPresentActivity extends MvpActivity<MyPresentContract.MyPresentView, MyPresentPresenter>
        implements MyPresentContract.MyPresentView {
    @BindView(R.id.toolbar)
    ToolbarView mToolbar;
    @BindView(R.id.txt_receiver)
    TextView mTxtReceiver;
    @BindView(R.id.txt_give)
    TextView mTxtGive;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private TimePickerView mPvTime;

    /**
     * Launches this activity with an empty Intent using the given context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MyPresentActivity.class));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_present;
    }

    @Override
    protected void initView() {
        mToolbar.init(this, R.string.my_present_title);
        // ImmersionBar pads the toolbar as the title bar after the toolbar has set its title.
        ImmersionBar.with(this).titleBar(mToolbar).init();
    }

    @Override
    protected void initData() {
        // The receiver tab starts selected to match the pager's initial page 0.
        mTxtReceiver.setSelected(true);
        mViewPager.setAdapter(new MyPresentViewPagerAdapter(getSupportFragmentManager()));
    }

    @OnClick(R.id.txt_give)
    public void selectGive() {
        // Tab state is set before the page moves, so the onPageSelected that follows finds it
        // already correct and changes nothing. Tapping the active tab returns at once.
        if (mTxtGive.isSelected()) return;
        mTxtGive.setSelected(true);
        mTxtReceiver.setSelected(false);
        mViewPager.setCurrentItem(1);
    }

    @OnClick(R.id.txt_receiver)
    public void selectReceiver() {
        if (mTxtReceiver.isSelected()) return;
        mTxtGive.setSelected(false);
        mTxtReceiver.setSelected(true);
        mViewPager.setCurrentItem(0);
    }


    @Override
    protected void initEvent() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any page other than 0 is treated as the give page. The isSelected checks skip
                // updates the tabs already show.
                if (position == 0) {
                    if (!mTxtReceiver.isSelected()) {
                        mTxtReceiver.setSelected(true);
                        mTxtGive.setSelected(false);
                    }
                } else {
                    if (!mTxtGive.isSelected()) {
                        mTxtGive.setSelected(true);
                        mTxtReceiver.setSelected(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public MyPresentPresenter createPresenter() {
        return new MyPresentPresenter(this);
    }
}
