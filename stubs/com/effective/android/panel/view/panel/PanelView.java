// Stand-in for PanelSwitchHelper (com.effective.android.panel), which no registry serves.
package com.effective.android.panel.view.panel;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A panel container for layouts: its trigger is given as app:panel_trigger="@id/..." (the app
 * declares the attribute) or with setBindingTriggerViewId.
 */
public class PanelView extends FrameLayout implements IPanelView {
    private int mTriggerViewId = View.NO_ID;
    private boolean mToggle = true;

    public PanelView(Context context) {
        this(context, null);
    }

    public PanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attribute is looked up by name at run time, so if the app declares no panel_trigger
        // attribute, XML sets no trigger; the library declares its own attributes.
        int attr = context.getResources().getIdentifier("panel_trigger", "attr", context.getPackageName());
        if (attrs != null && attr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
            mTriggerViewId = a.getResourceId(0, View.NO_ID);
            a.recycle();
        }
        setVisibility(GONE);
    }

    public void setBindingTriggerViewId(int id) {
        mTriggerViewId = id;
    }

    public void setTriggerViewCanToggle(boolean toggle) {
        mToggle = toggle;
    }

    @Override
    public int getBindingTriggerViewId() {
        return mTriggerViewId;
    }

    @Override
    public boolean isTriggerViewCanToggle() {
        return mToggle;
    }

    @Override
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }
}
