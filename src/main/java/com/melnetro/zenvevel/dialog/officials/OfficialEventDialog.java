/*
 * Shows a full-screen image for an official event over a translucent black backdrop, loaded with
 * Glide from the OfficialEventInfo passed to show(info, listener). That overload stores the info
 * and listener before running the guarded show(). createView reads mInfo, so the info has to be
 * set before the view is built. A tap on the image goes straight to the listener. A tap on the
 * close button is logged and counted through AppCountInfoManage in onClickAfterHideAnim.
 */
package com.melnetro.zenvevel.dialog.officials;

import android.animation.Animator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.OfficialEventInfo;
import com.melnetro.zenvevel.dialog.CustomDialog;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.utils.ImageUtils;

import melnetro.basecode.utils.LogUtil;

public class OfficialEventDialog extends CustomDialog {

    private ImageView ivMain; // 主图
    private ImageView ivClose; // 关闭按钮
    private OnOfficialEventListener mOfficialEventListener;
    private OfficialEventInfo mInfo;

    public OfficialEventDialog(Activity activity, String extraTag) {
        super(activity, extraTag);
        // ARGB color: a translucent black layer behind the image.
        setBackgroundColor(0x99000000);
    }

    @Override
    protected View createView(ViewGroup parentView) {
        View view = LayoutInflater.from(parentView.getContext()).inflate(R.layout.dialog_official_event, parentView, false);

        this.ivMain = view.findViewById(R.id.iv_dialog_official_event);
        this.ivClose = view.findViewById(R.id.iv_dialog_official_event_close);
        // The close button is handed to the base class click handling; the main image gets its own
        // listener below instead of going through it.
        bindOnClickListener(ivClose);

        this.ivMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickMain();
            }
        });

        GlideApp.with(mActivity)
                .load(ImageUtils.getLoadUrl(mInfo.getImageUrl()))
                .into(this.ivMain);
        return view;
    }

    @Override
    protected RelativeLayout.LayoutParams addViewLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Matching the parent in both directions and centring lets the inflated layout cover the
        // whole dialog area.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        return layoutParams;
    }

    @Override
    protected Animator showAnimator(View containerView) {
        return null;
    }

    @Override
    protected Animator hideAnimator(View containerView) {
        return null;
    }

    @Override
    protected void onClickAfterHideAnim(View v) {
        // Both branches compare the clicked view by identity with the views kept from createView.
        if (v == this.ivMain) {
            if (mOfficialEventListener != null && mInfo != null) {
                mOfficialEventListener.onOfficialEvent(this, mInfo);
            }
        } else if (v == this.ivClose) {
            LogUtil.e(TAG, "Close");
            AppCountInfoManage.addActivityCloseCount();
        }
    }

    @Override
    public void show() {
        // Without info or with an empty image URL there is nothing to show, so the call returns
        // without showing. show(info, listener) with null info also ends here.
        if (mInfo == null || TextUtils.isEmpty(mInfo.getImageUrl())) {
            return;
        }
        super.show();
    }

    public void show(OfficialEventInfo info, OnOfficialEventListener listener) {
        this.mOfficialEventListener = listener;
        this.mInfo = info;
        this.show();
    }

    /**
     * Reports the stored info together with this dialog. The dialog is not hidden here, so closing
     * it is left to the listener.
     */
    private void onClickMain() {
        if (mOfficialEventListener != null) {
            mOfficialEventListener.onOfficialEvent(this, mInfo);
        }
    }

    public interface OnOfficialEventListener {
        public void onOfficialEvent(OfficialEventDialog dlg, OfficialEventInfo info);
    }
}
