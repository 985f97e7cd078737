/*
 * Drives one menu item view in a CoordinatorLayout from the vertical translation of the view with
 * id lyt_content. Each time that view moves, the item's translationY and alpha are recomputed and
 * an optional end icon is switched. onLayoutChild must run first, because it caches the heights
 * the motion math uses and finds the icon. Subclasses supply the item's slot through getIndex,
 * plus the icon id and the layout offset, and setSelect chooses which branch of the animation
 * applies.
 */
package com.melnetro.zenvevel.ui.chat.rongim.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;

public abstract class ChatChildBehavior extends CoordinatorLayout.Behavior {
    /**
     * Filled on first layout; 0 means not yet read, so a zero divider dimension is re-read on
     * every layout.
     */
    protected int mDividerHeight;
    protected int mChildHeight;
    /**
     * When true the item stays fully opaque and slides in from its start position instead of
     * fading.
     */
    protected boolean mSelect;
    /**
     * Stays null when getEndFlag returns -1 or the id is not found, and icon updates are then
     * skipped.
     */
    private ImageView mEndFlags;
    private float mEffectiveMovement;

    public ChatChildBehavior() {
    }

    public ChatChildBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEffectiveMovement = getEffectiveMovement();
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        if (mDividerHeight == 0) {
            mDividerHeight = getDividerHeight();
            mChildHeight = getChildHeight();
        }

        // Let the parent lay the child out normally, then shift it down by getOffsetTop; returning
        // true tells CoordinatorLayout the child is already laid out.
        parent.onLayoutChild(child, layoutDirection);
        if (getEndFlag() != -1) {
            mEndFlags = parent.findViewById(getEndFlag());
        }
        child.offsetTopAndBottom(getOffsetTop());
        return true;
    }


    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Only the content view drives this item, so onDependentViewChanged runs whenever
        // lyt_content moves.
        return dependency.getId() == R.id.lyt_content;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        float newY = 0;
        float currY = dependency.getTranslationY();
        float alpha = 1;

        // With a step of child height plus divider, say 90 + 10 = 100 px, nothing changes until
        // the content is 200 px down, the effect spans the next 400 px, and each index owns an 80
        // px slice.
        float firstInterval = 2 * (mChildHeight + mDividerHeight);
        float effectiveInterval = 4 * (mChildHeight + mDividerHeight);
        // Minus the layout offset plus one divider, which is 0 with the default getOffsetTop.
        float originalChildY = -getOffsetTop() + getDividerHeight();
        float movementInterval = effectiveInterval / 5;

        float start;
        // Before the effect window the item rests at originalChildY and is visible only when
        // selected.
        if (currY <= firstInterval) {
            //点击选中后－－完全显示
            newY = originalChildY;
            alpha = mSelect ? alpha : 0;
        } else if (currY >= firstInterval + effectiveInterval) {
            //效果时间完成－－显示
            newY = 0;
            alpha = 1;
        } else {
            // Position inside the effect window, between 0 and effectiveInterval.
            start = currY - firstInterval;
            int index = getIndex();
            if (index == 0) {
                //第一个默认，保持当前透明度。
                alpha = child.getAlpha();
            } else if (index > 1 && start < (index - 1) * movementInterval) {
                //第一次显示第二个比较特殊
                newY = originalChildY;

                // Selected items move in proportion to how much of the slices before this index
                // has passed.
                if (mSelect) {
                    //动画移动过程
                    newY = newY + (getOffsetTop() - (mChildHeight + mDividerHeight) - mDividerHeight * 2) * (start / ((index - 1) * movementInterval));
                }

                alpha = mSelect ? 1 : 0;

            } else if (start > index * movementInterval) {
                // Past its own slice the item is fully shown at rest, since newY stays 0.
                alpha = 1;
            } else {
                // Fade across this index's slice: index 2 with start 130 and slice 80 gives alpha
                // (130 - 80) / 80 = 0.625 and newY = -0.375 × 100 = -37.5 px.
                alpha = (start - ((index - 1) * movementInterval)) / movementInterval;
                newY = -(1 - alpha) * (mChildHeight + mDividerHeight);
                alpha = mSelect ? 1 : alpha;
            }
        }
        child.setTranslationY(newY);
        child.setAlpha(alpha);

        if (mEndFlags == null) {
            return true;
        }

        // Selected items show the open icon once newY is within two dividers of originalChildY in
        // absolute distance, else the checked icon; unselected items always show checked.
        if (mSelect) {
            //判断和原始值的偏移量
            boolean canClick = (Math.abs(originalChildY) - Math.abs(newY)) < mDividerHeight * 2;
            if (canClick) {
                mEndFlags.setImageResource(R.mipmap.ic_circle_msg_open);
            } else {
                mEndFlags.setImageResource(R.mipmap.ic_circle_msg_checked);
            }

        } else {
            mEndFlags.setImageResource(R.mipmap.ic_circle_msg_checked);
        }
        return true;
    }

    /**
     * Slot in the staggered reveal; the default 0 keeps the current alpha and never moves.
     */
    public int getIndex() {
        return 0;
    }

    protected int getOffsetTop() {
        //注意必须加上这个offetY，因为此时子view已经向下偏移dividerHeight
        return mDividerHeight;
    }

    /*
     * （设置过程）动画终点的有效位移（在这个范围内才是有效的，否则不能点击）
     * */
    public abstract float getEffectiveMovement();

    /**
     * Id of the end icon looked up in the parent, or -1 for none.
     */
    public abstract int getEndFlag();

    public static int getDividerHeight() {
        return MyApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.chat_menu_divider);
    }

    public static int getChildHeight() {
        return MyApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.circle_msg_type_item_height);
    }

    public void setSelect(boolean select) {
        mSelect = select;
    }
}
