/*
 * Shows the VIP screen: a feature list with a header and a footer, plus a purchase sheet that both
 * "open VIP" buttons bring up. The header holds the user's avatar and name and, for VIP users
 * only, a membership badge and an end-date line. initData asks the presenter for recharge options,
 * and the presenter answers through fillRechargeSort, which preselects one option and stores the
 * list in `data` for the sheet. For a VIP user, loadVIP fetches VIP details, parseVipInfo pulls
 * out the timestamps and month count, and showVipInfo writes them into the header. init relies on
 * the @BindView fields already being bound when initView runs.
 */
package com.melnetro.zenvevel.ui.vip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.adapter.VipFuncAdapter;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.RechargeSortInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.data.VipFuncInfo;
import com.melnetro.zenvevel.dialog.VipDialogSheetBuilder;
import com.melnetro.zenvevel.manager.NewUserValuePackManager;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.vip.OpenVipContract;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.vip.OpenVipPresenter;
import com.melnetro.zenvevel.utils.DateUtil;
import com.melnetro.zenvevel.utils.StringUtil;
import com.melnetro.zenvevel.utils.ViewUtils;
import com.melnetro.zenvevel.utils.VipFuncUtil;
import com.melnetro.zenvevel.widget.LineItemDecoration;

import java.util.List;

import melnetro.basecode.utils.LogUtil;

public class MyVipActivity extends MvpActivity<OpenVipContract.OpenVipView, OpenVipPresenter>
        implements OpenVipContract.OpenVipView {
    /**
     * Intent extra key: start(Activity, int) stores 4 under it, and getIndex reads it back with a
     * default of 0, which is what start(Context) launches get.
     */
    private static final String BUNDLE_KEY_INDEX = "bundle_index";

    ImageView ivHeadPortait;
    TextView tvName;
    TextView tvVipInfo;
    ImageView ivVipStateIcon;
    /**
     * Assigned by MyVipActivity_ViewBinding together with mRecyclerView.
     */
    @BindView(R.id.tv_toolbar_title)
    TextView textView;
    @BindView(R.id.rv_my_vip_func)
    RecyclerView mRecyclerView;

    /**
     * Recharge options handed to VipDialogSheetBuilder on click; null until fillRechargeSort
     * accepts a list of exactly three entries.
     */
    private List<RechargeSortInfo> data;
    /**
     * Request code that onActivityResult checks; a RESULT_OK under it reloads the VIP details.
     */
    private static final int REQUEST_BUY_VIP = 1001;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyVipActivity.class));
    }

    /**
     * Launches for a result, so the caller later receives startCode in its own onActivityResult.
     */
    public static void start(Activity context, int startCode) {
        Intent intent = new Intent(context, MyVipActivity.class);
        intent.putExtra(BUNDLE_KEY_INDEX, 4);
        context.startActivityForResult(intent, startCode);
    }

    @Override
    protected void initView() {
        // init comes first so the ImmersionBar toolbar setup is in place before initStatusBar
        // changes the window flags.
        init();
        initStatusBar();
    }

    /**
     * The presenter's reply arrives later in fillRechargeSort, and the purchase sheet has options
     * only after that.
     */
    @Override
    protected void initData() {
        // 查询数据列表
        presenter.queryRechargeSort(2);
    }


    /**
     * Required by the shared OpenVipView contract; this screen ignores wallet info.
     */
    @Override
    public void showMineWalletInfo(MineWalletInfo mineWalletInfo) {
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_vip;
    }

    @Override
    public OpenVipPresenter createPresenter() {
        return new OpenVipPresenter(this);
    }

    private void initStatusBar() {
        // On API 23 and up, content is laid out under a transparent status bar; older devices keep
        // the default window look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private void init() {
        // Pads the toolbar for the status bar height so the title stays visible under the
        // full-screen layout.
        ImmersionBar.with(this).titleBar(findViewById(R.id.toolbar)).init();
        // Inflated without a parent because the adapter attaches it later as its header view.
        View headerView = LayoutInflater.from(this).inflate(R.layout.my_vip_header, null);
        ivHeadPortait = headerView.findViewById(R.id.iv_head_portait);
        tvName = headerView.findViewById(R.id.tv_name);
        tvVipInfo = headerView.findViewById(R.id.tv_vip_info);
        ivVipStateIcon = headerView.findViewById(R.id.iv_vip_state_icon);
        // Reads `data` at click time, so the sheet gets whatever list fillRechargeSort has stored
        // so far.
        headerView.findViewById(R.id.tv_open_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new VipDialogSheetBuilder(MyVipActivity.this, MyVipActivity.this, data).setAllowDrag(true).build().show();
            }
        });

        // Loads the avatar as a bitmap cropped to a circle.
        Glide.with(this).asBitmap().circleCrop().load(MyApp.getInstance().getUserInfo().getHeadPortrait()).into(ivHeadPortait);
        tvName.setText(MyApp.getInstance().getUserInfo().getName());

        textView.setText(R.string.me_item_vip);

        //功能列表
        List<VipFuncInfo> dataList = VipFuncUtil.getLikeListVipFuncInfos(this);
        VipFuncAdapter adapter = new VipFuncAdapter(R.layout.item_like_list_vip_func, dataList);

        LineItemDecoration itemDecoration = new LineItemDecoration(this);
        itemDecoration.setPaddingDp(R.dimen.margin_default, R.dimen.margin_default);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Keeps the list from passing nested scroll events to a scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false); // 设置滚动
        mRecyclerView.setAdapter(adapter);
        // Removes the window background drawable, so nothing is painted behind the layout's own
        // background.
        getWindow().setBackgroundDrawable(null);

        // Records one visit to this screen toward the new-user pack's VipUI condition.
        NewUserValuePackManager.getSharedInstance().addTimes(NewUserValuePackManager.ConditionPos.VipUI);

        // Only VIP users trigger the network request; for others the badge and end-date views keep
        // what the layout defines.
        if (isVIP()) {
            loadVIP();
        }

        // The adapter shows the header above the feature rows.
        adapter.addHeaderView(headerView);

        // Footer button below the last feature row; it opens the same sheet as the header button.
        View buttonView = ViewUtils.getVipButtonView(this, "开通会员");
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new VipDialogSheetBuilder(MyVipActivity.this, MyVipActivity.this, data).setAllowDrag(true).build().show();
            }
        });
        adapter.addFooterView(buttonView);
    }

    public void buyVIP() {
    }

    @OnClick(R.id.iv_toolbar_back)
    public void onBack() {
        finish();
    }

    /**
     * Returns 4 for launches made through start(Activity, int) and 0 otherwise.
     */
    private int getIndex() {
        return getIntent().getIntExtra(BUNDLE_KEY_INDEX, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result other than RESULT_OK, leaves the header unchanged.
        if (requestCode == REQUEST_BUY_VIP && resultCode == Activity.RESULT_OK) {
            loadVIP();
        }
    }

    private void showVipInfo(String fDate, String tDate, Integer month) {
        String toDate = StringUtil.nullToEmpty(tDate);
        // A month count of 12 or more picks the yearly badge: 12 or 24 gives the year icon, 6
        // gives the normal one.
        if (month >= 12) {
            ivVipStateIcon.setImageResource(R.mipmap.ic_vip_user_flag_year);
        } else {
            ivVipStateIcon.setImageResource(R.mipmap.ic_vip_user_flag_normal);
        }
        // Text is the vip_to_date string, a full-width colon, then the end date; a null end date
        // becomes an empty string.
        String vipInfo = MyApp.getInstance().getResources().getString(R.string.vip_to_date) + "："+toDate;
        tvVipInfo.setText(vipInfo);
    }

    private boolean isVIP() {
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        // Any nonzero vip value counts as VIP, and a missing user counts as not VIP.
        return userInfo != null && userInfo.getVip() != 0;
    }

    private void loadVIP() {
        // Progress is hidden in both onSucceed and onFailed, so the spinner ends either way.
        showProgressView();
        String talkId = MyApp.getInstance().getTalkId();
        addSubscribe(RetrofitManager.getService().getVipInfo(talkId)
                .compose(RxCommon.rxCommon())
                .subscribeWith(new RespObserver<String>() {
                    @Override
                    public void onSucceed(String response) {
                        LogUtil.e(TAG, "Resp:" + response);
                        // Parsing runs before the spinner is hidden, and a parse failure still
                        // reaches hideProgressView because parseVipInfo catches its own
                        // exceptions.
                        parseVipInfo(response);
                        hideProgressView();
                    }

                    @Override
                    public void onFailed(int resultCode, String peeks) {
                        super.onFailed(resultCode, peeks);
                        hideProgressView();
                    }
                }));
    }

    private void parseVipInfo(String jsonStr) {
        try {
            // Expects {"vip":{"createTime":ms,"expirationTime":ms,"month":n}}; a missing "vip"
            // object throws inside the try, and the exception is printed and swallowed.
            JSONObject object = JSONObject.parseObject(jsonStr);
            JSONObject vip = object.getJSONObject("vip");

            Long createTime = vip.getLong("createTime");
            Long expirationTime = vip.getLong("expirationTime");
            Integer month = vip.getInteger("month");
            // If any of the three fields is absent, the header stays as it was.
            if (createTime == null || expirationTime == null || month == null) return;
            // Both timestamps are epoch milliseconds formatted as year/month/day with slashes.
            String fromDate = DateUtil.millsToFormat(createTime, "yyyy/MM/dd");
            String toDate = DateUtil.millsToFormat(expirationTime, "yyyy/MM/dd");
            showVipInfo(fromDate, toDate, month);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fillRechargeSort(List<RechargeSortInfo> data) {
        // Any list without exactly three entries is dropped, so `data` keeps its previous value.
        if (data.size() != 3) return;
        boolean defaultBuy = false;
        // Preselects the first option whose number is 1, or else the first entry: numbers [3,1,12]
        // select the second, and [3,6,12] select the first.
        for (RechargeSortInfo info : data) {
            if (info.number == 1) {
                info.selected = true;
                defaultBuy = true;
                break;
            }
        }
        if (!defaultBuy) {
            data.get(0).selected = true;
        }
        // Keeps the list passed in, with the selected flag now set on one of its items.
        this.data = data;
    }
}
