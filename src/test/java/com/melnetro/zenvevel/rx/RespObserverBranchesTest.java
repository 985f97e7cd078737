/*
 * Drives `RespObserver` and `RxCacheRespObserver` with in-memory Observables, with no server.
 * `Recorder` logs each callback as a string, so a test can assert both which callbacks ran and in
 * what order. The class runs under a plain Android `Application` rather than the app's own, so no
 * app start-up code runs. Each test builds its own observer, and nothing is shared between tests.
 */
package com.melnetro.zenvevel.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.retrofit.BaseResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.rx_cache2.RxCacheResult;

/**
 * The observers' branches: code 0 hands over the data, any other code goes with the reply's
 * data to onFailedWithData and from there to onFailed, a transport failure reaches onFailed
 * with the network code; a reply out of the cache keeps saying so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RespObserverBranchesTest {

    /**
     * Logs the callback name, plus the code for failures, into `calls`. It keeps the last data it
     * was given, from success or failure.
     */
    static final class Recorder extends RespObserver<JSONObject> {
        final List<String> calls = new ArrayList<>();
        JSONObject data;

        @Override
        public void onSucceed(JSONObject d) {
            calls.add("succeed");
            data = d;
        }

        @Override
        public void onFailedWithData(int code, String msg, JSONObject d) {
            calls.add("failedWithData " + code);
            data = d;
            // Calling `super` keeps the base class's handling. The expected order `"failedWithData
            // 107"`, then `"failed 107"`, depends on the base class going on to `onFailed`.
            super.onFailedWithData(code, msg, d);
        }

        @Override
        public void onFailed(int code, String msg) {
            calls.add("failed " + code);
        }
    }

    /**
     * Builds a reply with the given code. The message is `"ok"` for code 0 and `"refused"`
     * otherwise; no test checks the message.
     */
    private static BaseResponse<JSONObject> reply(int code, JSONObject data) {
        BaseResponse<JSONObject> r = new BaseResponse<>();
        r.setCode(code);
        r.setMsg(code == 0 ? "ok" : "refused");
        r.setData(data);
        return r;
    }

    @Test
    public void codeZeroGivesTheData() {
        JSONObject data = new JSONObject();
        data.put("talkId", "10000001");
        // `Observable.just` emits during `subscribeWith`, so `calls` is complete when it returns.
        // `subscribeWith` hands back the same `Recorder`.
        Recorder r = Observable.just(reply(0, data)).subscribeWith(new Recorder());
        assertEquals(List.of("succeed"), r.calls);
        assertEquals("10000001", r.data.getString("talkId"));
    }

    @Test
    public void otherCodesGoWithTheirDataToOnFailedWithDataThenOnFailed() {
        JSONObject puzzle = new JSONObject();
        puzzle.put("imageVerify", new JSONObject());
        Recorder r = Observable.just(reply(107, puzzle)).subscribeWith(new Recorder());
        assertEquals(List.of("failedWithData 107", "failed 107"), r.calls);
        assertTrue(r.data.containsKey("imageVerify"));
    }

    @Test
    public void transportFailureEndsInOnFailedWithTheNetworkCode() {
        // An `IOException` stands for a transport failure. Only `onFailed` is expected, with the
        // network code, and `data` stays null because `onFailedWithData` never ran.
        Recorder r = Observable.<BaseResponse<JSONObject>>error(new IOException("refused")).subscribeWith(new Recorder());
        assertEquals(List.of("failed " + RespObserver.CODE_NETWORK_ERROR), r.calls);
        assertNull(r.data);
    }

    @Test
    public void cachedReplyIsMarkedAndServerCodesStillFail() {
        List<String> calls = new ArrayList<>();
        RxCacheRespObserver<JSONObject> observer = new RxCacheRespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject data, boolean isFromCache) {
                calls.add("succeed " + isFromCache + " " + data.getString("n"));
            }

            @Override
            public void onFailed(int code, String msg) {
                calls.add("failed " + code);
            }
        };
        // Two cached results as raw JSON, the first flagged as coming from the cache.
        // `convert2BaseResponseT` parses each into a `BaseResponse`. Code 0 reaches `onSucceed`
        // with `isFromCache` true and `n` = `"1"`; code 99 reaches `onFailed`.
        Observable.just(new RxCacheResult("{\"code\":0,\"msg\":\"ok\",\"data\":{\"n\":\"1\"}}", true),
                        new RxCacheResult("{\"code\":99,\"msg\":\"banned\",\"data\":null}", false))
                .map(result -> RxCommon.convert2BaseResponseT(result, JSONObject.class))
                .subscribe(observer);
        // Both replies travel through one observer, so the list also proves the failure did not
        // stop it from handling the earlier success.
        assertEquals(List.of("succeed true 1", "failed 99"), calls);
    }
}
