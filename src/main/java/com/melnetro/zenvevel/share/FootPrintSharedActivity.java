/*
 * Share sheet for a footprint image that is redrawn before each share. A tap on a grid item stores
 * its position, shows progress and posts MakeFootPrintImageStartEvent. When a
 * MakeFootPrintImageEndEvent arrives on the main thread, the stored position picks the media type
 * and UMShareManager shares the image file at the cache path. The activity registers with EventBus
 * in initView and unregisters in onDestroy, so the end event is only received between those calls.
 */
package com.melnetro.zenvevel.share;

import androidx.recyclerview.widget.GridLayoutManager;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.eventbus.MakeFootPrintImageEndEvent;
import com.melnetro.zenvevel.eventbus.MakeFootPrintImageStartEvent;
import com.melnetro.zenvevel.manager.UMShareManager;
import com.melnetro.zenvevel.utils.FileUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import melnetro.basecode.utils.LogUtil;

/**
 * 分享脚印
 * */
public class FootPrintSharedActivity extends ShareActivity {

    public static final String FOOT_PRINT_JIMG_NAME = "foot_print.jpg";
    /**
     * Position of the last tapped item, kept from processShare until the end event; it is 0 until
     * a tap.
     */
    private int index = 0;
    private static final String TAG = "FootPrintSharedActivity";

    private String localPath;

    @Override
    public void initView() {

        EventBus.getDefault().register(this);

        // Cache path of foot_print.jpg, the file handed to UMShareManager on every share.
        localPath = FileUtil.getCacheFilePath(FOOT_PRINT_JIMG_NAME);

        mRcv.setLayoutManager(new GridLayoutManager(this, 3));
        mTxtTitle.setText(R.string.shared_to_title);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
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


        // One media type per platform, with TYPE_COPY last; here the copy entry is also shared as
        // an image rather than copied, because processShare does not check the type.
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
     * 脚印准备好之后由bus跳转
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMakeFootPrintImageEndEvent(MakeFootPrintImageEndEvent makeFootPrintImageEndEvent){
        startShared();
    }

    private void startShared(){
        String type = mAdapter.getMediaType(index);
        // Hides the progress view that processShare showed before the redraw.
        hideProgressView();

        UMShareManager umShareManager = new UMShareManager();
        umShareManager.setUmShareListener(new UMShareManager.UMShareListener() {
            @Override
            public void onStart() {
                LogUtil.d(TAG , "onStart");
            }

            @Override
            public void onResult() {
                LogUtil.d(TAG , "onResult");
                // Only a completed share closes the sheet; errors and cancels only log and leave
                // it open.
                finishSelf();
            }

            @Override
            public void onError(Throwable throwable) {
                LogUtil.d(TAG , "onError");
            }

            @Override
            public void onCancel() {
                LogUtil.d(TAG , "onCancel");
            }
        });

        umShareManager.sheredFootPrint(this , localPath ,type);
    }

    @Override
    protected void processShare(Integer integer) {
        index = integer;
        showProgressView();

        //调用 bus 重新描绘足迹
        EventBus.getDefault().post(new MakeFootPrintImageStartEvent());
    }
}
