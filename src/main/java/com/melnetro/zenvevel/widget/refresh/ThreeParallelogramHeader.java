/*
 * Pull-down header that hosts one ThreeParallelogramLoadView and drives it from the library's
 * onMoving callback. While the user drags, reaching full header height slides the view in, and
 * pulling back hides it. Once released, resting at exactly full height starts the looping pulse,
 * and anything short of that cancels the pulse and hides the view.
 */
package com.melnetro.zenvevel.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * 定制三个平行四边形自定义下拉头部
 */

public class ThreeParallelogramHeader extends InternalAbstract implements RefreshHeader {
    private ThreeParallelogramLoadView mThreeParallelogramLoadView;

    public ThreeParallelogramHeader(Context context) {
        this(context, null);
    }

    public ThreeParallelogramHeader(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public ThreeParallelogramHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSpinnerStyle = SpinnerStyle.Translate;

        // The load view fills the header's width and wraps its own height; that height later sets
        // the view's hidden offset.
        mThreeParallelogramLoadView = new ThreeParallelogramLoadView(context);
        ViewGroup.LayoutParams params =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mThreeParallelogramLoadView.setLayoutParams(params);
        addView(mThreeParallelogramLoadView);
    }


    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
        if(isDragging){
            // percent is the pull relative to header height, so 1.0 means a full pull.
            // showInAnimation only acts while the view is fully hidden, so repeated calls above
            // 1.0 don't restart the slide.
            if(percent>=1.0f){
                mThreeParallelogramLoadView.showInAnimation();
            }else if(percent<1.0f){
                mThreeParallelogramLoadView.hide();
            }
        }else{
            // This uses exact float equality, so the pulse starts only when the released header
            // rests at exactly full height.
            if(percent==1.0f){
                mThreeParallelogramLoadView.start();
            }else if(percent<1.0f){
                mThreeParallelogramLoadView.cancel();
                mThreeParallelogramLoadView.hide();
            }
        }

    }
}
