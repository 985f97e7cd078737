/*
 * showImage passes the path as an Intent extra; onCreate reads it back and loads it with Glide.
 */
package com.melnetro.zenvevel.ui.image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.image.GlideApp;

/**
 * Shows one image (a local path or a url) full screen; a tap closes it.
 */
public class SimpleImageViewActivity extends AppCompatActivity {

    /**
     * Extra key shared by showImage and onCreate.
     */
    private static final String BUNDLE_PATH = "bundle_path";

    public static void showImage(Context context, String path) {
        Intent intent = new Intent(context, SimpleImageViewActivity.class);
        intent.putExtra(BUNDLE_PATH, path);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_image);
        ImageView image = findViewById(R.id.iv_simple_image);
        String path = getIntent().getStringExtra(BUNDLE_PATH);
        // A null or empty path leaves the image blank, but the tap still closes the screen.
        if (!TextUtils.isEmpty(path)) {
            GlideApp.with(this).load(path).into(image);
        }
        image.setOnClickListener(v -> finish());
    }
}
