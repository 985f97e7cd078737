/*
 * Shows the chatter introduction: start() opens it with a plain intent, and onCreate inflates the
 * layout, binds and titles the toolbar, and lets ImmersionBar fit it under the status bar.
 */
package com.melnetro.zenvevel.ui.chatter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.ui.BaseActivity;
import com.melnetro.zenvevel.widget.ToolbarView;

/**
 * 美女须知
 */
public class ChatterKnowsActivity extends BaseActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, ChatterKnowsActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.toolbar)
    ToolbarView mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatter_knows);
        // Binding must follow setContentView because it looks up mToolbar in the inflated layout;
        // without it, mToolbar.init would hit a null field.
        ButterKnife.bind(this);

        mToolbar.init(this, R.string.chatter_introduce);
        ImmersionBar.with(this).titleBar(mToolbar).init();
    }
}
