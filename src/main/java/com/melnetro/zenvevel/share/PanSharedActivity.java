/*
 * Share sheet for the data in a PanInfo passed as JSON. start puts the JSON in the intent, and
 * initView parses it with the app's Gson and closes the sheet when the extra is empty or does not
 * parse to an object. A tap stores the item position and calls startShared at once, which shares
 * the title, url, description and image of the PanInfo through UMShareManager for the chosen media
 * type. Starting a share posts SheardPanStartEvent, and a completed one sets RESULT_OK.
 */
package com.melnetro.zenvevel.share;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.PanInfo;
import com.melnetro.zenvevel.eventbus.MakeFootPrintImageEndEvent;
import com.melnetro.zenvevel.eventbus.SheardPanStartEvent;
import com.melnetro.zenvevel.manager.UMShareManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import melnetro.basecode.utils.LogUtil;

/**
 * 转盘分享
 * */
public class PanSharedActivity extends ShareActivity {

    private static final String TAG = "PanSharedActivity";

    public static final String BUNDLE_SHARE_INFO = "BUNDLE_SHARE_INFO";

    private PanInfo panInfo;
    private int index = 0;

    /**
     * shareInfo must already be the JSON text of a PanInfo; nothing is serialized here.
     */
    public static void start(Activity activity, int request, String shareInfo) {
        Intent intent = new Intent(activity, PanSharedActivity.class);
        intent.putExtra(BUNDLE_SHARE_INFO, shareInfo);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        String arg = getIntent().getStringExtra(BUNDLE_SHARE_INFO);
        if (TextUtils.isEmpty(arg)) {
            finish();
            return;
        }

        panInfo = MyApp.getInstance().getGson().fromJson(arg, PanInfo.class);

        // Gson yields null for input such as the literal null, which the empty check does not
        // catch.
        if (panInfo == null) {
            finish();
            return;
        }

        mRcv.setLayoutManager(new GridLayoutManager(this, 3));
        mTxtTitle.setText(R.string.shared_to_title);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initEvent() {

        String[] mTitles = getResources().getStringArray(R.array.share_foot_print);
        int[] icons = new int[]{
                R.mipmap.friends_share_facebook,
                R.mipmap.friends_share_weixin,
                R.mipmap.friends_share_weixin_circle,
                R.mipmap.friends_share_qq,
                R.mipmap.friends_share_weibo,
                R.mipmap.friends_share_link};

        // Platform media types in order, with TYPE_COPY at the last position; processShare passes
        // whichever is tapped to sharedPan, the copy entry included.
        String[] medias = new String[1 + UMShareManager.getPlatforms().length];
        for (int i = 0; i < medias.length - 1; i++) {
            medias[i] = UMShareManager.getPlatforms()[i];
        }
        medias[UMShareManager.getPlatforms().length] = ShareActivity.TYPE_COPY;


        mAdapter = new ShareAdapter(icons, mTitles, medias);
        mRcv.setAdapter(mAdapter);

        addSubscribe(mAdapter
                .getIntegerPublishSubject()
                .subscribe(this::processShare));
    }

    /**
     * Runs startShared with the stored index when the bus delivers the event on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMakeFootPrintImageEndEvent(MakeFootPrintImageEndEvent makeFootPrintImageEndEvent) {
        startShared();
    }

    private void startShared() {
        String type = mAdapter.getMediaType(index);
        hideProgressView();

        UMShareManager umShareManager = new UMShareManager();
        umShareManager.setUmShareListener(new UMShareManager.UMShareListener() {
            @Override
            public void onStart() {
                LogUtil.d(TAG, "onStart");
                EventBus.getDefault().post(new SheardPanStartEvent());
            }

            @Override
            public void onResult() {
                LogUtil.d(TAG, "onResult");
                // RESULT_OK is set only on a completed share; errors and cancels only log and keep
                // the sheet open.
                setResult(RESULT_OK);
                finishSelf();
            }

            @Override
            public void onError(Throwable throwable) {
                LogUtil.d(TAG, "onError");
            }

            @Override
            public void onCancel() {
                LogUtil.d(TAG, "onCancel");
            }
        });

        umShareManager.sharedPan(this, panInfo.getShareTitle(), panInfo.getShareUrl(), panInfo.getShareDescribe(), panInfo.getShareImage(), type);
    }

    @Override
    protected void processShare(Integer integer) {
        // Unlike the footprint sheet, there is nothing to redraw, so the share starts right away
        // and startShared hides the progress view again at once.
        index = integer;
        showProgressView();
        startShared();
    }
}
