/*
 * Shows an income-detail screen: a toolbar, a paging view whose pages come from
 * IncomeDetailFragmentAdapter, and an indicator labelled with two string titles. onCreate sets the
 * layout and binds the view fields with ButterKnife before any setup uses them. initView then sets
 * the toolbar, the status bar, the pager adapter and the indicator titles. initEvent runs last and
 * links the indicator to the pager, starting on page 0.
 */
package com.melnetro.zenvevel.ui.mine.wallet.income.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.ui.BaseActivity;
import com.melnetro.zenvevel.widget.IncomeDetailIndicator;
import com.melnetro.zenvevel.widget.ToolbarView;

import java.util.ArrayList;
import java.util.List;

public class IncomeDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    ToolbarView mToolbarView;

    @BindView(R.id.viewpager_indicator)
    IncomeDetailIndicator mIncomeDetailIndicator;

    @BindView(R.id.view_pager_income_detail1)
    ViewPager mIncomeDetailViewPager;

    /**
     * Starts the screen with a bare Intent, so no extras reach it.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, IncomeDetailActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_detail);
        // The @BindView fields stay null until this call, so initView and initEvent must run after
        // it.
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    private void initView() {
        mToolbarView.init(this, R.string.wallet_income_detail);
        // The toolbar is passed to ImmersionBar as the title bar so the bar's layout is adjusted
        // for the status bar area.
        ImmersionBar.with(this).titleBar(mToolbarView).init();

        mIncomeDetailViewPager.setAdapter(new IncomeDetailFragmentAdapter(getSupportFragmentManager()));

        List<String> tabList = new ArrayList<>();
        tabList.add(getString(R.string.income_detail_pink_diamond));
        tabList.add(getString(R.string.income_detail_blue_diamond));
        mIncomeDetailIndicator.setTitles(tabList);
    }

    private void initEvent() {
        // This runs after the adapter and titles are set, so the indicator links to a pager that
        // already has pages and labels; index 0 selects the first page.
        mIncomeDetailIndicator.setViewPager(mIncomeDetailViewPager, 0);
    }
}
