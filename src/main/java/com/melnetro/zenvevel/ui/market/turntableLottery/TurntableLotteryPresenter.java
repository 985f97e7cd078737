/*
 * Fetches lottery data through ActivityModel and turns the fastjson results into data objects for
 * the View. Each request is registered with addSubscribe, and each success callback hands the
 * parsed objects to the matching View callback. Callbacks return early when mView is null. Some
 * requests show a progress view first and hide it in their completion callbacks.
 */
package com.melnetro.zenvevel.ui.market.turntableLottery;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.data.LotteryRecordInfo;
import com.melnetro.zenvevel.data.PanInfo;
import com.melnetro.zenvevel.data.PanSingleInfo;
import com.melnetro.zenvevel.data.PayactivitysInfo;
import com.melnetro.zenvevel.data.PrizeInfo;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.ui.main.home.ActivityModel;
import com.melnetro.zenvevel.ui.register.VerifyModel;

import java.util.ArrayList;
import java.util.List;

public class TurntableLotteryPresenter extends TurntableLotteryContract.Presenter {
  private ActivityModel activityModel = new ActivityModel();
  private VerifyModel mVerifyModel;

  public TurntableLotteryPresenter(TurntableLotteryContract.View view) {
    super(view);
  }

  @Override
  void getLottery() {
    // The progress view is shown before the request and hidden in both onSucceed and onError.
    mView.showProgressView();
    addSubscribe(activityModel.getLottery(new RespObserver<JSONObject>() {
      @Override
      public void onSucceed(JSONObject result) {
        super.onSucceed(result);
        if (mView == null) return;
        mView.hideProgressView();
        // A missing "prize" object leaves prizeInfo null, and that null is still passed to the
        // view.
        JSONObject prizeObj = result.getJSONObject("prize");
        PrizeInfo prizeInfo = null;
        if (prizeObj != null) {
          prizeInfo = prizeObj.toJavaObject(PrizeInfo.class);
        }
        mView.getLottery(prizeInfo);
      }

      @Override
      public void onError(Throwable throwable) {
        super.onError(throwable);
        if (mView == null) return;
        mView.hideProgressView();
      }
    }));
  }

  @Override
  void getMyLotteryRecord() {
    mView.showProgressView();
    addSubscribe(activityModel.getMyLotteryRecord(new RespObserver<JSONObject>() {
      @Override
      public void onSucceed(JSONObject result) {
        super.onSucceed(result);
        if (mView == null) return;
        mView.hideProgressView();
        // The view always gets a non-null list, which is empty when "records" is absent or has no
        // entries.
        List<LotteryRecordInfo> recordInfos = new ArrayList<>();
        JSONArray interestingsJSONArray = result.getJSONArray("records");
        if (interestingsJSONArray != null && interestingsJSONArray.size() > 0) {
          List<LotteryRecordInfo> list = interestingsJSONArray.toJavaList(LotteryRecordInfo.class);
          recordInfos.addAll(list);
        }
        mView.getMyLotteryRecord(recordInfos);
      }

      @Override
      public void onError(Throwable throwable) {
        super.onError(throwable);
        if (mView == null) return;
        mView.hideProgressView();
      }
    }));
  }

  @Override
  void getAllLotteryRecord() {
    mView.showProgressView();
    addSubscribe(activityModel.getAllLotteryRecord(new RespObserver<JSONObject>() {
      @Override
      public void onSucceed(JSONObject result) {
        super.onSucceed(result);
        if (mView == null) return;
        mView.hideProgressView();
        // Same parsing as getMyLotteryRecord, but the result goes to getAllLotteryRecord.
        List<LotteryRecordInfo> recordInfos = new ArrayList<>();
        JSONArray interestingsJSONArray = result.getJSONArray("records");
        if (interestingsJSONArray != null && interestingsJSONArray.size() > 0) {
          List<LotteryRecordInfo> list = interestingsJSONArray.toJavaList(LotteryRecordInfo.class);
          recordInfos.addAll(list);
        }
        mView.getAllLotteryRecord(recordInfos);
      }

      @Override
      public void onError(Throwable throwable) {
        super.onError(throwable);
        if (mView == null) return;
        mView.hideProgressView();
      }
    }));
  }

  @Override
  void insertLotteruAction(int payactivity_id) {
    // No progress view here, and errors go only to the base handling, so the view hears only about
    // success.
    addSubscribe(activityModel.insertLotteruAction(payactivity_id, new RespObserver<JSONObject>() {
      @Override
      public void onSucceed(JSONObject result) {
        super.onSucceed(result);
        if (mView == null) return;
        mView.insertLotteruActionSuccess();
      }

      @Override
      public void onError(Throwable throwable) {
        super.onError(throwable);
      }
    }));
  }

  @Override
  void queryLotteryActivity() {
    addSubscribe(activityModel.queryLotteryActivity(new RespObserver<JSONObject>() {
      @Override
      public void onSucceed(JSONObject result) {
        super.onSucceed(result);
        // Only the first entry of "activitys" is used; when the array is missing or empty, the
        // view is not called at all.
        JSONArray price_pool = result.getJSONArray("activitys");
        if (price_pool != null && price_pool.size() > 0) {
          List<PanInfo> pans = price_pool.toJavaList(PanInfo.class);
          PanInfo panInfo = pans.get(0);
          // Here mView is checked only after the response has been parsed.
          if (mView == null) return;
          List<PanSingleInfo> list = null;//奖池
          if (!TextUtils.isEmpty(panInfo.getGifts())) {
            // 解析出错时忽略，奖池保持为空
            try {
              // The gift list is itself a JSON array text stored in one field, so it is parsed
              // again.
              JSONArray price_pool_each = JSONObject.parseArray(panInfo.getGifts());
              if (price_pool_each != null) {
                list = price_pool_each.toJavaList(PanSingleInfo.class);
              }

            } catch (Exception e) {

            }
          }
          // list is still null if the gifts text was empty or failed to parse, because the catch
          // block swallows the error.
          mView.queryLotteryActivitySuccess(panInfo, list);
        }
      }
    }));
  }

  @Override
  void updateSendStatus(int result_id) {
    mView.showProgressView();
    // The progress view is hidden in onSucceed and onFailed, the only two callbacks overridden
    // here.
    addSubscribe(activityModel.updateSendStatus(result_id, new RespObserver<JSONObject>() {
      @Override
      public void onSucceed(JSONObject result) {
        super.onSucceed(result);
        if (mView == null) return;
        mView.hideProgressView();
        mView.updateSendStatusSuccess();
      }

      @Override
      public void onFailed(int code, String msg) {
        super.onFailed(code, msg);
        if (mView == null) return;
        mView.hideProgressView();
      }
    }));
  }

  @Override
  void queryPayActivity() {
    // The fixed argument 1 is passed to the model as given.
    addSubscribe(activityModel.queryPayActivity(1, new RespObserver<JSONObject>() {
      @Override
      public void onSucceed(JSONObject result) {
        super.onSucceed(result);
        if (mView == null) return;
        JSONArray price_pool = result.getJSONArray("activitys");
        // As in queryLotteryActivity, only the first entry is used, and when the array is missing
        // or empty the view is not called.
        if (price_pool != null && price_pool.size() > 0) {
          List<PayactivitysInfo> pans = price_pool.toJavaList(PayactivitysInfo.class);
          PayactivitysInfo payactivitysInfo = pans.get(0);
          mView.queryPayActivitySuccess(payactivitysInfo);
        }
      }
    }));
  }
}
