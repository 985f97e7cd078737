/*
 * Shows a non-focusable arrow popup anchored over a view. Tapping anywhere in its content
 * dismisses it and reports click code 0 to the optional BanDialog listener.
 */
package com.melnetro.zenvevel.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.melnetro.zenvevel.R;

import melnetro.basecode.utils.LogUtil;

public class PopupArrow extends PopupWindow implements View.OnClickListener {
    private View rootView;
    private ImageView ivArrow;
    private BanDialog.OnClickListener onClickListener;

    public PopupArrow(Context context) {
        super(context);
        rootView = LayoutInflater.from(context).inflate(R.layout.popup_arrow, null);
        setContentView(rootView);
        // A background drawable is set so that the outside touches enabled below dismiss the
        // popup; being non-focusable, it leaves key input with the window beneath.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(false);
        setTouchable(true);
        setOutsideTouchable(true);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (onClickListener != null) onClickListener.onClick(0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (onClickListener != null) {
            onClickListener.onClick(0);
            dismiss();
        }
    }

    public PopupArrow setOnClickListener(BanDialog.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public void showOnMsgView(View v) {
        if (v != null) {//需要显示位置的界面
            // A y offset of minus twice the height lifts the popup from the anchor's bottom to one
            // anchor height above its top; for a 40px anchor the offset is -80.
            showAsDropDown(v,0,-v.getHeight()*2);
        } else {
            LogUtil.e("ChatMsgPopupWindow", "showOnMsgView(view) view is null");
        }
    }
}
