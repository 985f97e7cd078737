package com.melnetro.zenvevel.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.utils.SVGAUtils;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Plays a gift's animation over the current screen and closes when it ends (or can't be played).
 * The animation of gift code X is the asset svga/X.svga; a name ending in .svga is taken as the
 * asset path itself.
 */
public class SvgaGiftActivity extends AppCompatActivity {

    private static final String BUNDLE_GIFT = "bundle_gift";

    public static void showSVGA(Context context, String gift) {
        if (context == null || TextUtils.isEmpty(gift)) {
            return;
        }
        Intent intent = new Intent(context, SvgaGiftActivity.class);
        intent.putExtra(BUNDLE_GIFT, gift);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static String assetName(String gift) {
        return gift.endsWith(".svga") ? gift : "svga/" + gift + ".svga";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_svga_gift);
        String gift = getIntent().getStringExtra(BUNDLE_GIFT);
        if (TextUtils.isEmpty(gift)) {
            finish();
            return;
        }
        SVGAImageView svgaImageView = findViewById(R.id.svga_gift);
        SVGAUtils.showSVAG(svgaImageView, assetName(gift), this::finish);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
