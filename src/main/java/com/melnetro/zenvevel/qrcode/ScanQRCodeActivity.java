/*
 * Handles each camera scan result by reading a user's talk id from the decoded QR text. If one is
 * found, it opens that user's profile; otherwise it shows a toast and keeps scanning. parseTalkId
 * is the static parse used for that check.
 */
package com.melnetro.zenvevel.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.zxing.Result;
import com.king.camera.scan.AnalyzeResult;
import com.king.zxing.BarcodeCameraScanActivity;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.MyQRCodeInfo;
import com.melnetro.zenvevel.ui.mine.PersonalInfoActivity;

import melnetro.basecode.utils.ToastUtil;

/**
 * Scans another user's QR code (MyQRCodeActivity's JSON) and opens their profile.
 */
public class ScanQRCodeActivity extends BarcodeCameraScanActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ScanQRCodeActivity.class));
    }

    @Override
    public void onScanResultCallback(AnalyzeResult<Result> result) {
        String text = result == null || result.getResult() == null ? null : result.getResult().getText();
        String talkId = parseTalkId(text);
        // A missing result, non-JSON text and JSON without a talkId all end here. Analysis is
        // switched back on so the next frame is tried.
        if (TextUtils.isEmpty(talkId)) {
            ToastUtil.showShortMessage(com.melnetro.zenvevel.R.string.qr_not_user);
            getCameraScan().setAnalyzeImage(true);
            return;
        }
        // Analysis stops before leaving, so later frames can't open the profile again while the
        // activity finishes.
        getCameraScan().setAnalyzeImage(false);
        PersonalInfoActivity.start(this, talkId, 0, "", null, null);
        finish();
    }

    /** The talk id of a user QR code, null when the text is not one. */
    public static String parseTalkId(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            MyQRCodeInfo info = MyApp.getInstance().getGson().fromJson(text, MyQRCodeInfo.class);
            return info == null ? null : info.talkId;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
