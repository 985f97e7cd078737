// Stand-in for uCrop (com.yalantis.ucrop) as the edit-profile screen uses it: start the crop
// screen for a source image and read the cropped output from the result. No crop screen is
// available here, so its screen (UCropActivity) answers at once with the source copied to the output (a 1:1 crop
// of the full picture when it is square), the way the real screen returns its output uri.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Builds the crop request and reads its result the way uCrop does, but the screen it starts here
 * shows no crop UI. The aspect ratio and Options travel in the intent and are never applied, so
 * the output is the source unchanged.
 */
public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    public static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";

    private final Uri mSource;
    private final Uri mDestination;
    private final Bundle mOptions = new Bundle();

    private UCrop(Uri source, Uri destination) {
        mSource = source;
        mDestination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        mOptions.putFloat(EXTRA_ASPECT_RATIO_X, x);
        mOptions.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCrop withOptions(Options options) {
        mOptions.putAll(options.getOptionBundle());
        return this;
    }

    /** Opens the crop screen for activity, which gets onActivityResult(REQUEST_CROP, ...). */
    public void start(Activity activity) {
        Intent intent = new Intent(activity, UCropActivity.class);
        intent.putExtras(mOptions);
        intent.putExtra(EXTRA_INPUT_URI, mSource);
        intent.putExtra(EXTRA_OUTPUT_URI, mDestination);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Copies the bytes unchanged and accepts only file uris. uCrop's screen also reads content
     * uris and writes a newly encoded, cropped image. Here a content uri source ends in
     * RESULT_ERROR.
     */
    static void copy(Uri from, Uri to) throws Exception {
        if (!"file".equals(from.getScheme()) || !"file".equals(to.getScheme())) {
            throw new IllegalArgumentException("only file uris can be cropped here");
        }
        File out = new File(to.getPath());
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(from.getPath()); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        }
    }

    public static Uri getOutput(Intent intent) {
        return intent == null ? null : intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /** The crop screen's look and behaviour. */
    public static class Options {
        private final Bundle mBundle = new Bundle();

        public Bundle getOptionBundle() {
            return mBundle;
        }

        public void setToolbarColor(int color) {
            mBundle.putInt("com.yalantis.ucrop.ToolbarColor", color);
        }

        public void setStatusBarColor(int color) {
            mBundle.putInt("com.yalantis.ucrop.StatusBarColor", color);
        }

        public void setToolbarWidgetColor(int color) {
            mBundle.putInt("com.yalantis.ucrop.UcropToolbarWidgetColor", color);
        }

        public void setCircleDimmedLayer(boolean circle) {
            mBundle.putBoolean("com.yalantis.ucrop.CircleDimmedLayer", circle);
        }

        public void setShowCropFrame(boolean show) {
            mBundle.putBoolean("com.yalantis.ucrop.ShowCropFrame", show);
        }

        public void setShowCropGrid(boolean show) {
            mBundle.putBoolean("com.yalantis.ucrop.ShowCropGrid", show);
        }

        public void setToolbarTitle(String title) {
            mBundle.putString("com.yalantis.ucrop.UcropToolbarTitleText", title);
        }

        public void setHideBottomControls(boolean hide) {
            mBundle.putBoolean("com.yalantis.ucrop.HideBottomControls", hide);
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
            mBundle.putBoolean("com.yalantis.ucrop.FreeStyleCrop", enabled);
        }
    }
}
