/*
 * Shows a "searching for a match" overlay: the current user's avatar and a background fade in, and
 * a scanner image rotates around its centre. The overlay starts hidden. start() shows it and
 * begins the animations, stop() clears the rotation and hides it again, and the scanning flag
 * reports which of the two was called last.
 */
package com.melnetro.zenvevel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.image.GlideApp;

/**
 * @Description: 搜索对战
 */
public class MatchScannerView extends ConstraintLayout {
    private Context mContext;

    private ImageView ivAvatar, ivScanner, ivBg;

    /**
     * True between start() and stop().
     */
    private boolean scanning;

    public MatchScannerView(Context context) {
        this(context, null);
    }

    public MatchScannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // In the layout editor the view returns here, so nothing is inflated, the user info is
        // never read, and the image fields stay null.
        if (isInEditMode()) {
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.layout_match_scanner_view, this);
        ivAvatar = findViewById(R.id.iv_match_scanner_avatar);
        ivScanner = findViewById(R.id.iv_match_scanner);
        ivBg = findViewById(R.id.iv_match_scanner_bg);
        setVisibility(GONE);
        loadAvatar(mContext);
    }

    private void loadAvatar(Context context) {
        // With no user info the avatar is left as the layout set it.
        if (MyApp.getInstance().getUserInfo() != null) {
            String headPortrait = MyApp.getInstance().getUserInfo().getHeadPortraitWithSize();

            GlideApp.with(context)
                    .load(headPortrait)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(ivAvatar);
        }
    }

    private void showScannerAnim() {
        // Pivot at the view's own centre (0.5, 0.5), so the scanner spins in place.
        RotateAnimation rotateAnim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //动画的插补器，匀速旋转
        rotateAnim.setInterpolator(new LinearInterpolator());
        //动画的重复方式和次数
        rotateAnim.setRepeatMode(Animation.RESTART);
        // 9999 restarts of a 3000 ms turn run for about 8.3 hours, which keeps it spinning for as
        // long as a search is shown.
        rotateAnim.setRepeatCount(9999);
        //设置动画的过渡时间
        rotateAnim.setDuration(3000);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1.0f);
        alphaAnimation.setDuration(800);

        // false lets each child keep its own interpolator, so the rotation stays linear while the
        // fade uses its own default.
        AnimationSet animationSet = new AnimationSet(false);

        //给组合动画加入组合
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(rotateAnim);

        ivScanner.startAnimation(animationSet);

        // The same 800 ms fade-in instance also runs on the background and avatar.
        ivBg.startAnimation(alphaAnimation);
        ivAvatar.startAnimation(alphaAnimation);
    }

    private void stopAnimAndHide() {
        // Only the rotation is cleared; the fade on the other two views has already ended after
        // 800 ms.
        ivScanner.clearAnimation();
        setVisibility(GONE);
        scanning = false;
    }

    public void start() {
        scanning = true;
        showScannerAnim();
        // The animations start before the view turns visible, so the fade begins from alpha 0 on
        // the first frame shown.
        setVisibility(VISIBLE);
    }

    public void stop() {
        stopAnimAndHide();
    }

    public boolean isScanning() {
        return scanning;
    }
}
