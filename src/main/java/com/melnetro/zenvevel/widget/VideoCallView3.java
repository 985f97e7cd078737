/*
 * A video call screen built as a ConstraintLayout. Before the call is answered it shows the peer's
 * name, a circle-cropped avatar that pulses in size, and accept/reject buttons; a grab-chat panel
 * can be laid over that stage. After changeViewAfterAccepted it shows in-call controls, the timer,
 * toasts and translation or gift messages. Every button reports to one OnVideoActionListener as an
 * int action code, and background-thread updates are posted to the view's queue. init(UserInfo,
 * ...) must run before any tap reaches the listener. updateTime relies on ivHangup, which is only
 * assigned in changeViewAfterAccepted.
 */
package com.melnetro.zenvevel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.IMUserInfo;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.ImageUtils;
import com.melnetro.zenvevel.widget.WaterWave.view.WaveLayout;

import io.rong.imlib.model.UserInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;

import melnetro.basecode.utils.LogUtil;

public class VideoCallView3 extends ConstraintLayout {

    private TextView tvTime;
    private ImageView ivTrans;
    private TextView tvVideoCallBlueDiamond;
    private LinearLayout mViewButtons;
    private LinearLayout mViewGiftGroup;
    private VideoCallTrans mVideoCallTrans;
    private OnVideoActionListener mVideoCallListener;
    private TextView tvToastBottom;
    private TextView tvToastCenter;
    private ImageView imageBg;
    /**
     * Assigned in setUserInfo. It stays null until init(UserInfo, ...) runs, so the size-change
     * and attach hooks skip the pulse animation before then.
     */
    private ImageView ivHead;
    /**
     * Mirrors the last value passed to showVideoTrans; nothing else in this class writes it.
     */
    public boolean isShowVideoTrans;
    /**
     * Set synchronously in updateTransStatus, so isTransOn() returns the new state before the
     * posted icon change runs.
     */
    private boolean isTransOn;
    private ImageView ivHangup;
    private WaveLayout waveLayout;
    private TextView tvGrapChatHint;

    private OnFullClickListener mOnFullClickListener;

    /**
     * Action codes passed to OnVideoActionListener.onVideoCallViewAction; each button maps to
     * exactly one code.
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

    public VideoCallView3(Context context) {
        this(context, null);
    }

    public VideoCallView3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoCallView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout with this view as the attached parent and caches child views. Only
     * tvGrapChatHint is hidden here; the grab-chat setup shows it and changeViewAfterAccepted
     * hides it again.
     */
    private void init(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_video_call_view3, this, true);
        tvTime = findViewById(R.id.tv_video_call_time);
        ivTrans = findViewById(R.id.iv_video_call_trans);
        tvVideoCallBlueDiamond = findViewById(R.id.tv_video_call_blue_diamond);
        mViewButtons = findViewById(R.id.ll_video_call_button);
        mViewGiftGroup = findViewById(R.id.ll_video_call_gift_group);
        mVideoCallTrans = findViewById(R.id.video_call_trans);
        tvToastBottom = findViewById(R.id.tv_video_call_toast);
        tvToastCenter = findViewById(R.id.tv_video_call_toast_renew);
        imageBg = findViewById(R.id.iv_video_call_bg);
        waveLayout = findViewById(R.id.wave_layout);
        tvGrapChatHint = findViewById(R.id.tv_grap_chat_hint);
        tvGrapChatHint.setVisibility(GONE);
    }

    /**
     * Switches the pre-accept screen to grab-chat mode. It clears the container background, hides
     * the wave and the hint text, and adds a full-size GrapChatFrameLayout on top. The panel is
     * given the id home_item_content_icon so changeViewAfterAccepted can find and remove it.
     */
    public void setUpGrabChatRecyclerViewData(ArrayList<IMUserInfo> userInfoArrayList) {
        findViewById(R.id.container).setBackgroundColor(0);
        tvGrapChatHint.setVisibility(VISIBLE);
        waveLayout.setVisibility(GONE);
        findViewById(R.id.tv_video_call_hint).setVisibility(GONE);
        GrapChatFrameLayout mGrapChatRecyclerView = new GrapChatFrameLayout(getContext());
        mGrapChatRecyclerView.setId(R.id.home_item_content_icon);
        mGrapChatRecyclerView.initView(userInfoArrayList);
        mGrapChatRecyclerView.setLayoutParams(new ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.addView(mGrapChatRecyclerView);
        // The panel's close view cancels the call and goes through the same listener and click
        // throttle as the other buttons.
        mGrapChatRecyclerView.findViewById(R.id.close_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickAction(CANCEL);
            }
        });
    }

    public void setVideoCallBlueDiamond(boolean isVisible) {
        tvVideoCallBlueDiamond.setVisibility(isVisible ? VISIBLE : GONE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posting defers the work until after layout, so ivHead.getMeasuredHeight() returns the
        // real size. That height becomes the base width for the pulse.
        if (ivHead == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                width = ivHead.getMeasuredHeight();
                if (waveLayout != null) {
                    waveLayout.start();
                }
                starAnimat(isSmall2Big);
            }
        });
    }

    /**
     * Direction of the next pulse; it flips after each completed pulse so the animation
     * alternates.
     */
    boolean isSmall2Big = true;
    /**
     * Base avatar size in pixels, taken from ivHead's measured height. It stays 0 until the first
     * size change.
     */
    int width;
    private ValueAnimator mHeadAnimator;

    /**
     * Animates ivHead's width and height together between 0.6x and 1.2x of width over 2100 ms.
     * Growing decelerates and shrinking accelerates. For example, width 100 grows 60→120 px, then
     * the end listener starts 120→60. Any running pulse is cancelled first so only one animator
     * drives the head.
     */
    public void starAnimat(final boolean small2big) {
        if (mHeadAnimator != null) mHeadAnimator.cancel();
        ValueAnimator valueAnimator = new ValueAnimator();
        if (small2big) {
            valueAnimator.setIntValues((int) (width * 0.6), (int) (width * 1.2));
            valueAnimator.setDuration(2100);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
        } else {
            valueAnimator.setIntValues((int) (width * 1.2), (int) (width * 0.6));
            valueAnimator.setDuration(2100);
            valueAnimator.setInterpolator(new AccelerateInterpolator());
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                ivHead.getLayoutParams().width = (Integer) animation.getAnimatedValue();
                ivHead.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                ivHead.requestLayout();
            }
        });

        // When one pulse ends, start the reverse direction so the head keeps breathing
        valueAnimator.addListener(new Animator.AnimatorListener() {
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) return;
                valueAnimator.cancel();
                // Flips the shared direction, so a later restart from onAttachedToWindow or
                // onSizeChanged continues in the opposite direction.
                isSmall2Big = !isSmall2Big;
                starAnimat(isSmall2Big);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mHeadAnimator = valueAnimator;
        valueAnimator.start();

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes pulsing after the view is re-attached, but only once a size is known and the
        // animator was cleared on detach. This avoids a second animator running alongside the
        // first.
        if (ivHead != null && width > 0 && mHeadAnimator == null) {
            starAnimat(isSmall2Big);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the pulse and clears the reference when the view leaves the window, so the
        // animator no longer drives ivHead; onAttachedToWindow can start it again.
        super.onDetachedFromWindow();
        if (mHeadAnimator != null) {
            mHeadAnimator.cancel();
            mHeadAnimator = null;
        }
    }

    /**
     * Sets the listener and the hint text. Recommend mode overrides the outgoing/incoming wording.
     * The accept button is hidden on outgoing calls, and the reject label reads cancel on outgoing
     * calls. The name view shows userId; the userInfo parameter is not read.
     */
    public void init(UserInfo userInfo, boolean isCallOut, OnVideoActionListener videoCallListener, String userId, String head, boolean isAnchorRecommend) {
        mVideoCallListener = videoCallListener;

        final TextView tvHint = findViewById(R.id.tv_video_call_hint);
        if (isAnchorRecommend) {
            tvHint.setText(R.string.connecting);
        } else {
            tvHint.setText(isCallOut ? R.string.video_call_calling_out : R.string.video_call_calling_in);
        }

        ((FrameLayout) findViewById(R.id.fl_video_call_accept)).setVisibility(isCallOut ? GONE : VISIBLE);
        ((TextView) findViewById(R.id.calls_reject_word)).setText(isCallOut ? R.string.cancel : R.string.reject);

        ((ImageView) findViewById(R.id.iv_video_call_accept)).setOnClickListener(v -> {
            // isAccept is set only for user type 2. Once set, the reject button below sends CANCEL
            // on outgoing calls and does nothing on incoming ones.
            if (MyApp.getInstance().getUserInfo().getUserType() == 2) {
                this.isAccept = true;
            }
            onClickAction(ACCEPT);
        });
        ((ImageView) findViewById(R.id.iv_video_call_reject)).setOnClickListener(v -> {
            if (isAccept) {
                if (isCallOut) {
                    onClickAction(CANCEL);
                }
            } else {
                // Before accepting, reject maps to CANCEL for outgoing calls and REJECT for
                // incoming calls.
                onClickAction(isCallOut ? CANCEL : REJECT);
            }
        });
        setUserInfo(userId, head);
    }

    /**
     * Dims the background to 80% alpha, takes the ImageView's drawing cache bitmap, blurs it
     * through ImageUtils and sets the result back as the image.
     */
    public void setBackgroundBlur() {
        imageBg.setAlpha(0.8f);
        imageBg.setDrawingCacheEnabled(true);
        Bitmap bmp = imageBg.getDrawingCache();
        bmp = ImageUtils.blur(this.getContext(), bmp);
        imageBg.setImageBitmap(bmp);
    }

    private void setUserInfo(String userId, String head) {
        ((TextView) findViewById(R.id.tv_video_call_name)).setText(userId);
        ivHead = findViewById(R.id.iv_video_call_head);
        // With an empty or null head URL no image is loaded, and ivHead keeps whatever the layout
        // gives it.
        if (!TextUtils.isEmpty(head)) {
            int headCorner = getResources().getDimensionPixelSize(R.dimen.video_call_head_corner);
            GlideApp.with(getContext())
                    .load(head)
                    .transform(new CircleCrop())
                    .into(ivHead);
        }
    }

    /**
     * Taps are dropped when no listener is set or when ClickUtil.cantClick() returns true. Every
     * button funnels through here.
     */
    private void onClickAction(int action) {
        if (mVideoCallListener != null && !ClickUtil.cantClick()) {
            mVideoCallListener.onVideoCallViewAction(action);
        }
    }

    /**
     * Formats elapsed time as two-digit hours, minutes and seconds. For example, 3723000 ms gives
     * 3723 s, which becomes "01", "02", "03". Hours are not capped, so 100 h or more formats with
     * three digits.
     */
    public void updateTime(long millis) {
        final int seconds = (int) (millis / 1000);
        final String h = new DecimalFormat("00").format(seconds / 3600);
        final String m = new DecimalFormat("00").format((seconds % 3600) / 60);
        final String s = new DecimalFormat("00").format(seconds % 60);
        final String time = getResources().getString(R.string.video_call_chat_time, h, m, s);
        post(() -> {
            tvTime.setText(time);

            // For user type 2 the hang-up button is disabled during seconds 0–29 of each minute
            // and enabled during 30–59. For example, 3723 s gives 3723 % 60 = 3, so it is
            // disabled.
            if (MyApp.getInstance().getUserInfo().getUserType() == 2) {
                if (seconds % 60 < 30) {
                    ivHangup.setEnabled(false);
                    ivHangup.setImageResource(R.mipmap.bg_video_hang_up_);
                } else {
                    ivHangup.setEnabled(true);
                    ivHangup.setImageResource(R.mipmap.bg_video_hang_up);
                }
            }
        });

    }

    public void setOnFullClickListener(OnFullClickListener onFullClickListener) {
        this.mOnFullClickListener = onFullClickListener;
    }

    private boolean isAccept;

    /**
     * Switches from the ringing stage to the in-call stage. It removes the grab-chat panel if one
     * was added, hides the pre-accept group, shows the bottom buttons and wires every in-call
     * control to its action code. It also assigns ivHangup, which updateTime needs.
     */
    public void changeViewAfterAccepted() {
        View viewById = findViewById(R.id.home_item_content_icon);
        if (viewById != null) {
            this.removeViewAt(this.indexOfChild(viewById));
        }

        final View container = findViewById(R.id.container);

        setVideoCallBlueDiamond(false);
        // The container background is cleared 1200 ms after accepting rather than at once.
        container.postDelayed(new Runnable() {
            public void run() {
                container.setBackgroundColor(0);
            }
        }, 1200);

        findViewById(R.id.cl_video_call_before_accepted).setVisibility(GONE);
        showBottomButtons(true);
        // gift container
        mViewGiftGroup.setVisibility(VISIBLE);
        // User type 2 never sees the gift group or gift button, even though the button's listener
        // is still set.
        if (MyApp.getInstance().getUserInfo().getUserType() == 2) {
            mViewGiftGroup.setVisibility(GONE);
        }

        tvGrapChatHint.setVisibility(GONE);
        ImageView ivGift = findViewById(R.id.iv_video_call_gift);
        ivGift.setOnClickListener(v -> onClickAction(SEND_GIFT));
        if (MyApp.getInstance().getUserInfo().getUserType() == 2) {
            ivGift.setVisibility(GONE);
        }
        ((ImageView) findViewById(R.id.iv_video_call_renew)).setOnClickListener(v -> onClickAction(TRANS_RENEW));
        ((FrameLayout) findViewById(R.id.fl_video_call_input)).setOnClickListener(v -> onClickAction(ENTER_TEXT));
        ((ImageView) findViewById(R.id.iv_video_call_camera)).setOnClickListener(v -> onClickAction(SWAP_CAMERA));
        ivTrans.setOnClickListener(v -> onClickAction(SWITCH_TRANS));
        ((ImageView) findViewById(R.id.iv_video_call_report)).setOnClickListener(v -> onClickAction(REPORT));
        ivHangup = findViewById(R.id.iv_video_call_hangup);
        ivHangup.setOnClickListener(v -> onClickAction(HANGUP));

        // Taps on empty areas of the view and taps on the translation list both raise the
        // full-click callback, when one is set.
        setOnClickListener(view -> {
            if (mOnFullClickListener != null) mOnFullClickListener.onFullClick();
        });
        mVideoCallTrans.setOnListTapListener(view -> {
            if (mOnFullClickListener != null) mOnFullClickListener.onFullClick();
        });
        mVideoCallTrans.setAnchorMode(true);
    }

    /**
     * Posts to the view's queue, so callers off the main thread can add messages. The null check
     * runs when the post executes.
     */
    public void addTransMsg(String origin, String translation, boolean isAccount) {
        post(() -> {
            if (mVideoCallTrans != null) {
                mVideoCallTrans.addTransMsg(origin, translation, isAccount);
            }
        });

    }

    public void addGiftMsg(String giftCode, boolean isAccount) {
        post(() -> {
            if (mVideoCallTrans != null) mVideoCallTrans.addGiftMsg(giftCode, isAccount);
        });
    }

    /**
     * Logs the change, stores the flag immediately and posts only the icon change.
     */
    public void updateTransStatus(boolean bOn) {
        LogUtil.e("VideoCallView", "updateTransStatus :" + bOn);
        isTransOn = bOn;
        post(() -> ivTrans.setImageResource(bOn ? R.mipmap.bg_video_turn_trans_on : R.mipmap.bg_video_turn_trans_off));
    }

    public boolean isTransOn() {
        return isTransOn;
    }

    /**
     * Shows a "minutes left" toast only when the whole-second remainder is exactly 600, 300, 180
     * or 60. For example, any millis from 300000 to 300999 gives 300 s and shows 5. The toast
     * hides to INVISIBLE after 3000 ms.
     */
    public void toastCenter(long millis) {
        final long seconds = millis / 1000;
        if (seconds == 10 * 60 || seconds == 5 * 60 || seconds == 3 * 60 || seconds == 60) {
            final String minute = getResources().getString(R.string.video_call_last_time, (int) (seconds / 60));
            post(() -> {
                tvToastCenter.setVisibility(VISIBLE);
                tvToastCenter.setText(minute);
                postDelayed(() -> tvToastCenter.setVisibility(INVISIBLE), 3000);
            });
        }
    }

    /**
     * Shows the given string resource at the bottom and hides it to INVISIBLE after 2000 ms.
     */
    public void toastBottom(int strId) {
        post(() -> {
            tvToastBottom.setVisibility(VISIBLE);
            tvToastBottom.setText(strId);
            postDelayed(() -> tvToastBottom.setVisibility(INVISIBLE), 2000);
        });
    }

    public void showBottomButtons(boolean show) {
        // INVISIBLE rather than GONE, so the button row keeps its space in the layout while
        // hidden.
        final int status = show ? VISIBLE : INVISIBLE;
        mViewButtons.setVisibility(status);
    }

    /**
     * Records the flag and toggles the translation list between VISIBLE and INVISIBLE, keeping its
     * layout space.
     */
    public void showVideoTrans(boolean show) {
        isShowVideoTrans = show;
        final int status = isShowVideoTrans ? VISIBLE : INVISIBLE;
        mVideoCallTrans.setVisibility(status);
    }

    /**
     * Fired by taps on the whole view or on the translation list once the call is accepted.
     */
    public interface OnFullClickListener {
        void onFullClick();
    }

    /**
     * Receives one of the action constants declared above; taps are dropped while it is null.
     */
    public interface OnVideoActionListener {
        void onVideoCallViewAction(int action);
    }
}
