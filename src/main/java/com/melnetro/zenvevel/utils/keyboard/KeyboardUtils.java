/*
 * Wraps InputMethodManager calls. Hiding uses the window token of the focused view, or of the
 * decor view when nothing has focus. Showing focuses the field first. The touch helper hides the
 * keyboard when a press lands outside the focused EditText.
 */
package com.melnetro.zenvevel.utils.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Showing and hiding the soft keyboard.
 */
public class KeyboardUtils {

    public static void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view, the decor view still supplies a window token to hide the keyboard
        // from.
        if (focus == null) focus = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context, EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * For dispatchTouchEvent: a tap outside the focused text field hides the keyboard and clears
     * the focus.
     */
    public static void processHideKeyboardDispatchEvent(MotionEvent event, Activity activity) {
        // Only the first touch of a gesture is checked; moves and lifts pass through untouched.
        if (event.getAction() != MotionEvent.ACTION_DOWN) return;
        View focus = activity.getCurrentFocus();
        if (!(focus instanceof EditText)) return;
        Rect rect = new Rect();
        focus.getGlobalVisibleRect(rect);
        // Raw coordinates are relative to the screen, which matches the global rect they are
        // tested against.
        if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) {
            hideSoftKeyboard(activity);
            focus.clearFocus();
        }
    }
}
