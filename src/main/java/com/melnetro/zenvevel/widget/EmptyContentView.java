/*
 * Builds a vertical, centred column in code: a picture hidden until one is set, a message that
 * defaults to the empty-state string, and a text button hidden until setButtonListener gives it
 * text and an action. All children are created in the constructor; the setters only change content
 * and visibility.
 */
package com.melnetro.zenvevel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.melnetro.zenvevel.R;

/**
 * The empty state of a list: a picture, a message and an optional button, centred.
 */
public class EmptyContentView extends LinearLayout {

    private final ImageView mImage;
    private final TextView mMessage;
    private final TextView mButton;

    public EmptyContentView(Context context) {
        this(context, null);
    }

    public EmptyContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // These fill-parent params apply until a parent adds the view with params of its own,
        // which replace them.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int pad = dp(24);
        setPadding(pad, pad, pad, pad);

        mImage = new ImageView(context);
        mImage.setVisibility(GONE);
        addView(mImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mMessage = new TextView(context);
        mMessage.setGravity(Gravity.CENTER);
        mMessage.setTextColor(ContextCompat.getColor(context, R.color.tip_text_color));
        mMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mMessage.setText(R.string.empty);
        LayoutParams messageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = dp(12);
        addView(mMessage, messageParams);

        mButton = new TextView(context);
        mButton.setGravity(Gravity.CENTER);
        mButton.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
        mButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mButton.setPadding(dp(20), dp(8), dp(20), dp(8));
        mButton.setVisibility(GONE);
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = dp(16);
        addView(mButton, buttonParams);
    }

    private int dp(int value) {
        // applyDimension returns a float and the cast truncates: 24 dp at density 2.75 gives 66
        // px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setImageRes(@DrawableRes int resId) {
        mImage.setImageResource(resId);
        // Resource id 0 hides the picture; any other id shows it.
        mImage.setVisibility(resId == 0 ? GONE : VISIBLE);
    }

    public void setMessage(@StringRes int resId) {
        mMessage.setText(resId);
    }

    public void setMessage(CharSequence message) {
        mMessage.setText(message);
    }

    /**
     * Each call replaces the text and the listener; once shown, no method here hides the button
     * again.
     */
    public void setButtonListener(@StringRes int textRes, View.OnClickListener listener) {
        mButton.setText(textRes);
        mButton.setOnClickListener(listener);
        mButton.setVisibility(VISIBLE);
    }
}
