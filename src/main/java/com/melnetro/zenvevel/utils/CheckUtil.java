package com.melnetro.zenvevel.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks of what the user typed.
 */
public class CheckUtil {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern PHONE = Pattern.compile("^\\d{5,15}$");
    private static final Pattern VERIFY = Pattern.compile("^\\d{4,6}$");

    public static boolean checkEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email.trim()).matches();
    }

    public static boolean checkPhone(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone.trim()).matches();
    }

    public static boolean checkVerify(String code) {
        return !TextUtils.isEmpty(code) && VERIFY.matcher(code.trim()).matches();
    }

    /** Whether every view holds non-blank text. */
    public static boolean isAllNotEmpty(TextView... views) {
        for (TextView view : views) {
            if (view == null || TextUtils.isEmpty(view.getText().toString().trim())) return false;
        }
        return true;
    }

    /**
     * Shows the text in the view with each web address made a tappable link; in the user's own
     * bubble the links keep the text colour, elsewhere they take the theme's link colour.
     */
    public static void convertToLinkText(boolean isMyself, String text, TextView view) {
        view.setText(convertToLinkText(text));
        view.setMovementMethod(LinkMovementMethod.getInstance());
        if (isMyself) view.setLinkTextColor(view.getCurrentTextColor());
    }

    /** The text with each web address in it made a link. */
    private static SpannableString convertToLinkText(CharSequence text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Matcher matcher = Patterns.WEB_URL.matcher(spannable);
        while (matcher.find()) {
            String url = matcher.group();
            if (!url.startsWith("http")) url = "http://" + url;
            spannable.setSpan(new URLSpan(url), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
