package com.melnetro.zenvevel.retrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.rx.RespObserver;

/**
 * The server's error codes and the text shown for each. init() reads the texts from the
 * resources once the app has a context (the splash screens call it).
 */
public class RespCode {

    public static final int SUCCESS = 0;
    /** A picture code is needed first; the data holds the picture. */
    public static final int NEED_GRAPHIC_CODE = 1;
    /** No slider picture is needed; the code can be checked right away. */
    public static final int NO_IMAGE_VERIFY = -3;
    /** The other user does not exist. */
    public static final int USER_NOT_EXIST = 9;
    /** The account was cancelled. */
    public static final int ACCOUNT_CANCELLED = 11;
    /** The account is banned. */
    public static final int ACCOUNT_BANNED = 99;
    /** Wrong account or password. */
    public static final int WRONG_PASSWORD = 101;
    /** The account does not exist. */
    public static final int ACCOUNT_NOT_EXIST = 102;
    /** The account is registered already. */
    public static final int ACCOUNT_EXISTS = 103;
    /** Wrong or expired verification code. */
    public static final int WRONG_VERIFY_CODE = 104;
    /** Wrong picture code. */
    public static final int WRONG_GRAPHIC_CODE = 105;
    /** The slider check failed; the data holds a new puzzle. */
    public static final int IMAGE_VERIFY_FAILED = 107;
    /** No user has the inviter ID given with the profile. */
    public static final int INVITER_NOT_EXIST = 118;
    /** Not enough balance. */
    public static final int BALANCE_NOT_ENOUGH = 132;
    /** The order can not be taken. */
    public static final int ORDER_TAKEN = 135;
    /** The phone number is in use by another account. */
    public static final int PHONE_IN_USE = 151;
    /** Too many codes requested this hour. */
    public static final int CODE_TOO_OFTEN = 155;
    /** Permanently banned. */
    public static final int PERMANENTLY_BANNED = 999;

    private static final SparseArray<String> MESSAGES = new SparseArray<>();
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        MESSAGES.clear();
        put(USER_NOT_EXIST, R.string.err_user_not_exist);
        put(ACCOUNT_CANCELLED, R.string.err_account_cancelled);
        put(ACCOUNT_BANNED, R.string.err_account_banned);
        put(WRONG_PASSWORD, R.string.err_wrong_password);
        put(ACCOUNT_NOT_EXIST, R.string.err_account_not_exist);
        put(ACCOUNT_EXISTS, R.string.err_account_exists);
        put(WRONG_VERIFY_CODE, R.string.err_wrong_verify_code);
        put(WRONG_GRAPHIC_CODE, R.string.err_wrong_graphic_code);
        put(IMAGE_VERIFY_FAILED, R.string.err_image_verify_failed);
        put(INVITER_NOT_EXIST, R.string.err_inviter_not_exist);
        put(BALANCE_NOT_ENOUGH, R.string.err_balance_not_enough);
        put(ORDER_TAKEN, R.string.err_order_taken);
        put(PHONE_IN_USE, R.string.err_phone_in_use);
        put(CODE_TOO_OFTEN, R.string.err_code_too_often);
        put(PERMANENTLY_BANNED, R.string.err_permanently_banned);
        put(RespObserver.CODE_NETWORK_ERROR, R.string.err_network);
        put(RespObserver.CODE_PARSE_ERROR, R.string.err_parse);
        put(RespObserver.CODE_UNKNOWN_ERROR, R.string.err_unknown);
    }

    private static void put(int code, int resId) {
        MESSAGES.put(code, sContext.getString(resId));
    }

    /** The text for a code; an unknown code gives a generic text with the code. */
    public static String getErrorMessage(int code) {
        String msg = MESSAGES.get(code);
        if (msg != null) return msg;
        if (sContext != null) return sContext.getString(R.string.err_with_code, code);
        return "Error " + code;
    }

    /** The text for a code; the server's own message where the code has none. */
    public static String getErrorMessage(int code, String message) {
        String msg = MESSAGES.get(code);
        if (msg != null) return msg;
        if (!TextUtils.isEmpty(message)) return message;
        return getErrorMessage(code);
    }

    /** Shows the failure text as a toast (on the main thread), when a context is known. */
    public static void showError(int code, String message) {
        final Context context = sContext;
        if (context == null) return;
        final String text = getErrorMessage(code, message);
        if (TextUtils.isEmpty(text)) return;
        Runnable show = () -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
