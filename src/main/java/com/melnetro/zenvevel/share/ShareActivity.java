/*
 * Bottom share sheet, driven by a ShareInfo passed as JSON, and the base class for the footprint
 * and PanInfo sheets. The static entry points serialize the ShareInfo into the intent. initView
 * parses it and sets the grid and the title, initData rebuilds the embedded MomentInfo for moment
 * shares, and initEvent fills a ShareAdapter whose taps reach processShare. processShare
 * dispatches on the media type string: copy the link, open a report, close, or share through
 * UMShareManager. Every exit goes through finishSelf, so the sheet closes without a transition
 * animation.
 */
package com.melnetro.zenvevel.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.ImageInfo;
import com.melnetro.zenvevel.data.MomentInfo;
import com.melnetro.zenvevel.data.ShareInfo;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.manager.UMShareManager;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.report.ReportActivity;
import com.melnetro.zenvevel.utils.ClipboardUtils;
import com.melnetro.zenvevel.utils.RegionUtil;

import java.util.List;

import melnetro.basecode.utils.LogUtil;
import melnetro.basecode.utils.ToastUtil;

/**
 * 分享 Activity
 */
public class ShareActivity extends MvpActivity<ShareContract.ShareView, SharePresenter> implements ShareContract.ShareView {

    /**
     * Media type strings that processShare handles itself instead of sending them to a share
     * platform.
     */
    protected static final String TYPE_UN_FOCUS = "type_un_focus";
    protected static final String TYPE_COPY = "type_copy";
    protected static final String TYPE_REPORT = "type_report";

    private static final String BUNDLE_SHARE_INFO = "bundle_share_info";
    @BindView(R.id.txt_cancel)
    TextView mTxtCancel;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    @BindView(R.id.view_bg)
    View mBG;

    protected ShareAdapter mAdapter;

    //分享
    private UMShareManager umShareManager;

    //分享信息
    private ShareInfo mShareInfo;
    /**
     * Set only for moment shares, in initData; the report branch and the result callback read it.
     */
    private MomentInfo mMomentInfo;

    /**
     * The ShareInfo travels as JSON in the intent and is read back by initView.
     */
    public static void start(Activity activity, int request, ShareInfo shareInfo) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra(BUNDLE_SHARE_INFO, MyApp.getInstance().getGson().toJson(shareInfo));
        activity.startActivityForResult(intent, request);
    }

    public static void shareMoments(Context context, MomentInfo momentInfo) {
        shareMoments(context, momentInfo, false);
    }

    /**
     * Builds a ShareInfo from the moment. The first image's url replaces the avatar when there are
     * images, and the link comes from the share_moment_url string with the talk id and the moment
     * id. The media type is 2 when isUnFocus is set and 1 otherwise. The full MomentInfo is
     * carried as JSON in extra.
     */
    public static void shareMoments(Context context, MomentInfo momentInfo, boolean isUnFocus) {
        String headPortrait = momentInfo.getHeadPortrait();

        List<ImageInfo> momentImages = momentInfo.getImages();
        if (momentImages != null && momentImages.size() > 0) {
            headPortrait = momentImages.get(0).getUrl();
        }

        //来自**国家**的**用户名**
        String shareTitle = "来自" + RegionUtil.getRegion(MyApp.getInstance(), momentInfo.getCountry()).getName() + "的" + momentInfo.getName();
        ShareInfo info = new ShareInfo(context.getString(R.string.share_moments),
                shareTitle,
                momentInfo.getContent(),
                context.getString(R.string.share_moment_url, MyApp.getInstance().getTalkId(), momentInfo.getId()),
                headPortrait,
                isUnFocus ? 2 : 1);
        Gson gson = MyApp.getInstance().getGson();
        info.extra = gson.toJson(momentInfo);
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra(ShareActivity.BUNDLE_SHARE_INFO, gson.toJson(info));
        context.startActivity(intent);
    }

    @Override
    public SharePresenter createPresenter() {
        return new SharePresenter(this);
    }

    @Override
    public void initView() {
        mShareInfo = MyApp.getInstance().getGson().fromJson(getIntent().getStringExtra(BUNDLE_SHARE_INFO), ShareInfo.class);
        // mediaType 2, which shareMoments sets when isUnFocus is set, gets four columns; every
        // other value gets three.
        mRcv.setLayoutManager(new GridLayoutManager(this, mShareInfo.mediaType == 2 ? 4 : 3));
        mTxtTitle.setText(mShareInfo.popTitle);
    }

    @Override
    protected void initData() {
        if (isMoments()) {
            mMomentInfo = MyApp.getInstance().getGson().fromJson(mShareInfo.extra, MomentInfo.class);
        }
    }

    private boolean isMoments() {
        // True for both values that shareMoments sets, and these are the cases where initData
        // parses extra.
        return mShareInfo.mediaType == 2 || mShareInfo.mediaType == 1;
    }

    @Override
    public void initEvent() {
        String[] parses;
        int[] icons;
        String[] medias;

        //Google Play 版本只能复制链接
        if (UMShareManager.isGooglePlayMarket()) {
            parses = getResources().getStringArray(R.array.share_google_title);
            icons = new int[]{
                    R.mipmap.friends_share_link};
            medias = new String[]{TYPE_COPY};
        } else {
            parses = getResources().getStringArray(R.array.share_title);
            icons = new int[]{
                    R.mipmap.friends_share_weixin,
                    R.mipmap.friends_share_weixin_circle,
                    R.mipmap.friends_share_qq,
                    R.mipmap.friends_share_weibo,
                    R.mipmap.friends_share_link};
            // Platform media types in order, then TYPE_COPY last; the adapter takes its item count
            // from the title array.
            medias = new String[1 + UMShareManager.getPlatforms().length];
            for (int i = 0; i < medias.length - 1; i++) {
                medias[i] = UMShareManager.getPlatforms()[i];
            }
            medias[UMShareManager.getPlatforms().length] = TYPE_COPY;
        }
        mAdapter = new ShareAdapter(icons, parses, medias);
        mRcv.setAdapter(mAdapter);

        addSubscribe(mAdapter
                .getIntegerPublishSubject()
                .subscribe(this::processShare));
    }

    protected void processShare(Integer integer) {
        // integer is the adapter position emitted on a tap, and getMediaType turns it back into
        // the media type string.
        String type = mAdapter.getMediaType(integer);
        switch (type) {
            case TYPE_UN_FOCUS:
                //取消关注
                finishSelf();
                break;
            case TYPE_COPY:
                //复制连接
                ClipboardUtils.copyText(this, mShareInfo.shareUrl, "moments_url");
                ToastUtil.showShortMessage(R.string.setting_feed_back_email_copy);
                finishSelf();
                break;
            case TYPE_REPORT:
                //举报
                ReportActivity.report(this, mMomentInfo.getTalkId());
                finishSelf();
                break;
            default:
                //执行分享
                umShareManager = new UMShareManager();
                umShareManager.setUmShareListener(new UMShareManager.UMShareListener() {
                    @Override
                    public void onStart() {
                        LogUtil.d("分享动态 onStart");
                    }

                    @Override
                    public void onResult() {
                        LogUtil.d("分享动态 onResult");
                        // A moment share hands the count to the presenter and does not close here,
                        // while shareSuccess sets RESULT_OK and closes when called. Other shares
                        // close at once with RESULT_OK.
                        if (isMoments()) {
                            //分享动态
                            presenter.addMomentsShareCount(mMomentInfo);
                        } else {
                            setResult(RESULT_OK);
                            finishSelf();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtil.d("分享动态 onError");
                    }

                    @Override
                    public void onCancel() {
                        LogUtil.d("分享动态 onCancel");
                    }
                });

                umShareManager.sharedMomment(mShareInfo, this, type);

                //邀请好友
                AppCountInfoManage.addInviteFriendsShareCount();
                break;
        }
    }

    /**
     * Tapping either the cancel text or the background view closes the sheet.
     */
    @OnClick({R.id.txt_cancel, R.id.view_bg})
    public void hide() {
        finishSelf();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareManager.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void shareSuccess() {
        setResult(RESULT_OK);
        // Both view callbacks end the sheet the same way, with RESULT_OK for a caller that used
        // start.
        finishSelf();
    }

    @Override
    public void unFocusSuccess() {
        setResult(RESULT_OK);
        finishSelf();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareManager.release(this);
    }

    @Override
    public void onBackPressed() {
        // super already finishes the activity; finishSelf then applies the zero transition.
        super.onBackPressed();
        finishSelf();
    }

    protected void finishSelf() {
        finish();
        // Zero for both animations means the sheet closes with no exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_share;
    }

}
