/*
 * Runs a full-screen video call overlay with two phases. Before the call connects it shows the
 * other party's name, a circular avatar that pulses in size, and accept/reject or cancel buttons.
 * After changeViewAfterAccepted it shows the in-call toolbar, the gift group and the translation
 * transcript. Every button tap becomes one integer action code delivered to a single
 * OnVideoActionListener. Text, time, toast and transcript updates are posted to the view's UI
 * thread. The public init(UserInfo, ...) must run before the pulse can start, because it assigns
 * the avatar view that the size and attach callbacks check.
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
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.ImageUtils;
import com.melnetro.zenvevel.widget.WaterWave.view.WaveLayout;

import io.rong.imlib.model.UserInfo;

import java.text.DecimalFormat;

import melnetro.basecode.utils.LogUtil;

public class VideoCallView5 extends ConstraintLayout {

    /**
     * Action codes passed to OnVideoActionListener.onVideoCallViewAction. Each tappable control
     * reports exactly one of these.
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

    private TextView tvTime;
    private ImageView ivTrans;
    private LinearLayout mViewButtons;
    private LinearLayout mViewGiftGroup;
    private VideoCallTrans mVideoCallTrans;
    private TextView tvToastBottom;
    private TextView tvToastCenter;
    private ImageView imageBg;
    private WaveLayout waveLayout;
    private ImageView ivHead;
    /**
     * Records the last value passed to showBottomButtons.
     */
    private boolean isShowButtons;
    private boolean isTransOn = false;

    private OnVideoActionListener mVideoCallListener;
    private OnFullClickListener mOnFullClickListener;

    public VideoCallView5(Context context) {
        this(context, null);
    }

    public VideoCallView5(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoCallView5(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Binds the views that exist from inflation on. The overloaded public init later fills in the
     * caller data and wires the buttons.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_video_call_view5, this, true);
        tvTime = findViewById(R.id.tv_video_call_time);
        ivTrans = findViewById(R.id.iv_video_call_trans);
        mViewButtons = findViewById(R.id.ll_video_call_button);
        mViewGiftGroup = findViewById(R.id.ll_video_call_gift_group);
        mVideoCallTrans = findViewById(R.id.video_call_trans);
        tvToastBottom = findViewById(R.id.tv_video_call_toast);
        tvToastCenter = findViewById(R.id.tv_video_call_toast_renew);
        imageBg = findViewById(R.id.iv_video_call_bg);
        waveLayout = findViewById(R.id.wave_layout);
    }


    /**
     * Base size in pixels for the avatar pulse, taken from the avatar's measured height. It stays
     * 0 until the runnable posted from onSizeChanged runs.
     */
    int width;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // ivHead is only assigned in setUserInfo, so a size change before the public init does not
        // start the pulse.
        if (ivHead == null) return;
        // Posting defers the read until after the current layout pass, so the avatar's measured
        // height is available.
        post(new Runnable() {
            @Override
            public void run() {
                width = ivHead.getMeasuredHeight();
                if (waveLayout != null) {
                    waveLayout.start();
                }
                // Every size change that gets here restarts the animation chain, replacing any
                // chain already running.
                starAnimat(isSmall2Big);
            }
        });
    }

    /**
     * The single animator currently driving the pulse. End callbacks compare against it to ignore
     * animators that were replaced or stopped.
     */
    private ValueAnimator mPulseAnimator;

    /**
     * The field is cleared before cancel() because cancelling an animator also delivers
     * onAnimationEnd. The end listener then sees a stale animator and does not chain a new leg.
     */
    private void stopPulse() {
        if (mPulseAnimator != null) {
            ValueAnimator old = mPulseAnimator;
            mPulseAnimator = null;
            old.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the pulse on reattach only when a size is already known and no animator is
        // running. Detaching clears mPulseAnimator through stopPulse.
        if (ivHead != null && width > 0 && mPulseAnimator == null) {
            starAnimat(isSmall2Big);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the chain so it does not keep resizing the avatar after the view leaves the
        // window.
        stopPulse();
        super.onDetachedFromWindow();
    }

    /**
     * Direction of the next pulse leg. It is flipped each time a leg ends naturally.
     */
    boolean isSmall2Big = true;

    /**
     * Runs one leg and chains the next. For example, with width 200 a grow leg animates 120 to 240
     * px over 2100 ms, decelerating. The next leg shrinks 240 to 120, accelerating, and so on
     * endlessly. With width 0 both ends are 0.
     */
    public void starAnimat(boolean small2big) {
        stopPulse();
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
                // The value is an Integer because of setIntValues. Width and height are set equal
                // so the avatar stays square.
                ivHead.getLayoutParams().width = (int) animation.getAnimatedValue();
                ivHead.getLayoutParams().height = (int) animation.getAnimatedValue();
                ivHead.requestLayout();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Ends from animators that were cancelled or superseded are ignored, so only the
                // live animator continues the chain.
                if (animation != mPulseAnimator) return;
                valueAnimator.cancel();
                isSmall2Big = !isSmall2Big;
                starAnimat(isSmall2Big);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Assigned before start so the identity check in onAnimationEnd matches this animator.
        mPulseAnimator = valueAnimator;
        valueAnimator.start();
    }


    /**
     * 初始化UI
     *
     * @param listener 按钮点击事件监听
     */
    public void init(UserInfo otherInfo, boolean isSponsor, OnVideoActionListener listener, String otherNickName, String otherHeadImg) {
        // isSponsor true means this side placed the call. The hint then reads as outgoing, the
        // accept button is hidden, and the reject button reads and reports CANCEL instead of REJECT.
        mVideoCallListener = listener;

        TextView tvHint = findViewById(R.id.tv_video_call_hint);
        tvHint.setText(isSponsor ? R.string.video_call_calling_out : R.string.video_call_calling_in);

        FrameLayout flBodyAccept = findViewById(R.id.fl_video_call_accept);
        flBodyAccept.setVisibility(isSponsor ? GONE : VISIBLE);
        // The accept listener is attached even when the accept body is hidden for the caller.
        findViewById(R.id.iv_video_call_accept).setOnClickListener(view -> onClickAction(ACCEPT));
        TextView reject = findViewById(R.id.iv_video_call_reject);
        reject.setText(isSponsor ? R.string.cancel : R.string.reject);
        reject.setOnClickListener(view -> onClickAction(isSponsor ? CANCEL : REJECT));
        // This is also where ivHead gets assigned, which the pulse logic depends on.
        setUserInfo(otherNickName, otherHeadImg);
    }

    /**
     * Captures the background image's drawing cache, blurs that bitmap through ImageUtils, and
     * shows the result at 80% opacity.
     */
    public void setBackgroundBlur() {
        imageBg.setAlpha(0.8f);
        imageBg.setDrawingCacheEnabled(true);
        Bitmap blur = imageBg.getDrawingCache();

        blur = ImageUtils.blur(getContext(), blur);
        imageBg.setImageBitmap(blur);
    }


    private void setUserInfo(String name, String headImg) {
        ((TextView) findViewById(R.id.tv_video_call_name)).setText(name);
        ivHead = findViewById(R.id.iv_video_call_head);
        // A null or empty URL skips loading, leaving whatever image the layout gives the avatar.
        if (!TextUtils.isEmpty(headImg)) {
            getResources().getDimensionPixelSize(R.dimen.video_call_head_corner);
            GlideApp.with(getContext())
                    .load(headImg)
                    .transform(new CircleCrop())
                    .into(ivHead);
        }
    }

    /**
     * A code is delivered only when a listener is set and ClickUtil.cantClick() returns false.
     * Otherwise the tap is dropped.
     */
    private void onClickAction(int code) {
        if (mVideoCallListener != null) {
            if (!ClickUtil.cantClick()) {
                mVideoCallListener.onVideoCallViewAction(code);
            }
        }
    }

    /**
     * 更新聊天时间
     */
    public void updateTime(long time) {
        // Converts milliseconds to whole seconds, then splits them. For example, 3725000 ms
        // becomes 3725 s, then hour 1, minute 2, second 5, formatted "01", "02", "05". The "00"
        // pattern is a minimum, so 100 or more hours print in full. Only setText is posted.
        time = time / 1000;
        int hour = (int) (time / 3600);
        int minute = (int) ((time % 3600) / 60);
        int second = (int) (time % 60);

        String timeHour = new DecimalFormat("00").format(hour);
        String timeMinute = new DecimalFormat("00").format(minute);
        String timeSecond = new DecimalFormat("00").format(second);

        String time1 = getResources().getString(R.string.video_call_chat_time, timeHour, timeMinute, timeSecond);

        post(() -> tvTime.setText(time1));
    }


    public void setOnFullClickListener(OnFullClickListener listener) {
        mOnFullClickListener = listener;
    }

    /**
     * 接通后更改按钮
     */
    public void changeViewAfterAccepted() {
        // 隐藏等待接通界面
        ConstraintLayout clBody = findViewById(R.id.cl_video_call_before_accepted);
        // Hides the waiting-for-answer section.
        clBody.setVisibility(GONE);

        showBottomButtons(true);
        // 礼物
        mViewGiftGroup.setVisibility(VISIBLE);
        ImageView ivGift = findViewById(R.id.iv_video_call_gift);
        ivGift.setOnClickListener(v -> onClickAction(SEND_GIFT));

        // 用户类型为2时隐藏礼物图标
        if (MyApp.getInstance().getUserInfo().getUserType() == 2) {
            ivGift.setVisibility(GONE);
        }
        // 续时
        findViewById(R.id.iv_video_call_renew).setOnClickListener(v -> onClickAction(TRANS_RENEW));
        // 输入
        findViewById(R.id.fl_video_call_input).setOnClickListener(v -> onClickAction(ENTER_TEXT));
        // 摄像
        findViewById(R.id.iv_video_call_camera).setOnClickListener(v -> onClickAction(SWAP_CAMERA));
        // 翻译
        ivTrans.setOnClickListener(v -> onClickAction(SWITCH_TRANS));
        // 举报
        findViewById(R.id.iv_video_call_report).setOnClickListener(v -> onClickAction(REPORT));
        // 挂断
        findViewById(R.id.iv_video_call_hangup).setOnClickListener(v -> onClickAction(HANGUP));
        // Taps on the bare overlay and taps on the transcript list both go to the same
        // OnFullClickListener. The listener is read at tap time, so it can be set later.
        setOnClickListener((View v) -> {
            if (mOnFullClickListener != null) {
                mOnFullClickListener.onFullClick();
            }
        });
        mVideoCallTrans.setOnListTapListener(v -> {
            if (mOnFullClickListener != null) {
                mOnFullClickListener.onFullClick();
            }
        });
        mVideoCallTrans.setAnchorMode(true);
    }


    /**
     * 添加一条翻译消息
     */
    public void addTransMsg(String original, String trans, boolean isSelf) {
        // The transcript is changed on the UI thread. Nothing is added if the transcript view was
        // not found.
        post(() -> {
            if (mVideoCallTrans != null) {
                mVideoCallTrans.addTransMsg(original, trans, isSelf);
            }
        });
    }

    public void addGiftMsg(String GiftCode, boolean isSelf) {
        post(() -> {
            if (mVideoCallTrans != null) {
                mVideoCallTrans.addGiftMsg(GiftCode, isSelf);
            }
        });
    }

    /**
     * 更新翻译开关的背景
     */
    public void updateTransStatus(boolean transOn) {
        // The flag changes immediately on the calling thread, while the icon changes later in the
        // posted runnable.
        isTransOn = transOn;
        LogUtil.e("VideoCallView", "updateTransStatus :" + transOn);
        post(() -> ivTrans.setImageResource(transOn ? R.mipmap.bg_video_turn_trans_on : R.mipmap.bg_video_turn_trans_off));
    }

    public boolean isTransOn() {
        return isTransOn;
    }


    /**
     * 显示续费toast，传入剩余时间
     */
    public void toastCenter(long transLastMills) {
        // Only exact whole seconds of 600, 300, 180 and 60 show a toast. For example, 300000 to
        // 300999 ms gives 300 s, shown as 5 minutes, while 299999 ms gives 299 s and shows
        // nothing.
        long s = transLastMills / 1000L;
        if (s == 600 || s == 300 || s == 180 || s == 60) {
            String message = getResources().getString(R.string.video_call_last_time, (int) (s / 60));
            post(() -> {
                tvToastCenter.setVisibility(VISIBLE);
                tvToastCenter.setText(message);
                // The renew toast hides itself 3 seconds after being shown.
                postDelayed(() -> tvToastCenter.setVisibility(INVISIBLE), 3000);
            });
        }
    }

    public void toastBottom(int strId) {
        post(() -> {
            tvToastBottom.setVisibility(VISIBLE);
            tvToastBottom.setText(strId);
            // The bottom toast hides itself 2 seconds after being shown.
            postDelayed(() -> tvToastBottom.setVisibility(INVISIBLE), 2000);
        });
    }


    private Runnable mRunnableHideButtons = () ->
            showBottomButtons(false);


    public void showBottomButtons(boolean show) {
        isShowButtons = show;
        // INVISIBLE keeps the buttons' space in the layout, unlike GONE.
        int visibility = show ? VISIBLE : INVISIBLE;
        mViewButtons.setVisibility(visibility);
    }


    /**
     * Mirrors the last value passed to showVideoTrans.
     */
    public boolean isShowVideoTrans;

    public void showVideoTrans(boolean show) {
        isShowVideoTrans = show;
        int visibility = show ? VISIBLE : INVISIBLE;
        mVideoCallTrans.setVisibility(visibility);
    }


    /**
     * Receives the action codes declared at the top of the class.
     */
    public interface OnVideoActionListener {
        /**
         * 按钮点击事件
         *
         * @param code 按钮码
         */
        void onVideoCallViewAction(int code);
    }

    public interface OnFullClickListener {
        void onFullClick();
    }

}
