/*
 * Shows the rules screen for the lucky package. onCreate sets up the toolbar and window in init,
 * then fills two text views from ApolloConfig.luckyPackageRules in initView. The rules are
 * numbered and joined into one text. Each rule's bottom text replaces the previous one in
 * tvBottom.
 */
package com.melnetro.zenvevel.ui.market.lucky;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.data.LuckyPackageRule;
import com.melnetro.zenvevel.mvp.BasePresenter;
import com.melnetro.zenvevel.ui.BaseMvpActivity;
import com.melnetro.zenvevel.widget.ToolbarView;

/**
 * 福布礼包规则
 * */
public class LuckyRuleActivity extends BaseMvpActivity {

    @BindView(R.id.tv_activity_rule)
    TextView tvActivityRule;
    @BindView(R.id.tv_bottom)
    TextView tvBottom;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LuckyRuleActivity.class));
    }


    @Override
    protected BasePresenter onCreatePresenter() {
        // No presenter; the screen only reads the rules list from ApolloConfig.
        return null;
    }

    @Override
    protected int onLayoutResId() {
        return R.layout.activity_rule_lucky;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        initView();
    }

    private void initView() {
        // For two rules A and B the text becomes "1.A:\n" plus A's content, three line breaks,
        // then "2.B:\n" plus B's content and three more line breaks.
        StringBuilder stringBuilder = new StringBuilder();
        int i = 0;
        for (LuckyPackageRule item: ApolloConfig.luckyPackageRules){
            ++i;
            stringBuilder.append(i + ".");
            stringBuilder.append(item.title + ":");
            stringBuilder.append("\n");
            stringBuilder.append(item.content);
            stringBuilder.append("\n\n\n");
            // Set on every pass, so the last rule's bottom text is what stays; with an empty list
            // tvBottom keeps its layout text and the rule text is empty.
            tvBottom.setText(item.bottom);
        }

        tvActivityRule.setText(stringBuilder.toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void init() {
        ToolbarView toolbar = findViewById(R.id.toolbar);
        toolbar.init(this, R.string.activity_rule);
        // ImmersionBar's titleBar offsets the toolbar so it is not drawn under the status bar.
        ImmersionBar.with(this).titleBar(toolbar).init();
        //去除wall bg
        getWindow().setBackgroundDrawable(null);
    }
}
