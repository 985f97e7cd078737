package com.melnetro.zenvevel.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.melnetro.zenvevel.R;

/**
 * The title bar of the screens: a back button on the left that closes the activity, a centred
 * title, and an optional text or icon action on the right.
 */
public class ToolbarView extends RelativeLayout {

    private final ImageView mBack;
    private final TextView mTitle;
    private final TextView mRightText;
    private final ImageView mRightIcon;
    private final View mDivider;
    private Activity mActivity;

    public ToolbarView(Context context) {
        this(context, null);
    }

    public ToolbarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int height = getResources().getDimensionPixelSize(R.dimen.toolbar_height);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setMinimumHeight(height);

        mBack = new ImageView(context);
        mBack.setId(View.generateViewId());
        mBack.setImageResource(R.mipmap.ic_back);
        mBack.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mBack.setPadding(pad, pad, pad, pad);
        LayoutParams backParams = new LayoutParams(height, height);
        backParams.addRule(ALIGN_PARENT_START);
        addView(mBack, backParams);

        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitle.setTextColor(ContextCompat.getColor(context, R.color.text_dark));
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        titleParams.addRule(CENTER_HORIZONTAL);
        titleParams.leftMargin = height;
        titleParams.rightMargin = height;
        addView(mTitle, titleParams);

        mRightText = new TextView(context);
        mRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mRightText.setTextColor(ContextCompat.getColor(context, R.color.text_dark));
        mRightText.setGravity(Gravity.CENTER);
        mRightText.setPadding(pad, 0, pad, 0);
        mRightText.setVisibility(GONE);
        LayoutParams rightTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        rightTextParams.addRule(ALIGN_PARENT_END);
        addView(mRightText, rightTextParams);

        mRightIcon = new ImageView(context);
        mRightIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mRightIcon.setPadding(pad, pad, pad, pad);
        mRightIcon.setVisibility(GONE);
        LayoutParams rightIconParams = new LayoutParams(height, height);
        rightIconParams.addRule(ALIGN_PARENT_END);
        addView(mRightIcon, rightIconParams);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ToolbarView);
        setRightIcon(a.getResourceId(R.styleable.ToolbarView_toolbar_right_icon, 0));
        a.recycle();

        mDivider = new View(context);
        mDivider.setBackgroundColor(ContextCompat.getColor(context, R.color.divider));
        mDivider.setVisibility(GONE);
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        // at the bar's foot; a child aligned to the parent's bottom would stretch a wrap_content bar to its parent's height
        dividerParams.topMargin = height - 1;
        addView(mDivider, dividerParams);

        mBack.setOnClickListener(v -> {
            if (mActivity != null) {
                mActivity.onBackPressed();
            }
        });
    }

    /** The bar spans its parent's width (its title centred), also where a layout gives it wrap_content. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Title from a string resource (0 for none); Back calls the activity's onBackPressed. */
    public void init(Activity activity, @StringRes int titleRes) {
        mActivity = activity;
        if (titleRes != 0) {
            mTitle.setText(titleRes);
        } else {
            mTitle.setText("");
        }
    }

    /**
     * @param showDivider a line under the bar
     * @param showBack    whether the back button is shown
     */
    public void init(Activity activity, String title, boolean showDivider, boolean showBack) {
        mActivity = activity;
        mTitle.setText(title);
        mDivider.setVisibility(showDivider ? VISIBLE : GONE);
        mBack.setVisibility(showBack ? VISIBLE : GONE);
    }

    public void setTitle(@StringRes int titleRes) {
        mTitle.setText(titleRes);
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setTitleTextColor(@ColorRes int colorRes) {
        mTitle.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setBackIcon(@DrawableRes int iconRes) {
        mBack.setImageResource(iconRes);
    }

    /** Replaces the default Back action. */
    public void setLeftClickListener(View.OnClickListener listener) {
        mBack.setOnClickListener(listener);
    }

    public void setRightText(@StringRes int textRes) {
        setRightText(getContext().getString(textRes));
    }

    public void setRightText(CharSequence text) {
        mRightText.setText(text);
        mRightText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setRightTextColor(@ColorInt int color) {
        mRightText.setTextColor(color);
    }

    public void toggleRightTextVisible(boolean visible) {
        mRightText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightTextClickListener(View.OnClickListener listener) {
        mRightText.setOnClickListener(listener);
    }

    /** 0 removes the icon. */
    public void setRightIcon(@DrawableRes int iconRes) {
        if (iconRes == 0) {
            mRightIcon.setImageDrawable(null);
            mRightIcon.setVisibility(GONE);
        } else {
            mRightIcon.setImageResource(iconRes);
            mRightIcon.setVisibility(VISIBLE);
        }
    }

    public void toggleRightIconVisible(boolean visible) {
        mRightIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightIconClickListener(View.OnClickListener listener) {
        mRightIcon.setOnClickListener(listener);
    }
}
