/*
 * Maps a conversation id to an official-account icon by comparing it with five ids read from
 * ApolloConfig, and returns -1 when none match; isOffice is built on that lookup.
 * convertOfficeMoments applies only to those official ids: it finds the first "@...@" segment with
 * getString, swaps it for a clickable " 点我入群" label and, on tap, opens a QQ group-join URI through
 * goJoinQQIntent. checkIsOfficial uses a separate test: a fixed id, two id suffixes, or a locally
 * stored free-times flag for the current user.
 */
package com.melnetro.zenvevel.adapter.circle.office;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.manager.WordChatFreeTimesManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import melnetro.basecode.utils.ToastUtil;

public class OfficeCheckUtils {

    /**
     * Sentinel returned by getOfficeIcon when the id matches no configured official id; isOffice
     * compares against it.
     */
    public static final int OFFICE_CHECK_NOT_OFFICE = -1;
    /**
     * Indexed by the position of each match in getOfficeIcon: 0 abroad, 1 activity, 2 mainland, 3
     * pay, 4 contact-pay-service. Slots 3 and 4 share one drawable, and ICON_CHAT keeps the same
     * order for the chat screen.
     */
    private static final int[] ICON = {R.mipmap.official_foreign, R.mipmap.official_activity, R.mipmap.official_inland, R.mipmap.official_pay, R.mipmap.official_pay};
    private static final int[] ICON_CHAT = {R.mipmap.official_foreign_chat, R.mipmap.official_activity_chat, R.mipmap.official_inland_chat, R.mipmap.official_pay, R.mipmap.official_pay};

    public static final String QQ_LINK = " 点我入群";
    public static final String MATCH_LINK = "@.+@";
    public static final String JOIN_QQ_CODE = "YOUR_QQ_GROUP_KEY";

    /**
     * 获取官方图标
     */
    public static int getOfficeIcon(String talkId) {
        // Uses the non-chat icon set.
        return getOfficeIcon(talkId, false);
    }

    /**
     * 获取官方图标
     */
    public static int getOfficeIcon(String talkId, boolean isChatActivity) {
        // First match wins, so if two configured ids were equal, the earlier slot's icon would be
        // returned.
        int[] array = isChatActivity ? ICON_CHAT : ICON;
        if (TextUtils.equals(talkId, ApolloConfig.office_id_abroad)) {
            return array[0];
        } else if (TextUtils.equals(talkId, ApolloConfig.office_id_activity)) {
            return array[1];
        } else if (TextUtils.equals(talkId, ApolloConfig.office_id_mainland)) {
            return array[2];
        } else if (TextUtils.equals(talkId, ApolloConfig.office_id_pay)) {
            return array[3];
        } else if (TextUtils.equals(talkId, ApolloConfig.office_id_contact_pay_service)) {
            return array[4];
        }
        return OFFICE_CHECK_NOT_OFFICE;
    }

    public static boolean isOffice(String talkId) {
        // True only when the id equals one of the five configured official ids.
        return getOfficeIcon(talkId) != OFFICE_CHECK_NOT_OFFICE;
    }
    /**
     * 是官方的动态
     */
    public static CharSequence convertOfficeMoments(String talkId, final Context context, String momentsText) {
        if (isOffice(talkId)) {
            String clickText = getString(momentsText);
            // Text with no "@...@" segment is returned unchanged.
            if (TextUtils.isEmpty(clickText)) {
                return momentsText;
            }
            // replace swaps every occurrence of the matched text, while indexOf locates the first
            // label. Example: "加群@x@" becomes "加群 点我入群", start = 2.
            String convert = momentsText.replace(clickText, QQ_LINK);
            int start = convert.indexOf(QQ_LINK);
            SpannableString ss = new SpannableString(convert);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // The link colour comes from the application context rather than the passed
                    // context, and the underline is removed.
                    ds.setColor(ContextCompat.getColor(MyApp.getInstance(),R.color.colorAccent));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                  goJoinQQIntent(context);
                }
            };
            // QQ_LINK is five chars long (a space plus four characters), so start..start+5 covers
            // exactly the inserted label.
            ss.setSpan(clickableSpan, start, start+5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return ss;
        } else {
            return momentsText;
        }
    }

    public static void goJoinQQIntent(Context context) {
        Intent intent = new Intent();
        // JOIN_QQ_CODE is appended as the final "k" parameter of the URL-encoded group link inside
        // the QQ scheme URI.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + JOIN_QQ_CODE));
        try {
            // When no installed app handles this scheme, startActivity throws; the catch shows a
            // "QQ not installed" toast instead of crashing.
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showShortMessage(context.getString(R.string.qq_not_installed));
        }
    }

    public static String getString(CharSequence sequence) {
        Pattern pattern = Pattern.compile(MATCH_LINK);
        Matcher matcher = pattern.matcher(sequence);
        // Only the first match is used; an empty string means no match.
        if (matcher.find()) {
            return matcher.group();
        } else {
            return "";
        }
    }

    /**
     * 判断是否是官方消息
     */
    public static boolean checkIsOfficial(String friendTalkId) {
        if (TextUtils.isEmpty(friendTalkId)) {
            return false;
        }
        // Id "29999", or any id ending in "8888" or "5555", counts as official on its own.
        if ("29999".equals(friendTalkId) || friendTalkId.endsWith("8888") || friendTalkId.endsWith("5555")) {
            return true;
        } else {
            // This checks the logged-in user's own talk id, not friendTalkId, so any non-empty
            // friend id is treated as official while the local user has free word-chat times.
            if (WordChatFreeTimesManager.isHasWordChatFreeTimesFromLocal(MyApp.getInstance().getTalkId())) {
                return true;
            } else {
                return false;
            }
        }
    }



}
