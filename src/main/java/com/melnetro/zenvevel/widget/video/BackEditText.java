package com.melnetro.zenvevel.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that gives up its focus when Back closes the keyboard, so the focus listeners of the
 * input bar see the input end.
 */
public class BackEditText extends AppCompatEditText {

    public BackEditText(Context context) {
        this(context, null);
    }

    public BackEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public BackEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && hasFocus()) {
            clearFocus();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
