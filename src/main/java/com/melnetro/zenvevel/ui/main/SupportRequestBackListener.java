package com.melnetro.zenvevel.ui.main;

/**
 * An activity that asks its RequestBackListener first when Back is pressed; null removes it.
 */
public interface SupportRequestBackListener {
    void setRequestBackListener(RequestBackListener requestBackListener);
}
