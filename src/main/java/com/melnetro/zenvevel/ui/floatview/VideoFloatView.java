/*
 * Inflates a switch-style widget (background, sliding white circle, tip text) and handles its own
 * dragging and tap detection inside its parent. A tap calls performClick, which notifies the
 * optional ChangeStatusListener and then any OnClickListener. setStatus animates the circle and
 * then swaps the background to the on or off image. Bounds from a drag are stored through
 * setLayoutValue, and onLayout keeps using them in place of the parent's. The last status is kept
 * in a static field shared by every instance.
 */
package com.melnetro.zenvevel.ui.floatview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;

import melnetro.basecode.utils.LogUtil;

public class VideoFloatView extends RelativeLayout {

    private ImageView mImageSwitchBg, mImageWhiteCircle;
    private TextView mTextTipFloat;
    /**
     * Static, so it holds the status last set on any instance; setStatus runs the on animation for
     * 0 and the off animation for any other value.
     */
    public static int mStatus = 1;

    public void setChangeStatusListener(ChangeStatusListener mChangeStatusListener) {
        this.mChangeStatusListener = mChangeStatusListener;
    }
    private ChangeStatusListener mChangeStatusListener;
    public interface ChangeStatusListener{
        void onChangeStatus();
    }
    long startTime ;
    long endTime;
    float startX,startY;
    /**
     * Stays true until the first accepted drag; while it is true, onLayout uses the bounds the
     * parent gives.
     */
    private boolean isFirst = true;
    private int layoutLeft,layoutTop,layoutRight,layoutBottom;
    public VideoFloatView(Context context) {
        this(context, null);
    }

    public VideoFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initEvent();
    }


    /**
     * Pixel threshold, applied per axis, that separates a tap or small jitter from a drag.
     */
    private int NAP = 4;
    private int ScreenW = 0;
    private int ScreenH = 0;

    boolean isFirstMove = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The screen size is read again on every event from the application's display metrics, and
        // it limits every drag.
        ScreenH = MyApp.getInstance().getResources().getDisplayMetrics().heightPixels;
        ScreenW = MyApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        LogUtil.d("mVideoFloatView:"+getClass().getName());
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                isFirstMove = true;
                startTime = System.currentTimeMillis();
                startX = event.getX();
                startY = event.getY();
                LogUtil.d("ACTION_DOWN");

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                LogUtil.d("ACTION_MOVEX:"+(startX-event.getX())+"  NAP:"+NAP);
                LogUtil.d("ACTION_MOVEY:"+(startY-event.getY()));
                // Until one move has been accepted after DOWN, a move is ignored while either axis
                // has moved less than NAP; for example, 10 across and 2 down is still ignored.
                if ((Math.abs(startX-event.getX())<NAP
                        || Math.abs(startY-event.getY())<NAP)&&isFirstMove){
                    break;
                }
                isFirstMove = false;
                int x = getLeft();
                int y = getTop();
                // Event coordinates are relative to this view, so adding getLeft/getTop gives the
                // finger position in the parent, which becomes the new centre. Example: left 100,
                // touch x 30 and width 60 give a centre of 130, so l=100 and r=160.
                x = (int) (x + event.getX());
                y = (int) (y + event.getY());
                int mMaxHeight = getHeight();  //view的高。
                int mMaxWidth = getWidth();

                int l = x - mMaxWidth / 2;
                int r = x + mMaxWidth / 2;
                int t = y - mMaxHeight / 2;
                int b = y + mMaxHeight / 2;


                // A move that would push any edge off the screen is dropped entirely, not clamped
                // to the edge.
                if (l<0||t<0||r>ScreenW||b>ScreenH){
                    break;
                }

                // Stored before layout so that the parent's next layout pass keeps these bounds
                // and does not snap the view back.
                setLayoutValue(l, t, r, b);
                this.layout(l, t, r, b);
                LogUtil.d("lastX:"+x+"; lastY:"+y);
                LogUtil.d("ScreenW:"+ScreenW+"; ScreenH:"+ScreenH);

                break;
            }
            case MotionEvent.ACTION_UP:
                endTime = System.currentTimeMillis();
                // A tap is a release within 200 ms of DOWN where either axis moved less than NAP;
                // any other release gets no click.
                if ((endTime - startTime) < 200
                        && ((Math.abs(startX - event.getX()) < NAP)
                        || Math.abs(startY - event.getY()) < NAP)) {
                    performClick();
                }
                break;


        }

        // Every event is consumed, so the view keeps receiving the MOVE and UP events of its
        // gesture.
        return true;
    }



    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_float, this, true);
        mImageSwitchBg = findViewById(R.id.image_switch_bg);
        mImageWhiteCircle = findViewById(R.id.image_white_circle);
        mTextTipFloat = findViewById(R.id.text_video_float);
    }

    @Override
    public boolean performClick() {

        if (mChangeStatusListener!=null){
            mChangeStatusListener.onChangeStatus();
        }


        return super.performClick();
    }

    public void setStatus(int status, boolean isFirstQuery) {
        mStatus = status;
        // The tip only bounces when a first query reports status 1; status 0 hides the tip
        // straight away.
        if (isFirstQuery && status == 1) {
            startTipAnim();
        }
        if (status == 0) {
            mTextTipFloat.setVisibility(GONE);
        }
        mImageSwitchBg.setVisibility(VISIBLE);
        mImageWhiteCircle.setVisibility(VISIBLE);

        if (status == 0) {
            turnOnOrOffSwitch(true);
        } else {
            turnOnOrOffSwitch(false);
        }
        invalidate();
    }

    private void turnOnOrOffSwitch(boolean isOn) {
        // Only the circle is animated here; onAnimationEnd changes the background image, so the
        // background switches after the circle has finished moving.
        Animation animation = isOn ? AnimationUtils.loadAnimation(getContext(), R.anim.anim_switch_on) :
                AnimationUtils.loadAnimation(getContext(), R.anim.anim_switch_off);
        mImageWhiteCircle.startAnimation(animation);
        mImageWhiteCircle.getAnimation().setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mImageSwitchBg.setBackgroundResource(isOn ? R.mipmap.bg_video_float_on : R.mipmap.bg_video_float_off);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void startTipAnim() {
        // Shakes the tip between -50 and 0 twice over 1500 ms after a 200 ms delay, then hides it
        // 3000 ms after this call, about 1300 ms after the shake ends.
        ObjectAnimator tipAnim = ObjectAnimator.ofFloat(mTextTipFloat, "translationX", -50, 0, -50, 0);
        tipAnim.setDuration(1500);
        tipAnim.setStartDelay(200);
        tipAnim.start();
        mTextTipFloat.postDelayed(() -> mTextTipFloat.setVisibility(GONE), 3000);
    }

    public void setLayoutValue(int l, int t, int r, int b){
        isFirst = false;
        layoutLeft = l;
        layoutTop = t;
        layoutRight = r;
        layoutBottom = b;
    }

    private void initEvent() {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 拖动过后沿用拖动时记录的位置，避免重新布局时跳回原位
        if (isFirst){
            super.onLayout(changed, l, t, r, b);
        }else {
            // Shifts the view by the gap between the stored edge and the proposed one; for
            // example, stored left 100 and proposed left 0 move it 100 px right. The children are
            // then laid out with the stored bounds.
            offsetLeftAndRight(layoutLeft - l);
            offsetTopAndBottom(layoutTop - t);
            super.onLayout(changed, layoutLeft, layoutTop, layoutRight, layoutBottom);
        }
    }
}
