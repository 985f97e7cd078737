/*
 * Static helpers that build a dialog and show it at once, either through CommonDialog.Builder or,
 * for the end-of-call summary, EndVideoDialog.Builder. Overloads that return the dialog call
 * create() and then show(), so the caller keeps a handle for dismissing or checking it later. The
 * void overloads call the builder's show() directly and hand nothing back. Variants with custom
 * content inflate a layout, fill its TextViews and pass that view to setContentView. No state is
 * kept between calls.
 */
package com.melnetro.zenvevel.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.dialog.CommonDialog;
import com.melnetro.zenvevel.widget.dialog.EndVideoDialog;

public class DialogUtils {

    public static void showConfirmDialog(Context context, String title, CommonDialog.OnDialogOptionClickListener listener) {
        new CommonDialog.Builder(context)
                .setTitle(title)
                .setPositiveClickListener(listener)
                .show();
    }

    /**
     * Unlike the void overload above, this one also takes a negative-button listener and returns
     * the shown dialog so the caller can dismiss it later.
     */
    public static CommonDialog showConfirmDialog(Context context, String title, CommonDialog.OnDialogOptionClickListener listener, CommonDialog.OnDialogOptionClickListener listenerNegative) {
        CommonDialog commonDialog = new CommonDialog.Builder(context)
                .setTitle(title)
                .setPositiveClickListener(listener)
                .setNegativeListener(listenerNegative)
                .create();
        commonDialog.show();
        return commonDialog;
    }

    public static CommonDialog showConfirmDialog(Context context, String title, String content, String positive, String negative,
                                           CommonDialog.OnDialogOptionClickListener listener,
                                           CommonDialog.OnDialogOptionClickListener listenerNegative) {
        // The inflated layout must contain txt_title and txt_content; if either id is missing,
        // findViewById returns null and the setText calls below throw.
        View view = View.inflate(context, R.layout.dialog_title_content, null);
        TextView titleTxt = view.findViewById(R.id.txt_title);
        TextView contentTxt = view.findViewById(R.id.txt_content);
        titleTxt.setText(title);
        contentTxt.setText(content);
        CommonDialog commonDialog = new CommonDialog.Builder(context).setContentView(view)
                .setPositiveButton(positive, listener)
                .setNegativeButton(negative, listenerNegative)
                .create();
        commonDialog.show();
        return commonDialog;
    }

    /**
     * Unlike the overload above, this one supplies no negative listener of its own and returns
     * nothing, so the caller cannot dismiss the dialog from outside.
     */
    public static void showConfirmDialog(Context context, String title, String content, String positive, String negative,
                                         CommonDialog.OnDialogOptionClickListener listener) {
        View view = View.inflate(context, R.layout.dialog_title_content, null);
        TextView titleTxt = view.findViewById(R.id.txt_title);
        TextView contentTxt = view.findViewById(R.id.txt_content);
        titleTxt.setText(title);
        contentTxt.setText(content);
        new CommonDialog.Builder(context).setContentView(view)
                .setPositiveButton(positive, listener)
                .setNegativeButton(negative, Dialog::dismiss)
                .show();
    }

    /**
     * The content string goes into the price view rather than a content view. The only button is
     * positive, and its label comes from a string resource rather than from the caller.
     */
    public static CommonDialog showVideoCallNotEnoughDialog(Context context, String title, String content, CommonDialog.OnDialogOptionClickListener listener) {
        View view = View.inflate(context, R.layout.dialog_video_pay_not_enough, null);
        TextView titleTxt = view.findViewById(R.id.txt_title);
        TextView priceTxt = view.findViewById(R.id.txt_price);
        titleTxt.setText(title);
        priceTxt.setText(content);
        CommonDialog commonDialog = new CommonDialog.Builder(context).setContentView(view)
                .setPositiveButton(context.getString(R.string.video_call_trans_dialog_charge), listener)
                .create();
        commonDialog.show();
        return commonDialog;
    }

    /**
     * The content text is written into the layout's title view, and the caller supplies the label
     * for the single positive button.
     */
    public static CommonDialog showVideoCallDialog(Context context, String content, String btn, CommonDialog.OnDialogOptionClickListener listener) {
        View view = View.inflate(context, R.layout.dialog_video_call, null);
        TextView titleTxt = view.findViewById(R.id.txt_title);
        titleTxt.setText(content);
        CommonDialog commonDialog = new CommonDialog.Builder(context).setContentView(view)
                .setPositiveButton(btn, listener)
                .create();
        commonDialog.show();
        return commonDialog;
    }

    /**
     * Each argument maps to one builder setter: time to setDuration, isCalling to setType,
     * isVideoCall to setVideoOrAudio and diamond to setBlueDiamond. The dialog is shown before it
     * is returned.
     */
    public static EndVideoDialog showEndVideoDialog(Context context, long time, int diamond, boolean isCalling, boolean isVideoCall) {
        EndVideoDialog dialog = new EndVideoDialog.Builder(context)
                .setDuration(time)
                .setType(isCalling)
                .setVideoOrAudio(isVideoCall)
                .setBlueDiamond(diamond)
                .create();
        dialog.show();
        return dialog;
    }


}
