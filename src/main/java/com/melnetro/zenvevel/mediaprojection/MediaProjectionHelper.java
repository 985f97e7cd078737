package com.melnetro.zenvevel.mediaprojection;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.melnetro.zenvevel.eventbus.MediaProjectionEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

/**
 * Screen capture for reports: startMediaService asks the user for the capture permission; once
 * granted (onActivityResultCallCreateVirtualDisplay) the screen is mirrored into an ImageReader
 * and a MediaProjectionEvent is posted; screenCapture then saves the current frame as a JPEG and
 * tells the callback. While capturing, the notification given to init is shown.
 */
public class MediaProjectionHelper {
    public static final int REQUEST_CODE = 10086;
    private static final int NOTIFICATION_ID = 10086;
    public static final int ERROR_NO_PROJECTION = 1;
    public static final int ERROR_NO_FRAME = 2;
    public static final int ERROR_SAVE = 3;

    private static final MediaProjectionHelper INSTANCE = new MediaProjectionHelper();
    private boolean mCapture;
    private boolean mRecord;
    private Notification mNotification;
    private MediaCaptureOrRecorderCallback mCallback;
    private MediaProjectionManager mMediaProjectionManager;
    private MediaProjection mMediaProjection;
    private VirtualDisplay mVirtualDisplay;
    private ImageReader mImageReader;

    public static MediaProjectionHelper getInstance() {
        return INSTANCE;
    }

    public void init(boolean capture, boolean record, Notification notification, MediaCaptureOrRecorderCallback callback) {
        mCapture = capture;
        mRecord = record;
        mNotification = notification;
        mCallback = callback;
    }

    /** Non-null once the capture permission has been asked for in this call. */
    public MediaProjectionManager getMediaProjectionManager() {
        return mMediaProjectionManager;
    }

    public void startMediaService(Activity activity, boolean isCapture) {
        mCapture = isCapture;
        mMediaProjectionManager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (mMediaProjectionManager == null) {
            fail(ERROR_NO_PROJECTION, "no media projection service");
            return;
        }
        activity.startActivityForResult(mMediaProjectionManager.createScreenCaptureIntent(), REQUEST_CODE);
    }

    public void onActivityResultCallCreateVirtualDisplay(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || mMediaProjectionManager == null || data == null) {
            return;
        }
        if (mNotification != null) {
            NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                nm.notify(NOTIFICATION_ID, mNotification);
            }
        }
        mMediaProjection = mMediaProjectionManager.getMediaProjection(resultCode, data);
        if (mMediaProjection == null) {
            fail(ERROR_NO_PROJECTION, "permission refused");
            return;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        mImageReader = ImageReader.newInstance(metrics.widthPixels, metrics.heightPixels, PixelFormat.RGBA_8888, 2);
        mVirtualDisplay = mMediaProjection.createVirtualDisplay("screen-capture", metrics.widthPixels, metrics.heightPixels,
                metrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mImageReader.getSurface(), null,
                new Handler(Looper.getMainLooper()));
        EventBus.getDefault().post(new MediaProjectionEvent());
    }

    /** Saves the current screen to filePath (JPEG); the callback hears the result. */
    public void screenCapture(Activity activity, String filePath) {
        if (mImageReader == null) {
            fail(ERROR_NO_PROJECTION, "capture not started");
            return;
        }
        Image image = mImageReader.acquireLatestImage();
        if (image == null) {
            fail(ERROR_NO_FRAME, "no frame yet");
            return;
        }
        try {
            Image.Plane plane = image.getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer();
            int pixelStride = plane.getPixelStride();
            int rowPadding = plane.getRowStride() - pixelStride * image.getWidth();
            Bitmap bitmap = Bitmap.createBitmap(image.getWidth() + rowPadding / pixelStride, image.getHeight(), Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(buffer);
            Bitmap cropped = Bitmap.createBitmap(bitmap, 0, 0, image.getWidth(), image.getHeight());
            File file = new File(filePath);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            if (mCallback != null) {
                mCallback.onSuccess(true, filePath);
            }
        } catch (Exception e) {
            fail(ERROR_SAVE, e.getMessage());
        } finally {
            image.close();
        }
    }

    public void stopMediaService(Context context, boolean isCapture) {
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
        if (mMediaProjection != null) {
            mMediaProjection.stop();
            mMediaProjection = null;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(NOTIFICATION_ID);
        }
        mMediaProjectionManager = null;
    }

    private void fail(int code, String msg) {
        if (mCallback != null) {
            mCallback.onFailure(mCapture, code, msg);
        }
    }
}
