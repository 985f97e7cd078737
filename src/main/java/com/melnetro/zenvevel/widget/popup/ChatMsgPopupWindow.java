/*
 * Builds a horizontal strip of white text buttons for a long-pressed chat message and shows it
 * above the message view. The constructor chooses the buttons, in a fixed order, from the message
 * content's class, its sent status, who sent it and when. Each button dismisses the popup and then
 * passes its action code and the entity to the listener, which must be set before the tap to
 * receive it.
 */
package com.melnetro.zenvevel.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.MessageEntity;
import com.melnetro.zenvevel.rong.CustomEmotionMessage;

import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * The actions of a long-pressed chat message, shown above it: add a sticker as emotion (10), delete (11),
 * resend (12, failed messages), revoke (13, own messages of the last 2 minutes), copy or save
 * (14) and report (15, the other side's messages).
 */
public class ChatMsgPopupWindow extends PopupWindow {
    public static final int ACTION_ADD_EMOTION = 10;
    public static final int ACTION_DELETE = 11;
    public static final int ACTION_RESEND = 12;
    public static final int ACTION_REVOKE = 13;
    public static final int ACTION_COPY_OR_SAVE = 14;
    public static final int ACTION_REPORT = 15;
    /**
     * 2 * 60 * 1000 = 120000 ms.
     */
    static final long REVOKE_WINDOW_MS = 2 * 60 * 1000;

    public interface OnChatMsgActionListener {
        void onChatMsgSelected(int which, MessageEntity messageEntity);
    }

    /**
     * Passed back unchanged with every action.
     */
    private final MessageEntity mEntity;
    private final LinearLayout mContainer;
    private OnChatMsgActionListener mListener;

    public ChatMsgPopupWindow(Context context, MessageEntity entity) {
        super(context);
        mEntity = entity;
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        mContainer.setBackgroundColor(0xE6333333);
        setContentView(mContainer);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background together with outside-touchable lets a touch outside the popup
        // dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);
        Message m = entity.mMessage;
        // A null message leaves content null. Then only delete, and report for the other side's
        // messages, are offered.
        Object content = m == null ? null : m.getContent();
        // Text and voice get a copy label; image, sticker and file get a save label. Both use
        // ACTION_COPY_OR_SAVE, so the listener has to check the message content to tell which was
        // meant.
        if (content instanceof TextMessage || content instanceof VoiceMessage) {
            add(context, R.string.msg_copy, ACTION_COPY_OR_SAVE);
        } else if (content instanceof ImageMessage || content instanceof CustomEmotionMessage || content instanceof FileMessage) {
            add(context, R.string.msg_save, ACTION_COPY_OR_SAVE);
        }
        if (content instanceof CustomEmotionMessage) { // the chat adds stickers only, not photos
            add(context, R.string.msg_add_emotion, ACTION_ADD_EMOTION);
        }
        // Resend appears only for the user's own messages whose send failed.
        if (m != null && m.getSentStatus() == Message.SentStatus.FAILED && entity.isSelf()) {
            add(context, R.string.msg_resend, ACTION_RESEND);
        }
        // Revoke appears only for own messages not marked failed and sent less than 120000 ms
        // before System.currentTimeMillis(). A message sent 90 s ago qualifies and one sent 150 s
        // ago does not. The check runs once, when the popup is built.
        if (m != null && entity.isSelf() && m.getSentStatus() != Message.SentStatus.FAILED
                && System.currentTimeMillis() - m.getSentTime() < REVOKE_WINDOW_MS) {
            add(context, R.string.msg_revoke, ACTION_REVOKE);
        }
        // Delete is added in every case, so the strip is never empty.
        add(context, R.string.msg_delete, ACTION_DELETE);
        if (!entity.isSelf()) {
            add(context, R.string.msg_report, ACTION_REPORT);
        }
    }

    private void add(Context context, int textRes, final int which) {
        TextView item = new TextView(context);
        item.setText(textRes);
        item.setTextColor(0xFFFFFFFF);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        item.setPadding(pad, pad, pad, pad);
        item.setTag(which);
        item.setOnClickListener(v -> {
            // The popup closes before the callback, and it closes even when no listener is set.
            dismiss();
            if (mListener != null) {
                mListener.onChatMsgSelected(which, mEntity);
            }
        });
        mContainer.addView(item);
    }

    public void setOnChatMsgActionListener(OnChatMsgActionListener listener) {
        mListener = listener;
    }

    /** Shows the actions centred above the message view. */
    public void showOnMsgView(View msgView) {
        // Measured without limits because the popup has not been laid out yet, and its size is
        // needed to place it.
        mContainer.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] loc = new int[2];
        msgView.getLocationOnScreen(loc);
        // Centres the strip over the message and puts its bottom on the message's top. A 300 px
        // message at x 100 with a 200 px strip gives x 150.
        int x = loc[0] + (msgView.getWidth() - mContainer.getMeasuredWidth()) / 2;
        int y = loc[1] - mContainer.getMeasuredHeight();
        // Clamping to 0 pins the strip to the screen edge for messages near the top or left, where
        // it may overlap the message.
        showAtLocation(msgView, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
    }
}
