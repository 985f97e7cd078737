/*
 * Drives the profile-completion screen: it decides how a chosen head image is handled and submits
 * the completed profile, reporting each outcome back to the view. A remote image URL is passed to
 * the view to download, while a local file is uploaded through PutObjectSamples using the given
 * BizService. Profile submission goes through UserModel, and its subscription is registered with
 * addSubscribe.
 */
package com.melnetro.zenvevel.ui.user;

import com.alibaba.fastjson.JSON;
import com.melnetro.zenvevel.cos.BizService;
import com.melnetro.zenvevel.cos.PutObjectSamples;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.retrofit.RespCode;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.utils.FileUtil;

import java.util.List;

import melnetro.basecode.utils.LogUtil;

public class CompletePresenter extends CompleteContract.Presenter {

	private static final String TAG = "CompletePresenter";
	private UserModel mUserModel = new UserModel();

	public CompletePresenter(CompleteContract.View view) {
		super(view);
	}

	/**
	 * 上传用户头像
	 * @param path 头像URL
	 */
	@Override
	void updateHead(BizService bizService, String path)
	{
		if (path.startsWith("http") || path.startsWith("https"))
		{
			mView.downloadImage(path);
		}
		else
		{
			uploadImage(bizService, path);
		}
	}

	@Override
	void updateUserInfo(UserInfo userInfo)
	{
		// Sets the update flag on the caller's own UserInfo object before it is sent.
		userInfo.setIsUpdate(2);
		addSubscribe(mUserModel.perfectionUserData(userInfo, new RespObserver<Void>() {
			@Override
			public void onSucceed(Void jsonObject) {
				mView.hideProgressView();
				mView.updateFinish();
			}

			@Override
			public void onFailed(int code, String message) {
				// Codes 121 and INVITER_NOT_EXIST skip the default failure handling in
				// RespObserver; every code still hides progress and reaches updateFailed with the
				// text from RespCode.getErrorMessage.
				if (code != 121 && code != RespCode.INVITER_NOT_EXIST) {
					super.onFailed(code, message);
				}
				mView.hideProgressView();
				mView.updateFailed(code, RespCode.getErrorMessage(code, message));
			}
		}));
	}

	/**
	 * 修改图像
	 */
	private void uploadImage(BizService bizService, String path) {
		mView.showProgressView();
		String uniqueName = FileUtil.createRandomFileName(path, 0);
		// Replaces a trailing ".0" with ".jpg": for example "a1b2.0" loses two characters to
		// "a1b2" and becomes "a1b2.jpg".
		if (uniqueName != null && uniqueName.endsWith(".0")) {
			uniqueName = uniqueName.substring(0, uniqueName.length() - 2) + ".jpg";	// 保证图片后缀名为jpg
		}

        // Source path, type and file id must be set on bizService before the upload below runs on
        // it.
        bizService.setSrcPath(path);
        bizService.typeEnum = BizService.TypeEnum.HeadPortrait;
        bizService.setFileId("image" + "//" + uniqueName);
        PutObjectSamples samples = new PutObjectSamples("image" + "/", PutObjectSamples.PUT_TYPE.SAMPLE,
                new PutObjectSamples.onUpLoadListener() {
            @Override
            public void onFinish(List<String> fields) {
                LogUtil.e(TAG, "Field:" + JSON.toJSONString(fields));
                if (mView != null) {
                    // Only the first returned field is used as the head URL; progress is not
                    // hidden here, unlike in onError.
                    mView.updateHeadSucceed(fields.get(0));
                }
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.e(TAG, "头像上传失败 code:" + code + ";msg:" + msg);
                if (mView != null) {
                    mView.hideProgressView();
                    mView.updateHeadFailed(code, msg);
                }
            }

            @Override
            public void onProgress(long progress) {

            }
        });
        // Starts the upload with bizService as the executor; the result arrives later through the
        // listener above.
        samples.executeOnExecutor(bizService);
	}
}
