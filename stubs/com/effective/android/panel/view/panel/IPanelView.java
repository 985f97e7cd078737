// Stand-in for PanelSwitchHelper (com.effective.android.panel), which no registry serves.
package com.effective.android.panel.view.panel;

/** A panel that takes the keyboard's place, opened by its trigger view. */
public interface IPanelView {
    /** Id of the view whose click opens this panel (View.NO_ID for none). */
    int getBindingTriggerViewId();

    /** Whether a second click on the trigger goes back to the keyboard. */
    boolean isTriggerViewCanToggle();

    boolean isShowing();
}
