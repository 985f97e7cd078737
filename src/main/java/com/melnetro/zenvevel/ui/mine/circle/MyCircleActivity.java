/*
 * Shows the current user's circle posts in a ViewPager, under a toolbar whose right icon opens the
 * publish screen. initView sets up the toolbar title, status bar handling and icon, and clears the
 * window background. initData builds the pager adapter from the user info held by MyApp. initEvent
 * counts an entry and starts PublishActivity when the icon is tapped.
 */
package com.melnetro.zenvevel.ui.mine.circle;

import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.publish.PublishActivity;
import com.melnetro.zenvevel.widget.ToolbarView;

public class MyCircleActivity extends MvpActivity<MyCircleContract.MyCircleView, MyCirclePresenter> implements MyCircleContract.MyCircleView {

    @BindView(R.id.toolbar)
    ToolbarView mToolbar;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;


    public static void start(Context context) {
        Intent starter = new Intent(context, MyCircleActivity.class);
        context.startActivity(starter);
    }


    @Override
    public MyCirclePresenter createPresenter() {
        return new MyCirclePresenter(this);
    }


    @Override
    protected void initView() {
        mToolbar.init(this, R.string.me_item_circle);
        // ImmersionBar treats the toolbar as the title bar, so the status bar area is accounted
        // for above it.
        ImmersionBar.with(this).titleBar(mToolbar).init();
        mToolbar.toggleRightIconVisible(true);
        mToolbar.setRightIcon(R.mipmap.my_circle_add);

        // Clears the window background drawable, so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void initData() {
        MyApp.getInstance().getUserInfo();
        // Keeps one page on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(new MyCircleFragmentPagerAdapter(MyApp.getInstance().getUserInfo(), getSupportFragmentManager()));
    }

    @Override
    protected void initEvent() {

        mToolbar.setRightIconClickListener(view -> {
            // Counted once per icon tap, before the publish screen opens.
            AppCountInfoManage.addPublicCircleEnterFromMyMoments();
            Intent intents = new Intent(this, PublishActivity.class);
            startActivity(intents);
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_circle;
    }

}
