/*
 * Sends texts to the translation service and hands results to listener callbacks. Single texts and
 * lists share one path: texts maps the reply to strings and subscribe routes them to an
 * OnMultiTranslateListener. The overload taking a type and id uses translateByServer instead and
 * reports its data string as is. Empty input never reaches the network: the listener gets
 * ERROR_EMPTY at once and an already disposed Disposable comes back.
 */
package com.melnetro.zenvevel.translate;

import android.text.TextUtils;

import com.melnetro.zenvevel.retrofit.BaseResponse;
import com.melnetro.zenvevel.retrofit.RespCode;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

/**
 * Translates texts through the translation service (TranslateService) of the current server.
 * A null source language lets the service detect it. Results arrive on the main thread.
 */
public class TranslateModel {

    /** The text was empty: nothing was sent. */
    public static final int ERROR_EMPTY = -1;
    /** The reply held no translation. */
    public static final int ERROR_NO_RESULT = -2;
    /** Path of the server's own translation of stored moments and comments. */
    public static final String SERVER_TRANSLATE_PATH = "api/translateByServer";
    private static final String FORMAT = "text";
    private static final String MODEL = "nmt";

    public interface OnTranslateListener {
        void onTranslateSuccess(String translation);

        void onTranslateFailed(int errCode, Throwable t);
    }

    public interface OnMultiTranslateListener {
        void onTranslateSuccess(List<String> translations);

        void onTranslateFailed(int errCode, Throwable t);
    }

    /** One text into the target language. */
    public Disposable translate(String text, String target, String source, OnTranslateListener listener) {
        // The listener may be called before translate returns, since this check runs
        // synchronously.
        if (TextUtils.isEmpty(text)) {
            if (listener != null) listener.onTranslateFailed(ERROR_EMPTY, null);
            return Disposables.disposed();
        }
        return subscribe(RetrofitManager.getTranslateService()
                .translate(text, target, FORMAT, source, MODEL, "")
                .map(TranslateModel::texts), new OnMultiTranslateListener() {
            @Override
            public void onTranslateSuccess(List<String> translations) {
                // texts throws NoResult rather than return an empty list, so get(0) always has an
                // entry; further entries are dropped.
                if (listener != null) listener.onTranslateSuccess(translations.get(0));
            }

            @Override
            public void onTranslateFailed(int errCode, Throwable t) {
                if (listener != null) listener.onTranslateFailed(errCode, t);
            }
        });
    }

    /** Several texts into the target language, answered in the same order. */
    public Disposable translate(List<String> texts, String target, String source, OnMultiTranslateListener listener) {
        // A null or empty list fails like empty single text; empty strings inside the list are
        // sent as they are.
        if (texts == null || texts.isEmpty()) {
            if (listener != null) listener.onTranslateFailed(ERROR_EMPTY, null);
            return Disposables.disposed();
        }
        return subscribe(RetrofitManager.getTranslateService()
                .translateList(texts, target, FORMAT, source, MODEL, "")
                .map(TranslateModel::texts), listener);
    }

    /**
     * A stored moment (type 1) or comment (type 2) with this id, translated and kept by the
     * server, so the same text is not translated twice.
     */
    public Disposable translate(int type, Long id, String text, String target, String source, OnTranslateListener listener) {
        if (TextUtils.isEmpty(text)) {
            if (listener != null) listener.onTranslateFailed(ERROR_EMPTY, null);
            return Disposables.disposed();
        }
        // Bypasses texts and subscribe: a server error code is passed on with its message wrapped
        // in an Exception.
        return RetrofitManager.getTranslateService()
                .translateByServer(SERVER_TRANSLATE_PATH, type, text, target, id)
                .compose(RxCommon.rxCommon())
                .subscribeWith(new RespObserver<String>() {
                    @Override
                    public void onSucceed(String data) {
                        if (listener == null) return;
                        // An empty data string counts as no translation (ERROR_NO_RESULT).
                        if (TextUtils.isEmpty(data)) {
                            listener.onTranslateFailed(ERROR_NO_RESULT, null);
                        } else {
                            listener.onTranslateSuccess(data);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (listener != null) listener.onTranslateFailed(code, new Exception(msg));
                    }
                });
    }

    private Disposable subscribe(Observable<List<String>> request, OnMultiTranslateListener listener) {
        return request
                .compose(RxCommon.rxCommon())
                .subscribe(list -> {
                    if (listener != null) listener.onTranslateSuccess(list);
                }, t -> {
                    // Errors other than NoResult are reported with code -1000 and the original
                    // Throwable.
                    if (listener != null) listener.onTranslateFailed(t instanceof NoResult ? ERROR_NO_RESULT : -1000, t);
                });
    }

    /**
     * A non-SUCCESS code, missing data or an empty list throws NoResult. A null entry or text
     * becomes "" so positions still match the texts sent: entries [null,
     * {"translatedText":"Hola"}] yield ["", "Hola"].
     */
    private static List<String> texts(BaseResponse<Translations> response) throws NoResult {
        if (response == null || response.getCode() != RespCode.SUCCESS || response.getData() == null
                || response.getData().translations == null || response.getData().translations.isEmpty()) {
            throw new NoResult();
        }
        List<String> list = new ArrayList<>();
        for (Translations.Translation t : response.getData().translations) {
            list.add(t == null || t.translatedText == null ? "" : t.translatedText);
        }
        return list;
    }

    /**
     * Lets subscribe tell a reply without translations apart from other errors.
     */
    private static class NoResult extends Exception {
    }
}
