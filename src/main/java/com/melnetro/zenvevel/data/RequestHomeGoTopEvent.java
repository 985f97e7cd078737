package com.melnetro.zenvevel.data;

/** Asks the home list of the given tab to scroll back to its top. */
public class RequestHomeGoTopEvent {
    public HomeTabInfo mHomeTabInfo;

    public RequestHomeGoTopEvent(HomeTabInfo homeTabInfo) {
        mHomeTabInfo = homeTabInfo;
    }
}
