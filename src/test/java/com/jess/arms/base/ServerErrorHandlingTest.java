/*
 * Exercises what the user sees when a call fails. Real calls through BaseHttpErrorHandleSubscriber
 * meet a refusing server or a missing network, and single throwables go straight to
 * ResponseErrorListenerImpl. Messages reach the user either as toasts, read with ShadowToast after
 * the main looper is idled, or as showMessage calls a recording view keeps in order. Helper
 * methods build canned envelopes, build a subscriber that only records successes, and report the
 * toast one error produces.
 */
package com.jess.arms.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.jess.arms.mvp.IView;
import com.jess.arms.utils.ArmsUtils;
import com.melnetro.zenvevel.api.NewRetrofitService;
import com.melnetro.zenvevel.data.MineWalletWrapInfo;
import com.melnetro.zenvevel.server.FakeServer;
import com.torvonex.app.basebean.BaseResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the user sees when a server call made through BaseHttpErrorHandleSubscriber goes wrong:
 * the app's ResponseErrorListenerImpl turns each kind of failure into a message.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerErrorHandlingTest {

    /** A screen that records what the subscriber asks of it. */
    private static class RecordingView implements IView {
        /**
         * Each view gets its own set-up activity to return from getBaseViewActivity.
         */
        final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        /**
         * Kept in call order, so the last entry shows what the subscriber did last.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void showLoading() {
            calls.add("showLoading");
        }

        @Override
        public void hideLoading() {
            calls.add("hideLoading");
        }

        @Override
        public void showMessage(@NonNull String message) {
            calls.add("message:" + message);
        }

        @Override
        public FragmentActivity getBaseViewActivity() {
            return activity;
        }
    }

    /**
     * Only code and msg are set; data is left unset.
     */
    private static <T> BaseResponse<T> answer(int code, String msg) {
        BaseResponse<T> response = new BaseResponse<>();
        response.setCode(code);
        response.setMsg(msg);
        return response;
    }

    /**
     * Overrides only onSuccess, so every failure goes through the base class and the app's
     * RxErrorHandler.
     */
    private static BaseHttpErrorHandleSubscriber<String> subscriber(RecordingView view, List<String> received) {
        return new BaseHttpErrorHandleSubscriber<String>(
                ArmsUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication()).rxErrorHandler(), view) {
            @Override
            protected void onSuccess(String response) {
                received.add(response);
            }
        };
    }

    /**
     * Earlier toasts are cleared first, so a null result means this error showed none; idling lets
     * a toast posted to the main thread appear.
     */
    private static String toastAfter(Throwable error) {
        ShadowToast.reset();
        new ResponseErrorListenerImpl().handleResponseError(RuntimeEnvironment.getApplication(), error);
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aRefusedWalletCallShowsTheServersMessageAndNeverReachesOnSuccess() {
        FakeServer.start();
        try {
            RecordingView view = new RecordingView();
            List<String> received = new ArrayList<>();
            // Cleared so the assertion below sees only this call's toast.
            ShadowToast.reset();

            // A real Retrofit call to the running server, which refuses this user with code 9 and
            // the message checked below.
            ArmsUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication()).repositoryManager()
                    .obtainRetrofitService(NewRetrofitService.class)
                    .getWallet("no-such-user", 1)
                    .subscribe(new BaseHttpErrorHandleSubscriber<MineWalletWrapInfo>(
                            ArmsUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication()).rxErrorHandler(), view) {
                        @Override
                        protected void onSuccess(MineWalletWrapInfo response) {
                            received.add("wallet");
                        }
                    });
            ShadowLooper.idleMainLooper();

            // A non-zero code never reaches onSuccess; the server's msg is shown as it is, and
            // loading ends with hideLoading.
            assertTrue(received.isEmpty());
            assertEquals("no such user", ShadowToast.getTextOfLatestToast());
            assertEquals("hideLoading", view.calls.get(view.calls.size() - 1));
        } finally {
            FakeServer.stop();
        }
    }

    @Test
    public void anExpiredSessionShowsNoMessage() {
        FakeServer.start();
        try {
            // the app's state once the privacy contract is accepted (routing started)
            com.melnetro.zenvevel.app.MyApp.getInstance().init();
            // A 401 session expiry shows no toast: toastAfter returns null because nothing was
            // shown after its reset.
            assertNull(toastAfter(new com.jess.arms.exception.ServerException(401, "token expired")));
        } finally {
            FakeServer.stop();
        }
    }

    @Test
    public void networkFailuresAreNamedByKind() {
        // Each exception kind maps to its own fixed message; an unrecognised one, such as
        // IllegalStateException, gets the generic message.
        assertEquals("网络不可用", toastAfter(new UnknownHostException("no.such.host")));
        assertEquals("请求网络超时", toastAfter(new SocketTimeoutException()));
        // A 404 answer arrives wrapped in HttpException built from an error Response.
        assertEquals("请求地址不存在", toastAfter(new HttpException(retrofit2.Response.error(404,
                ResponseBody.create(MediaType.parse("application/json"), "{}")))));
        assertEquals("未知错误", toastAfter(new IllegalStateException()));
    }

    @Test
    public void withoutANetworkTheCallIsDroppedBeforeItStarts() {
        RecordingView view = new RecordingView();
        List<String> received = new ArrayList<>();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the device looks offline to the subscriber.
        shadowOf(cm).setActiveNetworkInfo(null);

        BaseHttpErrorHandleSubscriber<String> subscriber = subscriber(view, received);
        // A code-0 envelope that would otherwise reach onSuccess.
        Observable.just(ServerErrorHandlingTest.<String>answer(0, "ok")).subscribe(subscriber);

        assertTrue(received.isEmpty());
        // The subscriber disposes itself before any item arrives, and tells the view only through
        // showMessage: no showLoading and no hideLoading.
        assertTrue(subscriber.isDisposed());
        assertEquals(List.of("message:暂无网络"), view.calls);
    }
}
