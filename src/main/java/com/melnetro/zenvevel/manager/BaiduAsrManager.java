/*
 * Sends recorded audio to a speech-recognition endpoint through RetrofitManager and reports the
 * first recognised text to a listener. refrshToken fetches an access token from the app's own
 * service and sets isBaiduAsrCanUse from whether one came back. startAsr sends whatever token the
 * last refresh stored. The InputStream overload reads the whole stream into memory and hands the
 * bytes to the byte-array overload, which Base64-encodes them and posts them with a fixed pcm
 * format and an 8000 rate. Network calls run on the io scheduler, and every callback arrives on
 * the main thread.
 */
package com.melnetro.zenvevel.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.retrofit.BaseResponse;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.utils.Base64Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Description :  Asr技术开发
 */
public class BaiduAsrManager {

    private BaiduAsrManager(){}

    public static BaiduAsrManager getSharedInstance() {
        return SingleTonHoler.INSTANCE;
    }

    private static class SingleTonHoler {
        private static BaiduAsrManager INSTANCE = new BaiduAsrManager();
    }

    /**
     * Starts true, so it reports usable until a refresh comes back without a token.
     */
    public boolean isBaiduAsrCanUse() {
        return isBaiduAsrCanUse;
    }

    /**
     * Access token from the last successful refresh. startAsr reads it when it builds each
     * request.
     */
    private String token = "";

    private boolean isBaiduAsrCanUse = true;
    private final String FORMAT = "pcm";

    public void refrshToken() {
        RetrofitManager.getService().refreshBaiduAsrToken().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<JSONObject>>() {
                    @Override
                    public void accept(BaseResponse<JSONObject> baiduAsrTokenBaseResponse) throws Exception {
                        if(baiduAsrTokenBaseResponse.getData() != null) {
                            // The response's token field is itself JSON text. It is parsed a
                            // second time to pull out access_token.
                            String tokenJson = baiduAsrTokenBaseResponse.getData().getString("token");
                            if(!TextUtils.isEmpty(tokenJson)){
                                JSONObject jsonObject = JSONObject.parseObject(tokenJson);
                                BaiduAsrManager.this.token = jsonObject.getString("access_token");
                                // A parsed object without access_token leaves token empty and
                                // marks recognition unusable.
                                BaiduAsrManager.this.isBaiduAsrCanUse = !TextUtils.isEmpty(BaiduAsrManager.this.token);
                                return;
                            }
                        }
                        // Reached when data is missing or its token field is empty.
                        BaiduAsrManager.this.isBaiduAsrCanUse = false;
                    }
                }, new Consumer<Throwable>() {
                    // Network errors are swallowed, so the previous token and flag stay as they
                    // were.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Reads in 1024-byte chunks until read returns -1. The stream is left open; closing it stays
     * with the caller.
     */
    public void startAsr(InputStream inputStream,int pid,final onAsrLisener onAsrLisener) {
        try {
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            int result = 0;
            while ((result = inputStream.read(buffer)) != -1) {
                os.write(buffer, 0, result);
            }
            byte[] bytes = os.toByteArray();
            startAsr(bytes,pid,onAsrLisener);

        } catch (IOException e) {
            e.printStackTrace();
            // A read failure reports onError without onStart ever being called.
            if(onAsrLisener != null) {
                onAsrLisener.onError();
            }
        }
    }

    public  void startAsr(byte[] bytes,int pid,final onAsrLisener onAsrLisener){
        String speech = Base64Utils.encode(bytes);
        Map<String,Object> map = new HashMap<>();
        map.put("dev_pid",pid);
        map.put("format",FORMAT);
        map.put("rate",8000);
        map.put("token",token);
        map.put("cuid", MyApp.getInstance().getTalkId());
        map.put("channel","1");
        // len is the raw audio byte count, not the length of the Base64 text.
        map.put("len",bytes.length);
        map.put("speech",speech);
        // onStart fires on the caller's thread before the request is sent.
        if(onAsrLisener != null) {
            onAsrLisener.onStart();
        }
        RetrofitManager.getService().baiduAsr(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject asrResultRspBaseResponse) throws Exception {
                        StringBuilder result = new StringBuilder();
                            // Only the first element of the result array is used. A missing or
                            // empty array still calls onResult, with an empty string.
                            JSONArray jsonArray = asrResultRspBaseResponse.getJSONArray("result");
                        if(jsonArray != null && jsonArray.size() > 0){
                            result.append((String) jsonArray.get(0));
                        }
                        String text = result.toString();
                        if(onAsrLisener != null) {
                            onAsrLisener.onResult(text);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Request failures reach the listener only through onError, with no detail
                        // passed on.
                        if(onAsrLisener != null) {
                            onAsrLisener.onError();
                        }
                    }
                });
    }

    public interface onAsrLisener {
        void onStart();
        void onResult(String str);
        void onError();
    }
}
