package com.melnetro.zenvevel.widget.popup;

/** The home screen's filter choice (by sex). */
public class HomePopupWindow {

    public interface OnHomeSexSelectListener {
        void onHomeSexSelected(int sexIndex);
    }
}
