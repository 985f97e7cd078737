/*
 * Builds an empty-state view entirely in code: a vertical, centred column holding the image above
 * a centred caption, both sized to their content. The view itself asks to fill its parent.
 */
package com.melnetro.zenvevel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetro.zenvevel.R;

/**
 * The empty state of a list: a picture and "nothing here yet".
 */
public class EmptyContentView2 extends LinearLayout {

    public EmptyContentView2(Context context) {
        this(context, null);
    }

    public EmptyContentView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        ImageView image = new ImageView(context);
        image.setImageResource(R.mipmap.ic_empty);
        addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(context);
        text.setText(R.string.empty_content);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Set after the children are added so the view fills its parent by default; a parent that
        // adds this view with its own layout params replaces these.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
