/*
 * Adapter wrapper that animates each item as it appears: the item grows and brightens in place
 * below its slot, then slides up into it. A hardware layer is set on the view for the animation.
 */
package com.melnetro.zenvevel.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.zenvevel.app.MyApp;

/**
 * @Description: RecycleView条目列表动画  从底部进入并放大，同时改变不透明度
 * 动画期间使用硬件层
 */
public class SlideInBottomScaleAnimationAdapter extends AnimationAdapter {

    private float mDistance;

    public SlideInBottomScaleAnimationAdapter(RecyclerView.Adapter adapter) {
        super(adapter);
        // A third of the screen width, e.g. 1080 px gives 360 px of vertical offset.
        mDistance = MyApp.getInstance().getResources().getDisplayMetrics().widthPixels/3.0f;
    }

    @Override
    protected Animator[] getAnimators(View view) {
        // Switched to a hardware layer before animating; the listener below is given the view.
        view.setLayerType(View.LAYER_TYPE_HARDWARE,null);
        Property<View, Float> property = View.TRANSLATION_Y;
        // Four keyframes are spread over the time at 0, 1/3, 2/3 and 1. Scale rises 0 to 0.5 in
        // the first third and holds in the second. In the last third the item slides from
        // mDistance to 0, scales to 1, and alpha moves from 0.5 to 1.
        ObjectAnimator mTransAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(property, mDistance, mDistance, mDistance, 0),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 0.5f, 0.5f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 0.5f, 0.5f, 1f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0.5f, 0.5f, 0.5f, 1f));
        mTransAnimator.addListener(new HardWareAnimatorListener(view));
        return new Animator[]{mTransAnimator};
    }
}
