/*
 * Extra data attached to a chat message and carried as JSON. toJson and praseMsgExtra serialize it
 * and read it back through the app's shared Gson instance, and hasTranslation reports whether
 * translation holds any text.
 */
package com.melnetro.zenvevel.data;

import android.text.TextUtils;

import com.melnetro.zenvevel.app.MyApp;

public class MsgExtra {

    public String translation;

    //是否是消费翻译和消费表情聊天发的消息
    public boolean isRechargeChatMsg;

    //是否已经支付～
    public boolean isHasPay;
    //剩余免费消息
    public int leftFreeMsgCount;

    public MsgExtra() {
    }
    /**
     * No constructor sets leftFreeMsgCount, so it stays 0 until it is assigned.
     */
    public MsgExtra(boolean isRechargeChatMsg) {
        this.isRechargeChatMsg = isRechargeChatMsg;
    }

    public MsgExtra(String translation, boolean isRechargeChatMsg) {
        this.translation = translation;
        this.isRechargeChatMsg = isRechargeChatMsg;
    }

    public MsgExtra(String translation, boolean isRechargeChatMsg, boolean isHasPay) {
        this.translation = translation;
        this.isRechargeChatMsg = isRechargeChatMsg;
        this.isHasPay = isHasPay;
    }

    public MsgExtra(boolean isRechargeChatMsg, boolean isHasPay) {
        this.isRechargeChatMsg = isRechargeChatMsg;
        this.isHasPay = isHasPay;
    }

    public String toJson() {
        return MyApp.getInstance().getGson().toJson(this);
    }

    /**
     * Gson returns null for null or empty input, so those inputs produce a new default MsgExtra.
     * Malformed JSON throws instead and is not caught here.
     */
    public static MsgExtra praseMsgExtra(String msgExtraStr) {
        MsgExtra msgExtra = MyApp.getInstance().getGson().fromJson(msgExtraStr, MsgExtra.class);
        return null == msgExtra ? new MsgExtra() : msgExtra;
    }

    public boolean hasTranslation() {
        return !TextUtils.isEmpty(translation);
    }

}
