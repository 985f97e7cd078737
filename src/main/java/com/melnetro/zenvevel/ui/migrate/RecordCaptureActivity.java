package com.melnetro.zenvevel.ui.migrate;

import android.content.Intent;

import com.google.zxing.Result;
import com.king.camera.scan.AnalyzeResult;
import com.king.zxing.BarcodeCameraScanActivity;

/**
 * Scans the migration QR code of the old device and returns its text as "SCAN_RESULT".
 */
public class RecordCaptureActivity extends BarcodeCameraScanActivity {

    @Override
    public void onScanResultCallback(AnalyzeResult<Result> result) {
        if (result == null || result.getResult() == null) {
            return;
        }
        getCameraScan().setAnalyzeImage(false);
        setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", result.getResult().getText()));
        finish();
    }
}
