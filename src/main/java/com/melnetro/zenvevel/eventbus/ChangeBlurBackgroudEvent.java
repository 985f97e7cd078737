package com.melnetro.zenvevel.eventbus;

/** Asks the main screen to blur its background with the given avatar, or to show/hide the blur. */
public class ChangeBlurBackgroudEvent {
    public String url;
    public boolean isVisible = true;

    public ChangeBlurBackgroudEvent(String url) {
        this.url = url;
    }

    public ChangeBlurBackgroudEvent(boolean isVisible) {
        this.isVisible = isVisible;
    }
}
