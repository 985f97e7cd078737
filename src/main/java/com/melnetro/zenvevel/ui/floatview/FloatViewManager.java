/*
 * Puts one VideoFloatView on screen as a system overlay window that the user can drag and that
 * jumps to the nearer left or right screen edge when released. A single shared instance, made on
 * the first getInstance call, holds the view, the WindowManager and one LayoutParams object. That
 * LayoutParams object is built on the first show and reused after that. The touch listener moves
 * the window by rewriting those params, so showFloatingView must run before any drag. A drag
 * longer than the touch slop consumes the release, so the click listener, which shows a toast and
 * removes the view, runs only for taps.
 */
package com.melnetro.zenvevel.ui.floatview;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.Toast;

public class FloatViewManager {
    /**
     * The instance keeps the Context from the first getInstance call; later calls ignore their
     * argument.
     */
    private static FloatViewManager instance;
    private WindowManager mWindowManager;
    private VideoFloatView mVideoFloatView;
    private WindowManager.LayoutParams mVideoFloatParams;
    private boolean mHasShown;
    private Context mContext;

    private FloatViewManager(Context context) {
        mContext = context;
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mVideoFloatView = new VideoFloatView(mContext);
        // The touch listener runs before the view's own onTouchEvent. Whenever it returns false,
        // that handler and its click detection also run.
        mVideoFloatView.setOnTouchListener(mCircleViewTouchListener);
        mVideoFloatView.setOnClickListener(mCircleOnClickListener);
    }

    public static FloatViewManager getInstance(Context context) {
        if (null == instance) {
            synchronized (FloatViewManager.class) {
                if (null == instance) {
                    instance = new FloatViewManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 设置浮动窗口的参数并显示
     */
    public void showFloatingView() {
        // Params are built only on the first show; later shows reuse them, so the window reappears
        // where it was last dragged or snapped to.
        if (mVideoFloatParams == null) {
            mVideoFloatParams = new WindowManager.LayoutParams();
            mVideoFloatParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            mVideoFloatParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mVideoFloatParams.gravity = Gravity.START | Gravity.TOP;
            mVideoFloatParams.x = 0;
            mVideoFloatParams.y = 0;
            mVideoFloatParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            checkParamsType(mVideoFloatParams);
            mVideoFloatParams.format = PixelFormat.RGBA_8888;
        }
        mWindowManager.addView(mVideoFloatView, mVideoFloatParams);
        // Recorded so that hideFloatingView removes only a view that this manager added.
        mHasShown = true;
    }

    /**
     * From API 26 on, TYPE_APPLICATION_OVERLAY is set. Below that, TYPE_PHONE is used only when
     * the overlay permission is granted, otherwise TYPE_TOAST.
     */
    private void checkParamsType(WindowManager.LayoutParams mVideoFloatParams) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mVideoFloatParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            String packageName = mContext.getPackageName();
            PackageManager pm = mContext.getPackageManager();
            boolean permission;
            // From Android M on, Settings.canDrawOverlays decides; older versions check the
            // manifest permission for this package instead.
            permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Settings.canDrawOverlays(mContext)
                    : PackageManager.PERMISSION_GRANTED ==
                    pm.checkPermission(Manifest.permission.SYSTEM_ALERT_WINDOW, packageName);
            if (permission) {
                mVideoFloatParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                mVideoFloatParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        }
    }

    /**
     * 移除浮动窗口
     */
    public void hideFloatingView() {
        boolean attachedToWindow = mVideoFloatView.isAttachedToWindow();
        // removeView throws for a view that the window manager does not hold, so the view must
        // also still be attached.
        if (mHasShown && attachedToWindow) {
            if (mWindowManager != null) {
                mWindowManager.removeView(mVideoFloatView);
                mHasShown = false;
            }
        }
    }

    /**
     * Touch state shared between events: x0/y0 keep the ACTION_DOWN point for the tap-or-drag
     * test, and startX/startY keep the last point used for each step of a move.
     */
    private float x0, y0, startX, startY;

    private View.OnTouchListener mCircleViewTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = event.getRawX();
                    startY = event.getRawY();
                    x0 = event.getRawX();
                    y0 = event.getRawY();
                    // Returning false lets the view's own onTouchEvent also see the DOWN, so a tap
                    // can still end in a click.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float moveX = event.getRawX();
                    float moveY = event.getRawY();
                    // Each move adds only the change since the previous event; for example, raw x
                    // going from 200 to 215 adds 15 to params.x. Raw coordinates are used because
                    // the window moves under the finger.
                    float mx = moveX - startX;
                    float my = moveY - startY;
                    mVideoFloatParams.x += mx;
                    mVideoFloatParams.y += my;
                    mWindowManager.updateViewLayout(mVideoFloatView, mVideoFloatParams);
                    startX = moveX;
                    startY = moveY;
                    break;
                case MotionEvent.ACTION_UP:
                    float xOfEnd = event.getRawX();
                    float yOfEnd = event.getRawY();
                    // 松手后贴靠到最近的屏幕左右边缘
                    if (xOfEnd > getWindowWidth() / 2) {
                        mVideoFloatParams.x = getWindowWidth() - mVideoFloatView.getWidth();
                    } else {
                        mVideoFloatParams.x = 0;
                    }
                    mWindowManager.updateViewLayout(mVideoFloatView, mVideoFloatParams);
                    // 移动距离超过触摸阈值时消费事件，不触发点击
                    if (Math.sqrt((xOfEnd - x0) * (xOfEnd - x0) + (yOfEnd - y0) * (yOfEnd - y0))
                            > ViewConfiguration.get(mContext).getScaledTouchSlop()) {
                        // This is the straight-line distance from the DOWN point; for example, 6
                        // across and 8 down gives 10. When that is more than the slop, the UP is
                        // consumed and no click follows.
                        return true;
                    }
                // A release within the slop falls through to here and returns false, so the view's
                // own click detection still runs.
                default:
                    return false;
            }
            // Reached after ACTION_MOVE; returning false lets VideoFloatView.onTouchEvent handle
            // the same move as well.
            return false;
        }
    };


    private View.OnClickListener mCircleOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Toast.makeText(mContext, "1", Toast.LENGTH_SHORT).show();
            mWindowManager.removeView(mVideoFloatView);
        }
    };

    /**
     * 获取屏幕的宽度
     */
    private int getWindowWidth() {
        // The display width is read again on every call, so the snap uses the current width.
        return mWindowManager.getDefaultDisplay().getWidth();
    }

    /**
     * 获取屏幕的高度
     */
    private int getWindowHeight() {
        return mWindowManager.getDefaultDisplay().getHeight();
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; an id of 0 means it was not
        // found, and the result stays 0.
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
