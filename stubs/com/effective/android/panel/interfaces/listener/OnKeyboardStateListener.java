// Stand-in for PanelSwitchHelper (com.effective.android.panel), which no registry serves.
package com.effective.android.panel.interfaces.listener;

public interface OnKeyboardStateListener {
    void onKeyboardChange(boolean visible, int height);
}
