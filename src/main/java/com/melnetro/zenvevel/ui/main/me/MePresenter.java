package com.melnetro.zenvevel.ui.main.me;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.jess.arms.utils.MmkvUtils;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.cos.BizService;
import com.melnetro.zenvevel.cos.PutObjectSamples;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.ui.mine.userinfo.UserInfoPresenter;
import com.melnetro.zenvevel.ui.mine.wallet.MineWalletPresenter;
import com.melnetro.zenvevel.ui.unread.UnreadMessagePresenter;
import com.melnetro.zenvevel.upload.UploadPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter of the me tab. Profile, wallet, unread counts and avatar upload go through the child
 * presenters (registered with addRequestPresenter, so they share the view and the lifecycle);
 * the log upload and the gift task are its own requests.
 */
public class MePresenter extends WrapMvpBasePresenter<MeContract.MeView> implements MeContract.IMe {

    private final UserInfoPresenter mUserInfoPresenter;
    private final MineWalletPresenter mMineWalletPresenter;
    private final UploadPresenter mUploadPresenter;
    private final UnreadMessagePresenter mUnreadMessagePresenter;

    public MePresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        mUserInfoPresenter = new UserInfoPresenter(lifecycleOwner);
        mMineWalletPresenter = new MineWalletPresenter(lifecycleOwner);
        mUploadPresenter = new UploadPresenter(lifecycleOwner);
        mUnreadMessagePresenter = new UnreadMessagePresenter(lifecycleOwner);
        addRequestPresenter(mUserInfoPresenter, mMineWalletPresenter, mUploadPresenter, mUnreadMessagePresenter);
    }

    @Override
    public void queryUserInfo(String talkId, boolean showLoading) {
        mUserInfoPresenter.queryUserInfo(talkId, showLoading);
    }

    @Override
    public void queryMineWalletInfo() {
        mMineWalletPresenter.queryMineWalletInfo();
    }

    @Override
    public void queryCircleMsgNum() {
        mUnreadMessagePresenter.queryCircleMsgNum();
    }

    @Override
    public void uploadImage(String path) {
        mUploadPresenter.uploadImage(path);
    }

    /**
     * Uploads the zipped call logs (fileName is the name the zip is known by). A finished upload is remembered (UploadLogSuccess), so the
     * automatic upload in MeFragment does not run again.
     */
    @Override
    public void uploadDocument(String filePath, String fileName) {
        BizService bizService = BizService.getInstance(MyApp.getInstance());
        List<String> paths = new ArrayList<>();
        paths.add(filePath);
        bizService.setListPath(paths);
        bizService.setFileId("log/");
        bizService.typeEnum = BizService.TypeEnum.ReportingAndFeedback;
        new PutObjectSamples("log/", PutObjectSamples.PUT_TYPE.LIST, new PutObjectSamples.onUpLoadListener() {
            @Override
            public void onProgress(long progress) {
            }

            @Override
            public void onFinish(List<String> list) {
                if (list != null && !list.isEmpty()) {
                    MmkvUtils.encode("UploadLogSuccess", true);
                }
            }

            @Override
            public void onError(int taskState, String errorMsg) {
            }
        }).execute(bizService);
    }

    /** Adds the free gift (day) task of the given type for the user; the view gets 0 or the server's code. */
    @Override
    public void addUserGiftTask(int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("talkId", MyApp.getInstance().getTalkId());
        map.put("sex", MyApp.getInstance().getUserInfo().getSex());
        map.put("type", type);
        mApi.insertTaskGift(map)
                .compose(RxCommon.rxCommonWithLifeCycle(mProvider))
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject jsonObject) {
                        super.onSucceed(jsonObject);
                        ifViewAttached(view -> view.addUserGiftTaskSuccess(0));
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        ifViewAttached(view -> view.addUserGiftTaskSuccess(code));
                    }
                });
    }
}
