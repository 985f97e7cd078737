/*
 * Wraps two user-profile service calls in RxJava pipelines: each request runs on the io scheduler,
 * and its result reaches the given RespObserver on the Android main thread. Each method returns
 * the subscribed observer as a Disposable so the caller can cancel it.
 */
package com.melnetro.zenvevel.ui.user;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.mvp.BaseModel;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UserModel extends BaseModel<JSONObject> {

	public Disposable updateUserInfo(UserInfo userInfo, RespObserver<Void> observer)
	{
		return RetrofitManager.getService()
				.updateUserInfo(userInfo)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(observer);
	}

	/**
	 * 完善用户资料
	 *
	 * @param userInfo 补全资料
	 */
	public Disposable perfectionUserData(UserInfo userInfo, RespObserver<Void> observer)
	{
		// Same pipeline as updateUserInfo but a different service endpoint; CompletePresenter
		// submits completed profiles through this one.
		return RetrofitManager.getService()
				.perfectionUserData(userInfo)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(observer);
	}
}
