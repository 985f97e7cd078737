/*
 * Asks the user to confirm paying for a video call at a given unit price, or to recharge when the
 * balance is short. It reports the choice through OnVideoPayListener as one of the three MODE
 * constants. show stores the price and balance state, then either skips the dialog or builds a
 * fresh AlertDialog through initDialog, which sets up the buttons and hands off to initContent for
 * the price text and click handlers. A preference flag under KEY_NO_PROMPT is written the first
 * time the user confirms with enough balance. After that, any call with enough balance reports
 * MODE_PAY at once without showing anything.
 */
package com.melnetro.zenvevel.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.utils.NavigationBarUtil;
import com.melnetro.zenvevel.utils.SPUtil;

public class VideoPayDialog {

    public static final int MODE_CANCEL = 0; // 未支付
    public static final int MODE_CHARGE = 1; // 去充值
    public static final int MODE_PAY = 2;    // 支付

    /**
     * Preference key for the skip-prompt flag. Nothing in this class clears it, so once set it
     * applies to every later show call with enough balance.
     */
    private static final String KEY_NO_PROMPT = "Key_NoPrompt";

    private Context mContext;
    private AlertDialog mDialog;
    private TextView tvCommit;
    private TextView tvCancel;
    private TextView tvContent;
    private OnVideoPayListener mOnVideoPayListener;
    private boolean hasBalance;
    /**
     * Format argument for the content string. show always overwrites the default of 10 before
     * initContent reads it.
     */
    private int unitPrice = 10;

    public VideoPayDialog(Context ctx) {
        mContext = ctx;
    }

    public void setOnVideoPayListener(OnVideoPayListener onVideoPayListener) {
        mOnVideoPayListener = onVideoPayListener;
    }

    /**
     * When isBalance is false the stored flag is not consulted, so the dialog always appears with
     * a recharge button.
     */
    public void show(boolean isBalance, int price) {
        this.unitPrice = price;
        this.hasBalance = isBalance;

        if(hasBalance && getNoPrompt()){ // 余额充足且可以不用再弹出提示框
            mOnVideoPayListener.onPay(MODE_PAY);
            return;
        }

        initDialog();

        // The window is shown while non-focusable. Once its decor view exists, immersive sticky
        // mode is applied to it, and only then is the focus flag cleared. This order keeps the
        // dialog from bringing the system bars back when it takes focus.
        if(mDialog.getWindow() != null){
            mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            mDialog.show();
            NavigationBarUtil.useImmersiveStickyMode(mDialog.getWindow().getDecorView());
            mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    private void initDialog() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_video_translate, null);
        tvCommit = view.findViewById(R.id.tv_dialog_video_trans_charge);
        tvCancel = view.findViewById(R.id.tv_dialog_video_trans_cancel);
        tvContent = view.findViewById(R.id.tv_dialog_video_trans_content);

        // With enough balance the commit button reads as a confirm action, otherwise as a recharge
        // action; its click handler branches on the same hasBalance.
        int str = hasBalance ? R.string.ensure : R.string.video_call_trans_dialog_charge;
        tvCommit.setText(str);
        tvCancel.setText(R.string.cancel);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);
        // A back press or an outside touch closes the dialog without any onPay call, since only
        // the two buttons report to the listener.
        builder.setCancelable(true);

        mDialog = builder.create();
        mDialog.setCanceledOnTouchOutside(true);

        initContent();
    }

    private void initContent() {
        String str = mContext.getString(R.string.video_call_trans_dialog_content, unitPrice);
        // The image span replaces the first '*' in the formatted text with the diamond icon, so
        // the string resource needs a '*'. With unitPrice 10, the price is formatted in first and
        // the '*' position is found in the result.
        int index = str.indexOf("*");
        SpannableString span = new SpannableString(str);
        ImageSpan imageSpan = new ImageSpan(mContext, R.mipmap.ic_video_trans_diamond, ImageSpan.ALIGN_BASELINE);
        span.setSpan(imageSpan, index, index + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvContent.setText(span);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mDialog != null)
                    mDialog.dismiss();
                // Cancel always dismisses first and then reports MODE_CANCEL, whatever the
                // balance.
                mOnVideoPayListener.onPay(MODE_CANCEL);
            }
        });
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mDialog != null)
                    mDialog.dismiss();
                if(hasBalance) { //余额充足时，因为进入了支付流程，所以不需要再次显示提示框
                    setNoPrompt();
                    mOnVideoPayListener.onPay(MODE_PAY);
                }else {
                    mOnVideoPayListener.onPay(MODE_CHARGE);
                }
            }
        });
    }

    private void setNoPrompt(){
        SPUtil.put(KEY_NO_PROMPT, true);
    }

    private boolean getNoPrompt(){
        // Reads the stored flag through SPUtil and unboxes the result to a boolean.
        return (boolean) SPUtil.get(KEY_NO_PROMPT, SPUtil.SHARE_BOOLEAN);
    }

    public void dismiss(){
        mDialog.dismiss();
    }

    public interface OnVideoPayListener{
        void onPay(int payType);
    }

}
