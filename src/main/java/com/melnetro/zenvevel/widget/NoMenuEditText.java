/*
 * EditText that blocks the text-selection and insertion popups. It installs one callback whose
 * onCreateActionMode returns false for both, and it turns off long-click and selectable text.
 * setCanEdit switches focusability and the cursor together to make the field editable or
 * read-only.
 */
package com.melnetro.zenvevel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText without the copy / paste / select menu; setCanEdit(false) makes it read-only.
 */
public class NoMenuEditText extends AppCompatEditText {

    private final ActionMode.Callback mNoMenu = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Returning false cancels the action mode, so no toolbar appears for a selection or
            // for the insertion handle.
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }
    };

    public NoMenuEditText(Context context) {
        this(context, null);
    }

    public NoMenuEditText(Context context, AttributeSet attrs) {
        // Passes the platform edit-text style so the field keeps the default EditText look when
        // inflated from XML.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public NoMenuEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLongClickable(false);
        setTextIsSelectable(false);
        setCustomSelectionActionModeCallback(mNoMenu);
        setCustomInsertionActionModeCallback(mNoMenu);
    }

    public void setCanEdit(boolean canEdit) {
        setFocusable(canEdit);
        setFocusableInTouchMode(canEdit);
        setCursorVisible(canEdit);
        // Removes focus only when making the field read-only; enabling it again does not request
        // focus back.
        if (!canEdit) {
            clearFocus();
        }
    }
}
