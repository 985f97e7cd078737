/*
 * Builds the whole voice call layout in code: a header with picture, name, hint and timer, a
 * scrolling transcript in the middle, a short-lived message near the bottom, and two button groups
 * stacked at the bottom, one shown at a time. init sets who is on the other end and whether this
 * side placed the call; changeViewAfterAccepted swaps the pre-answer buttons for the in-call ones.
 * Button taps become int action codes passed to the listener; the view does not act on them
 * itself, so the owner calls setSpeakerState or updateTransStatus to show a new state. Methods
 * that post their changes run them on the UI thread whatever thread calls them; the others change
 * views directly.
 */
package com.melnetro.zenvevel.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.image.GlideApp;

import java.util.Locale;

import io.rong.imlib.model.UserInfo;

/**
 * The voice call screen's view: the other user's picture and name, the ringing hint, the call
 * time, and the buttons. Before the call is answered the caller sees "cancel" and the callee
 * "accept" and "reject"; afterwards "hang up", speaker, gift, translation, text and report. Every
 * button reports its action (the constants below) to the OnVideoActionListener. Translations and
 * gifts are listed in the middle.
 */
public class AudioCallView extends FrameLayout {
    /**
     * Codes sent through OnVideoActionListener; which code a shared button sends depends on state,
     * e.g. the reject button sends CANCEL on the calling side, and the speaker button sends
     * SPEAKER_OFF while the speaker is on.
     */
    public static final int ACCEPT = 1;
    public static final int REJECT = 2;
    public static final int CANCEL = 3;
    public static final int HANGUP = 4;
    public static final int SWAP_CAMERA = 5;
    public static final int SWITCH_TRANS = 6;
    public static final int TRANS_RENEW = 7;
    public static final int SEND_GIFT = 8;
    public static final int ENTER_TEXT = 9;
    public static final int REPORT = 10;
    public static final int SPEAKER_ON = 11;
    public static final int SPEAKER_OFF = 12;

    /** Mirrors the last requested visibility of the translation list. */
    public boolean isShowVideoTrans = true;

    private final ImageView mIvHead;
    private final TextView mTvName;
    private final TextView mTvHint;
    private final TextView mTvTime;
    private final TextView mTvToast;
    private final TextView mTvTrans;
    private final ScrollView mTransScroll;
    private final LinearLayout mBeforeButtons;
    private final LinearLayout mAfterButtons;
    private final Button mBtnAccept;
    private final Button mBtnReject;
    private final Button mBtnSpeaker;
    private final Button mBtnTrans;
    /**
     * Decides which speaker code a tap sends; it changes only through setSpeakerState, never on
     * the tap itself.
     */
    private boolean mSpeakerOn;
    /**
     * Set by init; decides whether the reject button sends CANCEL or REJECT.
     */
    private boolean mIsCallOut;
    private OnVideoActionListener mListener;
    /**
     * Called for taps on the background that no button takes.
     */
    private OnFullClickListener mOnFullClickListener;

    public AudioCallView(Context context) {
        this(context, null);
    }

    public AudioCallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(30, 30, 40));
        LinearLayout top = new LinearLayout(context);
        top.setOrientation(LinearLayout.VERTICAL);
        top.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = dp(24);
        top.setPadding(pad, pad * 2, pad, pad);
        mIvHead = new ImageView(context);
        mIvHead.setId(R.id.audio_call_head);
        top.addView(mIvHead, new LinearLayout.LayoutParams(dp(96), dp(96)));
        mTvName = text(context, R.id.audio_call_name, 20);
        top.addView(mTvName);
        mTvHint = text(context, R.id.audio_call_hint, 14);
        top.addView(mTvHint);
        mTvTime = text(context, R.id.audio_call_time, 16);
        mTvTime.setVisibility(GONE);
        top.addView(mTvTime);
        // Header pinned to the top; the transcript sits centred at 200 dp high and the message 140
        // dp above the bottom.
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mTransScroll = new ScrollView(context);
        mTvTrans = text(context, R.id.audio_call_trans, 14);
        mTvTrans.setGravity(Gravity.START);
        mTransScroll.addView(mTvTrans);
        LayoutParams transLp = new LayoutParams(LayoutParams.MATCH_PARENT, dp(200), Gravity.CENTER);
        addView(mTransScroll, transLp);

        mTvToast = text(context, R.id.audio_call_toast, 14);
        mTvToast.setVisibility(INVISIBLE);
        LayoutParams toastLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        toastLp.bottomMargin = dp(140);
        addView(mTvToast, toastLp);

        mBeforeButtons = row(context);
        mBtnReject = button(context, R.id.audio_call_reject, R.string.reject);
        mBtnAccept = button(context, R.id.audio_call_accept, R.string.accept);
        mBeforeButtons.addView(mBtnReject);
        mBeforeButtons.addView(mBtnAccept);
        // Both button groups share the same bottom placement and overlap; the pre-answer group
        // shows at first and the in-call group stays GONE until the call is accepted.
        addView(mBeforeButtons, bottomLp());

        mAfterButtons = row(context);
        // The in-call group is a vertical stack of two rows: speaker, translate and gift on top,
        // then text, report and hang up.
        mAfterButtons.setOrientation(LinearLayout.VERTICAL);
        LinearLayout first = row(context), second = row(context);
        mAfterButtons.addView(first);
        mAfterButtons.addView(second);
        mBtnSpeaker = button(context, R.id.audio_call_speaker, R.string.speaker);
        mBtnTrans = button(context, R.id.audio_call_trans_switch, R.string.translate);
        Button gift = button(context, R.id.audio_call_gift, R.string.gift);
        Button input = button(context, R.id.audio_call_input, R.string.text);
        Button report = button(context, R.id.audio_call_report, R.string.report);
        Button hangup = button(context, R.id.audio_call_hangup, R.string.hangup);
        first.addView(mBtnSpeaker);
        first.addView(mBtnTrans);
        first.addView(gift);
        second.addView(input);
        second.addView(report);
        second.addView(hangup);
        mAfterButtons.setVisibility(GONE);
        addView(mAfterButtons, bottomLp());

        mBtnAccept.setOnClickListener(v -> action(ACCEPT));
        // Decided at tap time, so it follows the last init call.
        mBtnReject.setOnClickListener(v -> action(mIsCallOut ? CANCEL : REJECT));
        hangup.setOnClickListener(v -> action(HANGUP));
        // Sends the opposite of the current state; the button's look does not change until
        // setSpeakerState is called.
        mBtnSpeaker.setOnClickListener(v -> action(mSpeakerOn ? SPEAKER_OFF : SPEAKER_ON));
        mBtnTrans.setOnClickListener(v -> action(SWITCH_TRANS));
        gift.setOnClickListener(v -> action(SEND_GIFT));
        input.setOnClickListener(v -> action(ENTER_TEXT));
        report.setOnClickListener(v -> action(REPORT));
        setOnClickListener(v -> {
            if (mOnFullClickListener != null) {
                mOnFullClickListener.onFullClick();
            }
        });
    }

    private int dp(int v) {
        // dp to px, truncated: 24 dp at density 2.75 gives 66 px.
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    private TextView text(Context c, int id, int sp) {
        TextView t = new TextView(c);
        t.setId(id);
        t.setTextColor(Color.WHITE);
        t.setTextSize(sp);
        t.setGravity(Gravity.CENTER);
        return t;
    }

    private Button button(Context c, int id, int text) {
        Button b = new Button(c);
        b.setId(id);
        b.setText(text);
        b.setAllCaps(false);
        // Speaker and Translate show they are on (selected) in their words' colour
        b.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{0xFF1565C0, b.getCurrentTextColor()}));
        return b;
    }

    private LinearLayout row(Context c) {
        LinearLayout l = new LinearLayout(c);
        l.setOrientation(LinearLayout.HORIZONTAL);
        l.setGravity(Gravity.CENTER);
        return l;
    }

    private LayoutParams bottomLp() {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        lp.bottomMargin = dp(32);
        return lp;
    }

    private void action(int action) {
        if (mListener != null) {
            mListener.onVideoCallViewAction(action);
        }
    }

    /** Shows the other user; isCallOut: this side is calling (only "cancel" before the answer). */
    public void init(UserInfo userInfo, boolean isCallOut, OnVideoActionListener listener, String name, String head) {
        mListener = listener;
        mIsCallOut = isCallOut;
        mTvName.setText(name);
        mTvHint.setText(isCallOut ? R.string.calling_out : R.string.calling_in);
        // On the calling side the accept button is removed and the reject button relabelled as
        // cancel.
        mBtnAccept.setVisibility(isCallOut ? GONE : VISIBLE);
        mBtnReject.setText(isCallOut ? R.string.cancel : R.string.reject);
        // The picture is loaded from head with Glide; the name shown is the name argument.
        GlideApp.with(mIvHead).load(head).into(mIvHead);
    }

    /** Switches to the in-call buttons; speakerOn: the audio starts on the speaker. */
    public void changeViewAfterAccepted(boolean speakerOn) {
        // Posted so the swap runs on the UI thread; the hint gives way to the timer and the
        // speaker button takes its starting state.
        post(() -> {
            mBeforeButtons.setVisibility(GONE);
            mAfterButtons.setVisibility(VISIBLE);
            mTvHint.setVisibility(GONE);
            mTvTime.setVisibility(VISIBLE);
            setSpeakerState(speakerOn);
        });
    }

    public void setSpeakerState(boolean on) {
        mSpeakerOn = on;
        mBtnSpeaker.setSelected(on);
    }

    public boolean isSpeakerOn() {
        return mSpeakerOn;
    }

    public void updateTime(long millis) {
        int seconds = (int) (millis / 1000);
        // Example: 3,725,400 ms is 3725 s, shown as 01:02:05; Locale.US keeps the digits ASCII.
        String time = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
        post(() -> mTvTime.setText(time));
    }

    /** A sentence and its translation, if any: isSelf from this side, else from the other. */
    public void addTransMsg(String origin, String translation, boolean isSelf) {
        post(() -> {
            // Lines from this side start with "> ", the other side's with "< "; a translation goes
            // indented on the next line, so origin "hi" with translation "hola" from this side
            // adds "> hi", then "   hola". The scroll then jumps to the newest line.
            mTvTrans.append((isSelf ? "> " : "< ") + origin + (TextUtils.isEmpty(translation) ? "" : "\n   " + translation) + "\n");
            mTransScroll.fullScroll(View.FOCUS_DOWN);
        });
    }

    public void addGiftMsg(String giftCode, boolean isSelf) {
        // Gifts go into the same transcript as speech, without scrolling to the bottom.
        post(() -> mTvTrans.append((isSelf ? "> " : "< ") + getResources().getString(R.string.gift) + ": " + giftCode + "\n"));
    }

    public void updateTransStatus(boolean on) {
        // Changes only the look; isTransOn reads this selected state back, so the button holds the
        // translation state.
        mBtnTrans.setSelected(on);
    }

    public boolean isTransOn() {
        return mBtnTrans.isSelected();
    }

    public void toastBottom(int strId) {
        post(() -> {
            mTvToast.setVisibility(VISIBLE);
            mTvToast.setText(strId);
            // Each call schedules its own hide 2 s later, and a hide scheduled by an earlier call
            // still runs.
            postDelayed(() -> mTvToast.setVisibility(INVISIBLE), 2000);
        });
    }

    public void showBottomButtons(boolean show) {
        // show while the pre-answer buttons are visible gives GONE, so the in-call buttons stay
        // hidden before the answer; show afterwards gives VISIBLE, and hiding gives INVISIBLE.
        mAfterButtons.setVisibility(show && mBeforeButtons.getVisibility() != VISIBLE ? VISIBLE : (show ? GONE : INVISIBLE));
    }

    public void showVideoTrans(boolean show) {
        isShowVideoTrans = show;
        // Hidden as INVISIBLE rather than GONE; the public flag records the request.
        mTransScroll.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public void setOnFullClickListener(OnFullClickListener listener) {
        mOnFullClickListener = listener;
    }

    public interface OnFullClickListener {
        void onFullClick();
    }

    public interface OnVideoActionListener {
        void onVideoCallViewAction(int action);
    }
}
