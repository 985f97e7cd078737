// Stand-in for PanelSwitchHelper (com.effective.android.panel), which no registry serves.
package com.effective.android.panel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The vertical root that holds the content (with the text box) and, below it, the panels that
 * replace the keyboard. PanelSwitchHelper drives it.
 */
public class PanelSwitchLayout extends LinearLayout {
    public PanelSwitchLayout(Context context) {
        this(context, null);
    }

    public PanelSwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
