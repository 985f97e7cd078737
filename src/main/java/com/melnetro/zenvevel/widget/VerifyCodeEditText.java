/*
 * Numeric code entry that caps input at CODE_LENGTH characters and reports the code each time the
 * text reaches exactly that length. The constructor sets the number input type and a length
 * filter, then attaches a TextWatcher that checks the length after every edit. The listener can be
 * set at any time, but edits made before it is set are not reported later.
 */
package com.melnetro.zenvevel.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Field for the numeric verification code. Once CODE_LENGTH digits are typed, the code is handed
 * to OnCodeInputListener.onCodeDone.
 */
public class VerifyCodeEditText extends AppCompatEditText {

    public static final int CODE_LENGTH = 6;

    private OnCodeInputListener mListener;

    public interface OnCodeInputListener {
        void onCodeDone(String code);
    }

    public VerifyCodeEditText(Context context) {
        this(context, null);
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The LengthFilter stops the text from growing past CODE_LENGTH, so the equality test in
        // afterTextChanged is the only completion check needed.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This fires again after a digit is deleted and retyped, because every edit that
                // brings the length back to six passes the test.
                if (s != null && s.length() == CODE_LENGTH && mListener != null) {
                    mListener.onCodeDone(s.toString());
                }
            }
        });
    }

    public void setOnCodeInputListener(OnCodeInputListener listener) {
        mListener = listener;
    }
}
