/*
 * Shows a full-screen, horizontally paged viewer of chat images that grows out of the tapped
 * thumbnail and shrinks back into it on exit. The static start method records the thumbnail's
 * screen rectangle and sends the selected item and the whole list as Gson JSON in the Intent.
 * onCreate binds the views, and initView decodes the extras, builds the pager and selects the
 * matching page. Once the container is laid out, a callback computes the scale and translation
 * that map the pager onto the thumbnail, applies them, and performEnterAnimation animates the
 * pager back to full size. finishWithAnimation reuses those same fields, so it relies on that
 * layout callback having run first.
 */
package com.melnetro.zenvevel.ui.chat.image;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.ChatImageInfo;
import com.melnetro.zenvevel.eventbus.DownloadImageSuccessEvent;
import com.melnetro.zenvevel.widget.DragPhotoView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 查看大图
 *
 */
public class ImageViewActivity extends Activity {
    public final static int URL_TYPE_NORMAL = 0;
    public final static int URL_TYPE_UUID = 1;
    public final static int URL_TYPE_LOCAL = 2;

    /**
     * Intent extra keys holding the JSON of the full list and of the selected item.
     */
    private static final String BUNDLE_URL_ALL = "bundle_all_url";
    private static final String BUNDLE_URT_CURRENT = "bundle_current_url";

    @BindView(R.id.vp_image_scan)
    ViewPager2 mViewPager;

    @BindView(R.id.view_container)
    View mViewContainer;

    private ChatImageInfo mUrlCurrent;
    private List<ChatImageInfo> mUrlAll;

    /**
     * Screen position and size of the thumbnail, read from the extras written by start. The centre
     * is left plus half the width using integer division, so a width of 201 at left 100 gives a
     * centre of 200.
     */
    int mOriginLeft;
    int mOriginTop;
    int mOriginHeight;
    int mOriginWidth;
    int mOriginCenterX;
    int mOriginCenterY;

    /**
     * Pager size after layout, used as the divisor for the scale factors.
     */
    private float mTargetWidth;
    private float mTargetHeight;

    /**
     * Factors that shrink the full pager to the thumbnail size, for example a 200-pixel-wide
     * thumbnail over a 1080-pixel pager gives about 0.185.
     */
    private float mScaleX;
    private float mScaleY;

    /**
     * Offset from the pager's centre to the thumbnail's centre, set once in the layout callback
     * and reused by the exit animation.
     */
    private float mTranslationX;
    private float mTranslationY;

    /**
     * Page index of the item opened first; it stays 0 if no list entry matches.
     */
    private int mIndexSelect;

    /**
     * Does nothing when the selected item has no url or the list is empty. Disabling the window
     * transition leaves the enter animation as the only visible effect.
     */
    public static void start(Activity context, View imageView, ChatImageInfo urlItem, List<ChatImageInfo> allUrlInfo) {
        if (TextUtils.isEmpty(urlItem.url) || allUrlInfo.size() == 0) {
            return;
        }
        Intent intent = new Intent(context, ImageViewActivity.class);
        int[] location = new int[2];
        Gson gson = MyApp.getInstance().getGson();
        // These are screen coordinates, which the layout callback compares with the pager's own
        // getLocationOnScreen.
        imageView.getLocationOnScreen(location);
        intent.putExtra(BUNDLE_URT_CURRENT, gson.toJson(urlItem));
        intent.putExtra(BUNDLE_URL_ALL, gson.toJson(allUrlInfo));
        intent.putExtra("left", location[0]);
        intent.putExtra("top", location[1]);
        intent.putExtra("height", imageView.getHeight());
        intent.putExtra("width", imageView.getWidth());
        context.startActivity(intent);
        context.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        ButterKnife.bind(this);
        // Layout extends behind the status bar, which is then made transparent.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        // The pager has no size until it is laid out, so the geometry is computed in a one-shot
        // global layout callback. It removes itself first so later layouts do not restart the
        // animation.
        mViewContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mViewContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mOriginLeft = getIntent().getIntExtra("left", 0);
                mOriginTop = getIntent().getIntExtra("top", 0);
                mOriginHeight = getIntent().getIntExtra("height", 0);
                mOriginWidth = getIntent().getIntExtra("width", 0);
                mOriginCenterX = mOriginLeft + mOriginWidth / 2;
                mOriginCenterY = mOriginTop + mOriginHeight / 2;

                int vpPosition[] = new int[2];
                mViewPager.getLocationOnScreen(vpPosition);

                mTargetHeight = mViewPager.getHeight();
                mTargetWidth = mViewPager.getWidth();

                // An int divided by a float gives float division. Example: a 200x150 thumbnail at
                // (100,500) over a 1080x1920 pager at (0,0) gives scales of about 0.185 and 0.078,
                // centres (200,575) and (540,960), and a translation of (-340,-385).
                mScaleX = mOriginWidth / mTargetWidth;
                mScaleY = mOriginHeight / mTargetHeight;

                float targetCenterX = vpPosition[0] + mTargetWidth / 2;
                float targetCenterY = vpPosition[1] + mTargetHeight / 2;

                mTranslationX = mOriginCenterX - targetCenterX;
                mTranslationY = mOriginCenterY - targetCenterY;

                // Places the pager over the thumbnail before the first frame of the enter
                // animation.
                mViewPager.setTranslationX(mTranslationX);
                mViewPager.setTranslationY(mTranslationY);

                mViewPager.setScaleX(mScaleX);
                mViewPager.setScaleY(mScaleY);

                performEnterAnimation();
            }
        });
        // Runs synchronously in onCreate, so the adapter and the selected page are set before the
        // layout callback fires.
        initView();
    }

    private void initView() {
        Gson gson = MyApp.getInstance().getGson();
        Intent intent = getIntent();
        // The TypeToken keeps the element type so Gson yields a list of ChatImageInfo.
        mUrlCurrent = gson.fromJson(intent.getStringExtra(BUNDLE_URT_CURRENT), ChatImageInfo.class);
        mUrlAll = gson.fromJson(intent.getStringExtra(BUNDLE_URL_ALL), new TypeToken<List<ChatImageInfo>>() {
        }.getType());
        // A drag-out exit closes at once without the shrink animation; the position and size
        // values passed in are ignored.
        ChatImageAdapter adapter = new ChatImageAdapter(this, mUrlAll, new DragPhotoView.OnExitListener() {
            @Override
            public void onExit(DragPhotoView view, float translateX, float translateY, float w, float h) {
                finish();
                overridePendingTransition(0, 0);
            }
        });
        mViewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        mViewPager.setAdapter(adapter);
        // If the emitted value equals the opening index, the viewer shrinks back to the thumbnail.
        // Any other value closes it at once, since the stored geometry comes only from the
        // thumbnail that was opened.
        adapter.getPublishSubject().subscribe(integer -> {
            if (mIndexSelect == integer) {
                finishWithAnimation();
            } else {
                finish();
                overridePendingTransition(0, 0);
            }
        });
        // The first entry whose url, urlLocal and local flag all equal the selected item wins;
        // later duplicates are never chosen.
        for (int i = 0, size = mUrlAll.size(); i < size; i++) {
            ChatImageInfo urlItem = mUrlAll.get(i);
            if (TextUtils.equals(urlItem.url, mUrlCurrent.url)
                    && TextUtils.equals(urlItem.urlLocal, mUrlCurrent.urlLocal)
                    && urlItem.local == mUrlCurrent.local) {
                mIndexSelect = i;
                break;
            }
        }
        // Passing false jumps straight to the page without a scroll animation.
        mViewPager.setCurrentItem(mIndexSelect, false);
    }

    /**
     * Four 300 ms animators run together on X, Y, scaleY and scaleX. The scales start at 1 and end
     * at the factors computed in the layout callback.
     */
    private void finishWithAnimation() {
        ValueAnimator translationXAnimator = ValueAnimator.ofFloat(0, mTranslationX);
        translationXAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mViewPager.setX((Float) valueAnimator.getAnimatedValue());
            }
        });
        translationXAnimator.setDuration(300);
        translationXAnimator.start();

        ValueAnimator translationYAnimator = ValueAnimator.ofFloat(0, mTranslationY);
        translationYAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mViewPager.setY((Float) valueAnimator.getAnimatedValue());
            }
        });
        translationYAnimator.setDuration(300);
        translationYAnimator.start();

        ValueAnimator bgAnimator = ValueAnimator.ofFloat(1, mScaleY);
        bgAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mViewPager.setScaleY((Float) valueAnimator.getAnimatedValue());
            }
        });
        bgAnimator.setDuration(300);
        bgAnimator.start();

        ValueAnimator sizeAnimator = ValueAnimator.ofFloat(1, mScaleX);
        sizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mViewPager.setScaleX((Float) valueAnimator.getAnimatedValue());
            }
        });
        // Only this animator finishes the activity; because all four have equal durations, the
        // others end at about the same moment.
        sizeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animator.removeAllListeners();
                ImageViewActivity.this.finish();
                overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        sizeAnimator.setDuration(300);
        sizeAnimator.start();
    }

    /**
     * Mirrors the exit animation. It starts from the position and scale set in the layout callback
     * and animates the scale to 1 and X and Y to 0 over 300 ms.
     */
    private void performEnterAnimation() {
        ValueAnimator translationXAnimator = ValueAnimator.ofFloat(mViewPager.getX(), 0);
        translationXAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mViewPager.setX((Float) valueAnimator.getAnimatedValue());
            }
        });
        translationXAnimator.setDuration(300);
        translationXAnimator.start();

        ValueAnimator translationYAnimator = ValueAnimator.ofFloat(mViewPager.getY(), 0);
        translationYAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mViewPager.setY((Float) valueAnimator.getAnimatedValue());
            }
        });
        translationYAnimator.setDuration(300);
        translationYAnimator.start();

        ValueAnimator bgAnimator = ValueAnimator.ofFloat(mScaleY, 1);
        bgAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mViewPager.setScaleY((Float) valueAnimator.getAnimatedValue());
            }
        });
        bgAnimator.setDuration(300);
        bgAnimator.start();

        ValueAnimator sizeAnimator = ValueAnimator.ofFloat(mScaleX, 1);
        sizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mViewPager.setScaleX((Float) valueAnimator.getAnimatedValue());
            }
        });
        sizeAnimator.setDuration(300);
        sizeAnimator.start();
    }

    /**
     * super is not called, so back always runs the shrink animation, which then finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        finishWithAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowImagEvent(DownloadImageSuccessEvent downloadImageSuccessEvent) {

    }
}
