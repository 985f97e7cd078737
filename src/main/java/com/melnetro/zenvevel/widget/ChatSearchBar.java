/*
 * Shows a search bar that is either a tappable label or an editable field, fixed by a styleable
 * boolean at construction. In text mode, a tap anywhere on the bar goes to the listener given to
 * setOnClickSearchBarListener. In edit mode, each edit toggles the cancel icon and reports the
 * text through OnSearchInputListener, and the keyboard search action reports the trimmed query.
 * setText and setHintText write to both views, so either mode shows the same content.
 */
package com.melnetro.zenvevel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnetro.zenvevel.R;

public class ChatSearchBar extends RelativeLayout implements TextWatcher, View.OnClickListener, TextView
        .OnEditorActionListener {

    private static final String TAG = "ChatSearchBar";
    private EditText etInput;
    private TextView txtInput;
    private ImageView ivCancel;

    private OnSearchInputListener mOnSearchInputListener;

    public void setOnSearchInputListener(OnSearchInputListener onSearchInputListener) {
        mOnSearchInputListener = onSearchInputListener;
    }

    /**
     * onSearch gets the trimmed text when the search action fires; onSearchInputChanged gets the
     * untrimmed text after every edit, including an empty string after a clear.
     */
    public interface OnSearchInputListener {
        void onSearch(String keyWord);

        void onSearchInputChanged(String text);
    }

    public ChatSearchBar(Context context) {
        this(context, null);
    }

    public ChatSearchBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatSearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    public void setHintText(int id) {
        etInput.setHint(id);
        txtInput.setHint(id);
    }

    public void setText(String text) {
        etInput.setText(text);
        txtInput.setText(text);
    }

    private void init(Context context, AttributeSet attrs) {

        // Index 0 is the first attribute of the ChatSearchBar styleable; when the layout omits it,
        // the bar defaults to text mode.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChatSearchBar);
        boolean textMode = typedArray.getBoolean(0, true);
        typedArray.recycle();

        LayoutInflater.from(context).inflate(R.layout.layout_chat_search_bar, this, true);
        etInput = findViewById(R.id.et_search_bar);
        etInput.addTextChangedListener(this);
        etInput.setOnEditorActionListener(this);
        ivCancel = findViewById(R.id.iv_search_bar_cancel);
        ivCancel.setOnClickListener(this);
        txtInput = findViewById(R.id.txt_search_bar);
        if (textMode) {
            txtInput.setVisibility(VISIBLE);
            etInput.setVisibility(GONE);
            // The lambda reads the field at click time, so a listener set after construction still
            // receives taps; in edit mode no bar-level click listener is installed here.
            setOnClickListener(v -> {
                if (mOnClickSearchBarListener != null) {
                    mOnClickSearchBarListener.onClick(v);
                }
            });
        }
    }

    public void showKeyboard(boolean b) {
        if (b) {
            etInput.requestFocus();
        } else {
            // Making the bar itself focusable gives the cleared focus a place to land other than
            // the field.
            setFocusable(true);
            setFocusableInTouchMode(true);
            etInput.clearFocus();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    private View.OnClickListener mOnClickSearchBarListener;

    @Override
    public void afterTextChanged(Editable s) {
        String text = s != null ? s.toString() : null;

        // INVISIBLE rather than GONE keeps the icon's space in the layout, so the field does not
        // change width as text appears and disappears.
        if (text == null || text.isEmpty()) {
            ivCancel.setVisibility(INVISIBLE);
        } else {
            ivCancel.setVisibility(VISIBLE);
        }

        if (mOnSearchInputListener != null) {
            mOnSearchInputListener.onSearchInputChanged(text);
        }
    }

    public void setOnClickSearchBarListener(OnClickListener onClickSearchBarListener) {
        mOnClickSearchBarListener = onClickSearchBarListener;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_bar_cancel:
                // Clearing the field runs afterTextChanged, which hides the icon and reports an
                // empty string to the listener.
                txtInput.setText("");
                etInput.setText("");
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                if (mOnSearchInputListener != null) {
                    mOnSearchInputListener.onSearch(etInput.getText().toString().trim());
                }
                // Returning true consumes the search action; other actions return false and get
                // the default handling.
                return true;
        }
        return false;
    }
}
