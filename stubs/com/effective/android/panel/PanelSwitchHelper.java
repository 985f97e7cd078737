// Stand-in for PanelSwitchHelper (com.effective.android.panel), which no registry serves.
// Switches the bottom of a screen between nothing, the soft keyboard and one of the panels
// (IPanelView views inside the activity's PanelSwitchLayout), and tells the listeners.
package com.effective.android.panel;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.effective.android.panel.interfaces.listener.OnKeyboardStateListener;
import com.effective.android.panel.interfaces.listener.OnPanelChangeListener;
import com.effective.android.panel.view.PanelSwitchLayout;
import com.effective.android.panel.view.panel.IPanelView;

import java.util.ArrayList;
import java.util.List;

public class PanelSwitchHelper {
    private static final int STATE_NONE = 0;
    private static final int STATE_KEYBOARD = 1;
    private static final int STATE_PANEL = 2;

    private final Activity mActivity;
    private final List<OnPanelChangeListener> mPanelListeners;
    private final List<OnKeyboardStateListener> mKeyboardListeners;
    private final List<IPanelView> mPanels = new ArrayList<>();
    private PanelSwitchLayout mLayout;
    /**
     * Changes only through this helper's calls, so a keyboard the user opens by tapping the text
     * box leaves the state unchanged, whereas the library follows the keyboard itself.
     */
    private int mState = STATE_NONE;
    private IPanelView mShownPanel;

    private PanelSwitchHelper(Builder builder) {
        mActivity = builder.activity;
        mPanelListeners = builder.panelListeners;
        mKeyboardListeners = builder.keyboardListeners;
        View root = mActivity.getWindow().getDecorView();
        mLayout = find(root, PanelSwitchLayout.class);
        if (mLayout != null) {
            collectPanels(mLayout);
            for (final IPanelView panel : mPanels) {
                int trigger = panel.getBindingTriggerViewId();
                View triggerView = trigger == View.NO_ID ? null : root.findViewById(trigger);
                if (triggerView != null) {
                    triggerView.setOnClickListener(v -> {
                        if (mShownPanel == panel && panel.isTriggerViewCanToggle()) {
                            toKeyboardState();
                        } else {
                            toPanelState(panel);
                        }
                    });
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void collectPanels(View view) {
        if (view instanceof IPanelView) {
            mPanels.add((IPanelView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectPanels(group.getChildAt(i));
            }
        }
    }

    private EditText input() {
        View focus = mActivity.getCurrentFocus();
        if (focus instanceof EditText) {
            return (EditText) focus;
        }
        return find(mLayout != null ? mLayout : mActivity.getWindow().getDecorView(), EditText.class);
    }

    private void hidePanels() {
        for (IPanelView panel : mPanels) {
            if (panel instanceof View) {
                ((View) panel).setVisibility(View.GONE);
            }
        }
        mShownPanel = null;
    }

    private void setKeyboard(boolean show) {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        EditText input = input();
        if (imm == null || input == null) {
            return;
        }
        if (show) {
            input.requestFocus();
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
        for (OnKeyboardStateListener listener : mKeyboardListeners) {
            // The height is always 0 here, and this fires only when the helper opens or hides the
            // keyboard; the library measures the keyboard and reports its real height.
            listener.onKeyboardChange(show, 0);
        }
    }

    public boolean isKeyboardState() {
        return mState == STATE_KEYBOARD;
    }

    public boolean isPanelState() {
        return mState == STATE_PANEL;
    }

    public boolean isResetState() {
        return mState == STATE_NONE;
    }

    public void toKeyboardState() {
        toKeyboardState(false);
    }

    /**
     * The async flag is ignored, so the switch always happens at once; the library can post it
     * instead.
     */
    public void toKeyboardState(boolean async) {
        hidePanels();
        setKeyboard(true);
        mState = STATE_KEYBOARD;
        for (OnPanelChangeListener listener : mPanelListeners) {
            listener.onKeyboard();
        }
    }

    public void toPanelState(IPanelView panel) {
        if (mState == STATE_KEYBOARD) {
            setKeyboard(false);
        }
        hidePanels();
        if (panel instanceof View) {
            View view = (View) panel;
            int oldW = view.getWidth();
            int oldH = view.getHeight();
            view.setVisibility(View.VISIBLE);
            for (OnPanelChangeListener listener : mPanelListeners) {
                // Portrait is always passed as true here; the library reports the screen's actual
                // orientation.
                listener.onPanelSizeChange(panel, true, oldW, oldH, view.getWidth(), view.getHeight());
            }
        }
        mShownPanel = panel;
        mState = STATE_PANEL;
        for (OnPanelChangeListener listener : mPanelListeners) {
            listener.onPanel(panel);
        }
    }

    /** Back to nothing shown: keyboard closed, panels hidden. */
    public void resetState() {
        if (mState == STATE_KEYBOARD) {
            setKeyboard(false);
        }
        hidePanels();
        mState = STATE_NONE;
        for (OnPanelChangeListener listener : mPanelListeners) {
            listener.onNone();
        }
    }

    /** Back closes a panel or the keyboard first; true when it did. */
    public boolean hookSystemBackByPanelSwitcher() {
        if (mState == STATE_NONE) {
            return false;
        }
        resetState();
        return true;
    }

    public static class Builder {
        private final Activity activity;
        private final List<OnPanelChangeListener> panelListeners = new ArrayList<>();
        private final List<OnKeyboardStateListener> keyboardListeners = new ArrayList<>();

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder addPanelChangeListener(OnPanelChangeListener listener) {
            panelListeners.add(listener);
            return this;
        }

        public Builder addKeyboardStateListener(OnKeyboardStateListener listener) {
            keyboardListeners.add(listener);
            return this;
        }

        /** Whether the content may scroll outside while a panel is open; the layout never scrolls it here. */
        public Builder contentScrollOutsideEnable(boolean enable) {
            // The flag is ignored here.
            return this;
        }

        /**
         * The flag is ignored here; the library uses it to turn on its logging.
         */
        public Builder logTrack(boolean log) {
            return this;
        }

        public PanelSwitchHelper build() {
            return build(false);
        }

        /** @param showKeyboard open the keyboard at once */
        public PanelSwitchHelper build(boolean showKeyboard) {
            PanelSwitchHelper helper = new PanelSwitchHelper(this);
            if (showKeyboard) {
                helper.toKeyboardState();
            }
            return helper;
        }
    }
}
