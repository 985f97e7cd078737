/*
 * Shows photo and video buttons according to the launch flags and hands the chosen capture to the
 * device's camera app. It copies what comes back into a file of its own and returns that file's
 * path to the caller. The result is a photo, a video, an error, a request for the audio
 * permission, or a cancel.
 */
package com.melnetro.zenvevel.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.melnetro.zenvevel.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo or records a video through the device's camera app and hands the file back.
 * Result codes: 101 photo ("path", "width", "height"), 102 video ("path"), 103 camera error,
 * 104 the audio permission is needed to record.
 */
public class CameraActivity extends AppCompatActivity {
    /**
     * These result codes sit apart from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can
     * tell each outcome apart.
     */
    public static final int RESULT_PHOTO = 101;
    public static final int RESULT_VIDEO = 102;
    public static final int RESULT_ERROR = 103;
    public static final int RESULT_NEED_AUDIO = 104;

    private static final String EXTRA_ONLY_PHOTO = "only_photo";
    private static final String EXTRA_ONLY_VIDEO = "only_video";
    /**
     * These are the codes for this screen's own requests to the camera app and are matched in
     * onActivityResult.
     */
    private static final int REQ_PHOTO = 1;
    private static final int REQ_VIDEO = 2;

    /**
     * @param onlyPhoto no video recording (e.g. an avatar, or a post that already has images)
     * @param onlyVideo no photo
     */
    public static void camera(Activity activity, int requestCode, boolean onlyPhoto, boolean onlyVideo) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra(EXTRA_ONLY_PHOTO, onlyPhoto);
        intent.putExtra(EXTRA_ONLY_VIDEO, onlyVideo);
        // The caller's onActivityResult receives the given requestCode and one of the result codes
        // above.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        boolean onlyPhoto = getIntent().getBooleanExtra(EXTRA_ONLY_PHOTO, false);
        boolean onlyVideo = getIntent().getBooleanExtra(EXTRA_ONLY_VIDEO, false);
        View photo = findViewById(R.id.camera_photo);
        View video = findViewById(R.id.camera_video);
        // With onlyVideo true the photo button is gone. With both flags true, both buttons are
        // gone and only cancel is left.
        photo.setVisibility(onlyVideo ? View.GONE : View.VISIBLE);
        video.setVisibility(onlyPhoto ? View.GONE : View.VISIBLE);
        photo.setOnClickListener(v -> capture(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQ_PHOTO));
        video.setOnClickListener(v -> {
            // The permission is only checked here, not requested. RESULT_NEED_AUDIO lets the
            // caller ask for it and launch this screen again.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                finishWith(RESULT_NEED_AUDIO, null);
                return;
            }
            capture(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQ_VIDEO);
        });
        findViewById(R.id.camera_cancel).setOnClickListener(v -> finishWith(RESULT_CANCELED, null));
    }

    private void capture(Intent intent, int requestCode) {
        try {
            // When no app handles the capture intent, startActivityForResult throws
            // ActivityNotFoundException, and this screen finishes with RESULT_ERROR.
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            finishWith(RESULT_ERROR, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture returns without finishing, so this screen stays open and the user
        // can try again.
        if (resultCode != RESULT_OK) {
            return;
        }
        try {
            if (requestCode == REQ_PHOTO) {
                // Without EXTRA_OUTPUT, ACTION_IMAGE_CAPTURE returns only a small Bitmap under the
                // extra "data". The width and height reported are those of this Bitmap.
                Bitmap bitmap = data == null || data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
                if (bitmap == null) {
                    finishWith(RESULT_ERROR, null);
                    return;
                }
                File file = newFile("IMG_", ".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    // This writes a JPEG at quality 90, and try-with-resources closes the stream
                    // even when compress fails.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                Intent result = new Intent();
                result.putExtra("path", file.getAbsolutePath());
                result.putExtra("width", bitmap.getWidth());
                result.putExtra("height", bitmap.getHeight());
                finishWith(RESULT_PHOTO, result);
            } else if (requestCode == REQ_VIDEO) {
                // A video capture returns a content Uri. Its bytes are copied into a file here so
                // the caller gets a plain path.
                Uri uri = data == null ? null : data.getData();
                if (uri == null) {
                    finishWith(RESULT_ERROR, null);
                    return;
                }
                File file = newFile("VID_", ".mp4");
                try (InputStream in = getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    // openInputStream may return null. Throwing here sends that case to the catch,
                    // which answers RESULT_ERROR.
                    if (in == null) {
                        throw new IOException("no video stream");
                    }
                    byte[] buffer = new byte[8192];
                    int n;
                    // read returns -1 at the end of the stream, which ends the loop.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                Intent result = new Intent();
                result.putExtra("path", file.getAbsolutePath());
                finishWith(RESULT_VIDEO, result);
            }
        } catch (IOException e) {
            // A failed write or copy ends with RESULT_ERROR and no path.
            finishWith(RESULT_ERROR, null);
        }
    }

    private File newFile(String prefix, String suffix) {
        // getExternalFilesDir returns null when shared storage is not available, so the app's
        // internal cache is used instead.
        File dir = getExternalFilesDir("camera");
        if (dir == null) {
            dir = new File(getCacheDir(), "camera");
        }
        if (!dir.exists()) {
            // The result of mkdirs is not checked. If the folder is missing, FileOutputStream
            // throws FileNotFoundException, an IOException, which ends as RESULT_ERROR.
            dir.mkdirs();
        }
        // The name is prefix + current milliseconds + suffix, for example "IMG_" + millis +
        // ".jpg".
        return new File(dir, prefix + System.currentTimeMillis() + suffix);
    }

    private void finishWith(int resultCode, Intent data) {
        // data may be null. The caller then gets only the result code.
        setResult(resultCode, data);
        finish();
    }
}
