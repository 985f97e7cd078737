package com.melnetro.zenvevel.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melnetro.zenvevel.R;

/**
 * Search field of the region and language lists: every change of the text is reported, trimmed,
 * to OnSearchInputListener; the cancel icon clears it.
 */
public class SearchBar extends RelativeLayout implements TextWatcher {

    private EditText etInput;
    private ImageView ivCancel;
    private OnSearchInputListener mOnSearchInputListener;

    public interface OnSearchInputListener {
        void onSearchInput(String input);
    }

    public SearchBar(Context context) {
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_search_bar, this, true);
        etInput = findViewById(R.id.et_search_input);
        ivCancel = findViewById(R.id.iv_search_clear);
        etInput.addTextChangedListener(this);
        ivCancel.setOnClickListener(v -> etInput.setText(""));
        ivCancel.setVisibility(INVISIBLE);
    }

    public void setOnSearchInputListener(OnSearchInputListener listener) {
        mOnSearchInputListener = listener;
    }

    public void setHintText(int id) {
        etInput.setHint(id);
    }

    public void setText(String text) {
        etInput.setText(text);
    }

    /**
     * true focuses the field and opens the keyboard; false moves focus off it and closes the
     * keyboard.
     */
    public void showKeyboard(boolean show) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            etInput.requestFocus();
            if (imm != null) imm.showSoftInput(etInput, InputMethodManager.SHOW_IMPLICIT);
        } else {
            setFocusable(true);
            setFocusableInTouchMode(true);
            etInput.clearFocus();
            if (imm != null) imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s == null ? "" : s.toString().trim();
        ivCancel.setVisibility(text.isEmpty() ? INVISIBLE : VISIBLE);
        if (mOnSearchInputListener != null) {
            mOnSearchInputListener.onSearchInput(text);
        }
    }
}
