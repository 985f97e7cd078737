package com.melnetro.zenvevel.ui.user;

import com.melnetro.zenvevel.cos.BizService;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.mvp.BasePresenter;
import com.melnetro.zenvevel.mvp.BaseView;

/**
 * Pairs the complete-profile screens' callbacks with the head upload and profile submit behind
 * them.
 */
public interface CompleteContract {

    interface View extends BaseView {
        //头像上传成功，url 为上传后的地址
        void updateHeadSucceed(String url);

        //头像上传失败
        void updateHeadFailed(int code, String msg);

        //资料提交成功
        void updateFinish();

        //资料提交失败
        void updateFailed(int code, String message);

        //头像为网络地址，先下载到本地
        void downloadImage(String url);
    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        //上传头像：本地文件上传，网络地址交给 View 下载
        abstract void updateHead(BizService bizService, String path);

        //提交资料
        abstract void updateUserInfo(UserInfo userInfo);
    }
}
