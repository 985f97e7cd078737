package com.melnetro.zenvevel.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;
import com.melnetro.zenvevel.app.MyApp;

import java.io.File;

/**
 * Downloads an image (through Glide's disk cache) for the long-image viewer, then tells the
 * listener the local file's path, or the error text.
 */
public class ImageLoadTask extends AsyncTask<String, Void, String> {

    public interface OnImageLoadListener {
        void onImageLoaded(boolean loadSuccess, String filePath);
    }

    private final OnImageLoadListener listener;
    private boolean success;

    public ImageLoadTask(OnImageLoadListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            File file = Glide.with(MyApp.getInstance()).downloadOnly().load(urls[0]).submit().get();
            success = file != null && file.exists();
            return success ? file.getAbsolutePath() : "image not downloaded";
        } catch (Exception e) {
            success = false;
            return String.valueOf(e.getMessage());
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (listener != null) listener.onImageLoaded(success, result);
    }

    /** The scale that fits the image's width to the screen's width. */
    public static float getImageScale(Context context, String path) {
        return getImageScale(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels, path);
    }

    /** The scale that fits the image's width to width (1 if the image can't be read). */
    public static float getImageScale(int width, int height, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || width <= 0) return 1f;
        return (float) width / options.outWidth;
    }
}
