/*
 * Shows a selectable list of banks and returns the chosen one to the activity that opened it.
 * initView sets up the toolbar and list, and initData asks the presenter to load the banks. When
 * showBankList receives the data, it installs an adapter whose click stream sends the tapped
 * BankSelectInfo back as a Gson JSON string under BUNDLE_SELECTED_BANK, with RESULT_OK, and then
 * closes the screen.
 */
package com.melnetro.zenvevel.ui.mine.wallet.withdraw.bind.bank;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.BankSelectInfo;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.decoration.DividerItemDecoration;

import java.util.List;

public class BankListActivity extends MvpActivity<BankListContract.BankListView, BankListPresenter> implements BankListContract.BankListView {
    @BindView(R.id.toolbar)
    ToolbarView mToolbar;

    @BindView(R.id.rcv)
    RecyclerView mRcv;

    /**
     * The extra under this key holds a JSON string, not a parcelable, so the caller must parse it
     * back with Gson.
     */
    public static final String BUNDLE_SELECTED_BANK = "bundle_selected_bank";

    /**
     * The caller receives the selection in its onActivityResult, matched by the requestCode given
     * here.
     */
    public static void start(Activity context, int requestCode) {
        Intent intent = new Intent(context, BankListActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_bank_list;
    }

    @Override
    protected void initView() {
        // 标题栏
        mToolbar.init(this, R.string.withdraw_bind_title_bank_select);
        // Registers the toolbar as the title bar, so the immersive status bar offsets it instead
        // of overlapping it.
        ImmersionBar.with(this).titleBar(mToolbar).init();

        mRcv.setLayoutManager(new LinearLayoutManager(this));
        mRcv.addItemDecoration(new DividerItemDecoration
                (this, 1, R.drawable.divider_f5f5f9));
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
        // Loading is handed to the presenter, and rows appear only once showBankList is called
        // with the data.
        presenter.fillBankList();
    }

    @Override
    public BankListPresenter createPresenter() {
        return new BankListPresenter(this);
    }

    @Override
    public void showBankList(List<BankSelectInfo> datas) {
        // Each call builds a new adapter and a new click subscription, which replaces any list
        // shown before.
        BankListAdapter adapter = new BankListAdapter(datas);
        // The subscription goes through the lifecycle-aware transformer, so a tap after the screen
        // is gone does not set a result.
        adapter.getOnClickSubject().compose(RxCommon.rxCommonWithLifeCycle(this)).subscribe(info -> {
            Intent intent = new Intent();
            intent.putExtra(BUNDLE_SELECTED_BANK, MyApp.getInstance().getGson().toJson(info));
            setResult(RESULT_OK, intent);
            finish();
        });
        mRcv.setAdapter(adapter);
    }
}
