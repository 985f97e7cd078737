package com.melnetro.zenvevel.utils.internal;

import android.text.TextUtils;

import com.melnetro.zenvevel.translate.TranslateManager;
import com.melnetro.zenvevel.translate.TranslateModel;

/**
 * Translates a chat text from the current user's language into the target language before it is
 * sent (the internal send path of the chat and of say-hi).
 */
public class InternalChatTranslator {
    private static InternalChatTranslator sInstance;
    private TranslateModel mTranslateModel;

    public interface OnInternalChatTransListener {
        void onInternalTranslated(String sourceOut, String targetOut);

        void onInternalTranslateFailed(String error);
    }

    public static synchronized InternalChatTranslator getInstance() {
        if (sInstance == null) {
            sInstance = new InternalChatTranslator();
        }
        return sInstance;
    }

    public void trans(final String source, String targetLanguage, final OnInternalChatTransListener listener) {
        if (TextUtils.isEmpty(source)) {
            listener.onInternalTranslateFailed("empty text");
            return;
        }
        String sourceLanguage = TranslateManager.getInstance().getSelfLanguage();
        // Nothing to translate into, or the same language: the text goes as it is.
        if (TextUtils.isEmpty(targetLanguage) || TextUtils.equals(sourceLanguage, targetLanguage)) {
            listener.onInternalTranslated(source, null);
            return;
        }
        if (mTranslateModel == null) {
            mTranslateModel = new TranslateModel();
        }
        mTranslateModel.translate(source, targetLanguage, sourceLanguage, new TranslateModel.OnTranslateListener() {
            @Override
            public void onTranslateSuccess(String translation) {
                listener.onInternalTranslated(source, translation);
            }

            @Override
            public void onTranslateFailed(int errorCode, Throwable t) {
                listener.onInternalTranslateFailed(errorCode + (t == null ? "" : " " + t.getMessage()));
            }
        });
    }
}
