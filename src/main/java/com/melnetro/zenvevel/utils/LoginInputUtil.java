package com.melnetro.zenvevel.utils;

import android.text.TextUtils;
import android.widget.EditText;

import com.melnetro.zenvevel.R;

import java.util.regex.Pattern;

import melnetro.basecode.utils.ToastUtil;

/**
 * Checks of what the user types on the login, register, forget and bind screens, and the account
 * and region last used. Each check returns false for bad input and, when showTip is set, says why
 * in a toast.
 */
public class LoginInputUtil {

    private static final String KEY_HISTORY_ACCOUNT = "login_history_account";
    private static final String KEY_HISTORY_EMAIL = "login_history_email";
    private static final String KEY_HISTORY_REGION = "login_history_region";

    public static final int PASSWORD_MIN = 6;
    public static final int PASSWORD_MAX = 16;

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern DIGITS = Pattern.compile("^\\d+$");
    /** Mainland numbers: 11 digits starting with 1. */
    private static final Pattern PHONE_CN = Pattern.compile("^1\\d{10}$");
    private static final Pattern VERIFY_CODE = Pattern.compile("^\\d{4,6}$");

    private static boolean fail(boolean showTip, int tip) {
        if (showTip) {
            ToastUtil.showShortMessage(tip);
        }
        return false;
    }

    /**
     * A phone number for the given nation code ("86", "+86" or another code); other regions take
     * 5 to 15 digits.
     */
    public static boolean checkPhone(String phone, boolean showTip, String nationCode) {
        if (TextUtils.isEmpty(phone)) {
            return fail(showTip, R.string.input_phone_empty);
        }
        String code = nationCode == null ? "" : nationCode.replace("+", "").trim();
        boolean valid;
        if ("86".equals(code)) {
            valid = PHONE_CN.matcher(phone).matches();
        } else {
            valid = DIGITS.matcher(phone).matches() && phone.length() >= 5 && phone.length() <= 15;
        }
        return valid || fail(showTip, R.string.input_phone_invalid);
    }

    public static boolean checkEmail(String email, boolean showTip) {
        if (TextUtils.isEmpty(email)) {
            return fail(showTip, R.string.input_email_empty);
        }
        return EMAIL.matcher(email).matches() || fail(showTip, R.string.input_email_invalid);
    }

    /**
     * An account to log in with: a phone number (digits) or an e-mail address. Says why when not.
     */
    public static boolean checkAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return fail(true, R.string.input_account_empty);
        }
        if (DIGITS.matcher(account).matches()) {
            return checkPhone(account, true, null);
        }
        return checkEmail(account, true);
    }

    public static boolean checkPassword(String password, boolean showTip) {
        if (TextUtils.isEmpty(password)) {
            return fail(showTip, R.string.input_password_empty);
        }
        if (password.length() < PASSWORD_MIN || password.length() > PASSWORD_MAX) {
            return fail(showTip, R.string.input_password_length);
        }
        return true;
    }

    public static boolean checkVerifyCode(String code, boolean showTip) {
        if (TextUtils.isEmpty(code)) {
            return fail(showTip, R.string.input_code_empty);
        }
        return VERIFY_CODE.matcher(code).matches() || fail(showTip, R.string.input_code_invalid);
    }

    /**
     * Old and new password for a change: both valid, and the new one differs from the old one.
     */
    public static boolean checkResetPwd(String oldPwd, String newPwd) {
        if (!checkPassword(oldPwd, true)) {
            return false;
        }
        if (TextUtils.isEmpty(newPwd)) {
            return fail(true, R.string.login_util_input_new_pwd);
        }
        if (!checkPassword(newPwd, true)) {
            return false;
        }
        return !TextUtils.equals(oldPwd, newPwd) || fail(true, R.string.input_password_same);
    }

    /**
     * Keeps the account as the last one used; an empty one (say, the e-mail of a phone account)
     * leaves the saved account as it is.
     */
    public static void saveHistoryAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return;
        }
        SPUtil.put(KEY_HISTORY_ACCOUNT, account);
    }

    /**
     * Keeps the phone as the last account when there is one, else the e-mail address.
     */
    public static void saveHistoryAccount(String phone, String email) {
        if (!TextUtils.isEmpty(phone)) {
            saveHistoryAccount(phone);
        } else if (!TextUtils.isEmpty(email)) {
            saveHistoryAccount(email);
        }
        if (!TextUtils.isEmpty(email)) {
            SPUtil.put(KEY_HISTORY_EMAIL, email);
        }
    }

    public static String getHistoryAccount() {
        return (String) SPUtil.get(KEY_HISTORY_ACCOUNT, "");
    }

    /**
     * Fills the field with the last account and puts the cursor at its end.
     */
    public static void showHistoryAccount(EditText editText) {
        if (editText == null) return;
        String account = getHistoryAccount();
        editText.setText(account);
        editText.setSelection(editText.getText().length());
    }

    public static void saveHistoryRegion(String locale) {
        SPUtil.put(KEY_HISTORY_REGION, locale == null ? "" : locale);
    }

    public static String getHistoryRegion() {
        return (String) SPUtil.get(KEY_HISTORY_REGION, "");
    }
}
