/*
 * Three-icon loading indicator. init inflates the layout, finds the three icons and builds one
 * AnimatorSet in which each icon pulses its scale and alpha along its own keyframe curve,
 * repeating forever. onSizeChanged builds a short slide-down animator and parks the view above its
 * bounds. start and cancel act only on the pulse set, while hide and showInAnimation act only on
 * the vertical offset.
 */
package com.melnetro.zenvevel.widget.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melnetro.zenvevel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制下拉头部动画View
 */

public class ThreeParallelogramLoadView extends LinearLayout {

    private static final long DURATION= 1050;
    private static final long DURATION_SHOW_IN = 100;

    /**
     * This is the last measured height. hide parks the view at minus this value, and
     * showInAnimation compares against the same value to detect the hidden state.
     */
    private int mHeight;

    private AnimatorSet mAnimatorSet;
    private ObjectAnimator mShowInAnimator;
    private ImageView[] mIcons;

    public ThreeParallelogramLoadView(Context context) {
        this(context, null);
    }

    public ThreeParallelogramLoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThreeParallelogramLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mHeight=h;
        // The slide-in is rebuilt on every size change so it starts from the new height. A 120 px
        // view slides from -120 to 0.
        ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(this,  View.TRANSLATION_Y,  -h,  0);
        translationYAnim.setDuration(DURATION_SHOW_IN);
        mShowInAnimator =translationYAnim;
        translationYAnim.setInterpolator(new DecelerateInterpolator());
        translationYAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Each slide-in resets the icons to their resting pose, so an earlier cancelled
                // pulse doesn't leave them at odd scales.
                initIcon();
            }
        });
        // The view starts hidden, so the first showInAnimation check passes.
        setTranslationY(-h);
        initIcon();
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.weight_three_parallelogram_loading, this, true);
        mIcons = new ImageView[3];
        mIcons[0] = findViewById(R.id.ic_0);
        mIcons[1] = findViewById(R.id.ic_1);
        mIcons[2] = findViewById(R.id.ic_2);

        List<List<Keyframe>> keyframes = new ArrayList<>();

        List<Keyframe> list
                = new ArrayList<>();

        // Values are 2 minus a factor, and the same list drives scaleX, scaleY and alpha. The
        // first icon starts near 0.67, rises to 1.0 at one sixth of the cycle, drops to 0 at two
        // thirds and returns to 0.67.
        Keyframe keyframe0 = Keyframe.ofFloat(0f, 2.0f - 1.33333333333f);
        Keyframe keyframe1 = Keyframe.ofFloat(0.166666666666f, 2.0f - 1.0f);
        Keyframe keyframe2 = Keyframe.ofFloat(0.666666666666f, 2.0f - 2.0f);
        Keyframe keyframe3 = Keyframe.ofFloat(1.0f, 2.0f - 1.33333333333f);

        list.add(keyframe0);
        list.add(keyframe1);
        list.add(keyframe2);
        list.add(keyframe3);

        keyframes.add(list);

        list = new ArrayList<>();
        // Middle icon: 1.0 at the start and end of the cycle, 0 halfway through.
        keyframe0 = Keyframe.ofFloat(0f, 2.0f - 1.0f);
        keyframe1= Keyframe.ofFloat(0.5f, 2.0f - 2.0f);
        keyframe2 = Keyframe.ofFloat(1f, 2.0f - 1.0f);

        list.add(keyframe0);
        list.add(keyframe1);
        list.add(keyframe2);

        keyframes.add(list);

        list = new ArrayList<>();

        // Third icon: 0 at one third and 1.0 at five sixths, so the three icons peak at different
        // moments in each 1050 ms cycle.
        keyframe0 = Keyframe.ofFloat(0f, 2.0f - 1.33333333333f);
        keyframe1= Keyframe.ofFloat(0.33333333333f, 2.0f - 2.0f);
        keyframe2 = Keyframe.ofFloat(0.833333333333f, 2.0f - 1.0f);
        keyframe3 = Keyframe.ofFloat(1.0f, 2.0f - 1.33333333333f);

        list.add(keyframe0);
        list.add(keyframe1);
        list.add(keyframe2);
        list.add(keyframe3);

        keyframes.add(list);
        mAnimatorSet = new AnimatorSet();
        List<Animator> animatorList = new ArrayList<>();
        for (int i = 0; i < mIcons.length; i++) {
            // One animator per icon moves scaleY, scaleX and alpha together from the same
            // keyframes, so size and opacity change in step.
            PropertyValuesHolder pvh5 = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, keyframes.get(i).toArray(new Keyframe[]{}));
            PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_X, keyframes.get(i).toArray(new Keyframe[]{}));
            PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofKeyframe(View.ALPHA, keyframes.get(i).toArray(new Keyframe[]{}));

            ObjectAnimator translationYAnim = ObjectAnimator.ofPropertyValuesHolder(mIcons[i], pvh5,scaleXHolder,alphaHolder);
            // Each child repeats forever, so the set runs until cancel is called.
            translationYAnim.setRepeatCount(ObjectAnimator.INFINITE);
            animatorList.add(translationYAnim);
        }
        mAnimatorSet.playTogether(animatorList);

        mAnimatorSet.setDuration(DURATION);
    }

    public void start() {
        if (mAnimatorSet != null)
            mAnimatorSet.start();
    }

    public void cancel() {
        if (mAnimatorSet != null)
            mAnimatorSet.cancel();
    }

    public void initIcon() {
        for (int i = 0; i < mIcons.length; i++) {
            // Resting pose: the middle icon at full size, the outer two at 0.8, all fully opaque.
            mIcons[i].setScaleX(i == 1 ? 1.0f : 0.8f);
            mIcons[i].setScaleY(i == 1 ? 1.0f : 0.8f);
            mIcons[i].setAlpha( 1.0f);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops both the endless pulse and any running slide-in when the view leaves the window.
        cancel();
        if(mShowInAnimator!=null){
            mShowInAnimator.cancel();
        }
    }

    public void hide() {
        setTranslationY(-mHeight);
    }

    public void showInAnimation(){
        // Slides only when the view sits exactly at the hidden offset, so calls made while it is
        // shown or mid-slide do nothing.
        if(getTranslationY()==-mHeight){
            if(mShowInAnimator!=null){
                mShowInAnimator.start();
            }
        }
    }
}
