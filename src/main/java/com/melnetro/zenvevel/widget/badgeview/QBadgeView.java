/*
 * Draws a rounded count badge as an overlay child of the target's parent, sized to the target plus
 * a margin on every side. bindTarget adds it to the overlay and registers a layout listener so
 * follow() re-lays it out over the target whenever the target moves or resizes. onDraw turns
 * mBadgeNumber into text with badgeText(), measures the pill and centres it on the target's corner
 * or edge chosen by mGravity. Setters only store the value and invalidate, so they can be called
 * before or after binding.
 */
package com.melnetro.zenvevel.widget.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * An unread-count badge drawn over a target view, in a corner given by setBadgeGravity (or its
 * centre). 0 hides it, a negative number shows a plain dot, and more than 99 shows "99+". The
 * badge lives in the overlay of the target's parent, so the layout is left as it is.
 */
public class QBadgeView extends View {
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mBadgeNumber;
    private int mGravity = Gravity.END | Gravity.TOP;
    private boolean mShowShadow = true;
    private View mTarget;
    /**
     * A single listener instance is kept so unbind can remove exactly the listener that bindTarget
     * added.
     */
    private final OnLayoutChangeListener mFollow = (v, l, t, r, b, ol, ot, or, ob) -> follow();

    public QBadgeView(Context context) {
        super(context);
        mBackgroundPaint.setColor(0xFFE84E40);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(dp(11));
        mShadowPaint.setColor(0x33000000);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public QBadgeView bindTarget(View target) {
        // Rebinding the same target returns early, so the view is never added twice to an overlay.
        // Passing null unbinds and leaves the badge unbound.
        if (mTarget == target) {
            return this;
        }
        unbind();
        mTarget = target;
        // If the target has no ViewGroup parent, it is still stored, but the badge is not added
        // anywhere and gets no layout updates.
        if (target != null && target.getParent() instanceof ViewGroup) {
            ((ViewGroup) target.getParent()).getOverlay().add(this);
            target.addOnLayoutChangeListener(mFollow);
            // An initial layout is needed, because overlay children are not measured or laid out
            // by the parent.
            follow();
        }
        return this;
    }

    private void unbind() {
        if (mTarget != null) {
            mTarget.removeOnLayoutChangeListener(mFollow);
            if (mTarget.getParent() instanceof ViewGroup) {
                ((ViewGroup) mTarget.getParent()).getOverlay().remove(this);
            }
        }
        mTarget = null;
    }

    public View getTargetView() {
        return mTarget;
    }

    /** Covers the target with a margin wide enough for a badge on its corners. */
    private void follow() {
        if (mTarget == null) {
            return;
        }
        // The same 12dp margin is used in onDraw, so the inner rectangle there matches the
        // target's bounds and a corner gravity centres the badge on the target's corner.
        int margin = (int) dp(12);
        layout(mTarget.getLeft() - margin, mTarget.getTop() - margin,
                mTarget.getRight() + margin, mTarget.getBottom() + margin);
        invalidate();
    }

    public QBadgeView setBadgeNumber(int number) {
        mBadgeNumber = number;
        invalidate();
        return this;
    }

    public int getBadgeNumber() {
        return mBadgeNumber;
    }

    /** The text shown: "" for a dot, null when hidden. */
    String badgeText() {
        // A zero count draws nothing, a negative count draws a dot with no text, and 100 or more
        // is capped to "99+".
        if (mBadgeNumber == 0) {
            return null;
        }
        if (mBadgeNumber < 0) {
            return "";
        }
        return mBadgeNumber > 99 ? "99+" : String.valueOf(mBadgeNumber);
    }

    public QBadgeView setBadgeTextSize(float size, boolean isDpValue) {
        mTextPaint.setTextSize(isDpValue ? dp(size) : size);
        invalidate();
        return this;
    }

    public QBadgeView setBadgeGravity(int gravity) {
        mGravity = gravity;
        invalidate();
        return this;
    }

    public QBadgeView setShowShadow(boolean showShadow) {
        mShowShadow = showShadow;
        invalidate();
        return this;
    }

    public QBadgeView setBadgeBackgroundColor(int color) {
        mBackgroundPaint.setColor(color);
        invalidate();
        return this;
    }

    public QBadgeView setBadgeTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = badgeText();
        // The badge is also hidden while the target is not VISIBLE, even though the overlay child
        // stays in place.
        if (text == null || mTarget == null || mTarget.getVisibility() != VISIBLE) {
            return;
        }
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        // A dot is an 8dp circle; a text badge is one text line plus 2dp tall.
        float height = text.isEmpty() ? dp(8) : textHeight + dp(2);
        // A text badge is at least as wide as it is tall, so "5" gives a circle, while "99+"
        // widens into a pill with 4dp of padding on each side.
        float width = text.isEmpty() ? height : Math.max(height, mTextPaint.measureText(text) + dp(8));
        int margin = (int) dp(12);
        float left = margin;
        float top = margin;
        float right = getWidth() - margin;
        float bottom = getHeight() - margin;
        // Resolves START and END to LEFT or RIGHT for the current layout direction; the default
        // END|TOP lands on the right edge in left-to-right layouts.
        int horizontal = Gravity.getAbsoluteGravity(mGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = mGravity & Gravity.VERTICAL_GRAVITY_MASK;
        // Any horizontal value other than LEFT or RIGHT centres the badge; cy follows the same
        // rule for vertical gravity.
        float cx = horizontal == Gravity.LEFT ? left : horizontal == Gravity.RIGHT ? right : (left + right) / 2;
        float cy = vertical == Gravity.TOP ? top : vertical == Gravity.BOTTOM ? bottom : (top + bottom) / 2;
        mRect.set(cx - width / 2, cy - height / 2, cx + width / 2, cy + height / 2);
        if (mShowShadow) {
            // The shadow is the same pill shifted down 1dp and drawn first, so it shows only below
            // the badge.
            canvas.drawRoundRect(mRect.left, mRect.top + dp(1), mRect.right, mRect.bottom + dp(1), height / 2, height / 2, mShadowPaint);
        }
        canvas.drawRoundRect(mRect, height / 2, height / 2, mBackgroundPaint);
        if (!text.isEmpty()) {
            // Moves the baseline by half of ascent plus descent, so the glyphs are centred on cy
            // rather than resting on it.
            canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, mTextPaint);
        }
    }
}
