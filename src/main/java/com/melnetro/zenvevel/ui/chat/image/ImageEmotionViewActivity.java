/*
 * Opens chat images full screen in a horizontal pager, with the pager growing out of the tapped
 * thumbnail. start passes the selected item and the whole list as Gson JSON, along with the
 * thumbnail's screen rectangle. onCreate rebuilds the list and the selected index in initView.
 * After the first layout, it works out the scale and translation that shrink the pager onto the
 * thumbnail, then animates back to full size. A tap on the first-shown page or a back press
 * reverses that animation and then finishes; a tap on any other page, or a drag exit, finishes at
 * once.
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

public class ImageEmotionViewActivity extends Activity {

    public static final int URL_TYPE_NORMAL = 0;
    public static final int URL_TYPE_UUID = 1;
    public static final int URL_TYPE_LOCAL = 2;

    /**
     * Intent extra keys for the JSON of the selected item and of the full list.
     */
    private static final String BUNDLE_URT_CURRENT = "bundle_current_url";
    private static final String BUNDLE_URL_ALL = "bundle_all_url";


    @BindView(R.id.vp_image_scan)
    ViewPager2 mViewPager;
    @BindView(R.id.view_container)
    View mViewContainer;
    private ChatImageInfo mUrlCurrent;
    private List<ChatImageInfo> mUrlAll;
    /**
     * Index of the item that was tapped to open the pager; it is set once in initView and stays 0
     * if nothing matches, and swiping does not change it.
     */
    private int mIndexSelect;
    /**
     * Thumbnail rectangle in screen pixels, read from the extras that start writes.
     */
    int mOriginLeft;
    int mOriginTop;
    int mOriginHeight;
    int mOriginWidth;
    int mOriginCenterX;
    int mOriginCenterY;
    /**
     * Transform that makes the full-size pager cover the thumbnail; set in the layout listener and
     * reused by the exit animation.
     */
    private float mTranslationX;
    private float mTranslationY;
    private float mScaleX;
    private float mScaleY;
    private float mTargetHeight;
    private float mTargetWidth;



    /**
     * @param context 上下文
     * @param imageView     点击的图片imageView
     * @param currentUrl url
     * @param allUrl     获取所有url
     */
    public static void start(Activity context, View imageView, ChatImageInfo currentUrl, List<ChatImageInfo> allUrl) {

        // Opens nothing when the current url is empty or the list has no items.
        if (TextUtils.isEmpty(currentUrl.url) || allUrl.size() == 0) {
            return;
        }
        Intent intent = new Intent(context, ImageEmotionViewActivity.class);
        int[] location = new int[2];
        Gson gson = MyApp.getInstance().getGson();
        // Screen coordinates, so they can be compared with the pager's own screen position in
        // onCreate.
        imageView.getLocationOnScreen(location);

        // initView parses these back with the same app Gson instance, so ChatImageInfo must
        // round-trip through Gson.
        intent.putExtra(BUNDLE_URT_CURRENT, gson.toJson(currentUrl));
        intent.putExtra(BUNDLE_URL_ALL, gson.toJson(allUrl));
        intent.putExtra("left",location[0]);
        intent.putExtra("top",location[1]);
        intent.putExtra("height",imageView.getHeight());
        intent.putExtra("width",imageView.getWidth());

        context.startActivity(intent);
        // Zero resources turn off the system window transition, so only the custom scale animation
        // is seen.
        context.overridePendingTransition(0, 0);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        ButterKnife.bind(this);
        // Lays content out behind a transparent status bar, so pager screen coordinates share the
        // thumbnail's full-screen origin.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        EventBus.getDefault().register(this);
        // Waits for the first layout, because before it the pager's size is 0 and the scale
        // division would have no real target.
        mViewContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the enter transform runs once; later layout passes would
                // otherwise restart it.
                mViewContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mOriginLeft = getIntent().getIntExtra("left",0);
                mOriginTop = getIntent().getIntExtra("top",0);
                mOriginHeight = getIntent().getIntExtra("height",0);
                mOriginWidth = getIntent().getIntExtra("width",0);
                mOriginCenterX=mOriginLeft+mOriginWidth/2;
                mOriginCenterY=mOriginTop+mOriginHeight/2;

                int[] location = new int[2];
                mViewPager.getLocationOnScreen(location);
                mTargetHeight = mViewPager.getHeight();
                mTargetWidth = mViewPager.getWidth();

                // Example: a 270 px wide thumbnail on a 1080 px pager gives mScaleX 0.25.
                mScaleX = (float) mOriginWidth / mTargetWidth;
                mScaleY = (float) mOriginHeight / mTargetHeight;

                float centerX= location[0]+mTargetWidth/2;
                float centerY=location[1]+mTargetHeight/2;
                // Example: thumbnail left 100, width 200 gives centre 200; pager at 0, width 1080
                // gives centre 540, so mTranslationX is -340.
                mTranslationX=mOriginCenterX-centerX;
                mTranslationY=mOriginCenterY-centerY;

                // Applied before the first draw, so the pager first shows sitting over the
                // thumbnail.
                mViewPager.setTranslationX(mTranslationX);
                mViewPager.setTranslationY(mTranslationY);

                mViewPager.setScaleX(mScaleX);
                mViewPager.setScaleY(mScaleY);
                performEnterAnimation();
            }
        });
        // Runs before the layout listener fires, so the adapter and current item are set when the
        // pager is measured.
        initView();

    }


    private void initView() {
        Gson gson = MyApp.getInstance().getGson();
        Intent intent = getIntent();
        mUrlCurrent = gson.fromJson(intent.getStringExtra(BUNDLE_URT_CURRENT), ChatImageInfo.class);
        mUrlAll = gson.fromJson(intent.getStringExtra(BUNDLE_URL_ALL), new TypeToken<List<ChatImageInfo>>() {
        }.getType());

        ChatEmotionImageAdapter adapter = new ChatEmotionImageAdapter(this, mUrlAll, new DragPhotoView.OnExitListener() {
            @Override
            public void onExit(DragPhotoView view, float translateX, float translateY, float w, float h) {
                // A drag exit skips the shrink animation.
                finish();
                overridePendingTransition(0, 0);
            }
        });
        mViewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        mViewPager.setAdapter(adapter);

        // Subscribed here, before the page is shown, so no tap is missed.
        adapter.getPublishSubject().subscribe(integer -> {
            if(mIndexSelect==integer) {
                finishWithAnimation();
            }else{
                finish();
                overridePendingTransition(0, 0);
            }
        });

        int allSize = mUrlAll.size();
        for (int i = 0; i < allSize; i++) {
            ChatImageInfo element = mUrlAll.get(i);
            // Only an item matching on url, urlLocal and local counts; the first match wins.
            if (TextUtils.equals(element.url, mUrlCurrent.url) && TextUtils.equals(element.urlLocal, mUrlCurrent.urlLocal) && element.local == mUrlCurrent.local) {
                mIndexSelect = i;
                break;
            }
        }
        // Jumps to the page without a smooth scroll.
        mViewPager.setCurrentItem(mIndexSelect,false);

    }

    /**
     * Four 300 ms animators start together and run the enter transform in reverse; only the
     * scale-X animator finishes the activity.
     */
    private void finishWithAnimation( ) {

        ValueAnimator animatorX = ValueAnimator.ofFloat(0,mTranslationX);
        animatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float f = (float) valueAnimator.getAnimatedValue();
                mViewPager.setX(f);
            }
        });
        animatorX.setDuration(300);
        animatorX.start();

        ValueAnimator animatorY = ValueAnimator.ofFloat(0,mTranslationY);
        animatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float f = (float) valueAnimator.getAnimatedValue();
                mViewPager.setY(f);
            }
        });
        animatorY.setDuration(300);
        animatorY.start();

        ValueAnimator animatorScaleY = ValueAnimator.ofFloat(1,mScaleY);
        animatorScaleY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float f = (float) valueAnimator.getAnimatedValue();
                mViewPager.setScaleY(f);
            }
        });
        animatorScaleY.setDuration(300);
        animatorScaleY.start();

        ValueAnimator animatorScaleX = ValueAnimator.ofFloat(1,mScaleX);
        animatorScaleX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float f = (float) valueAnimator.getAnimatedValue();
                mViewPager.setScaleX(f);
            }
        });
        animatorScaleX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animator.removeAllListeners();
                // All four share the same duration and start, so the others have reached their end
                // values when this one ends.
                finish();
                overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animatorScaleX.setDuration(300);
        animatorScaleX.start();

    }

    /**
     * Starts from the state set in the layout listener: getX and getY include the translation, and
     * scale starts at mScale, so every value moves back to the untransformed pager.
     */
    private void performEnterAnimation(){

        ValueAnimator animatorX = ValueAnimator.ofFloat(mViewPager.getX(),0);
        animatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float f = (float) valueAnimator.getAnimatedValue();
                mViewPager.setX(f);
            }
        });
        animatorX.setDuration(300);
        animatorX.start();

        ValueAnimator animatorY = ValueAnimator.ofFloat(mViewPager.getY(),0);
        animatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate( ValueAnimator valueAnimator) {
                float f = (float) valueAnimator.getAnimatedValue();
                mViewPager.setY(f);
            }
        });
        animatorY.setDuration(300);
        animatorY.start();

        ValueAnimator animatorScaleY = ValueAnimator.ofFloat(mScaleY,1);
        animatorScaleY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float f = (float) valueAnimator.getAnimatedValue();
                mViewPager.setScaleY(f);
            }
        });
        animatorScaleY.setDuration(300);
        animatorScaleY.start();

        ValueAnimator animatorScaleX = ValueAnimator.ofFloat(mScaleX,1);
        animatorScaleX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float f = (float) valueAnimator.getAnimatedValue();
                mViewPager.setScaleX(f);
            }
        });
        animatorScaleX.setDuration(300);
        animatorScaleX.start();


    }

    @Override
    public void onBackPressed() {
        // Back always uses the animated exit, whichever page is showing.
        finishWithAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The annotated method is what lets EventBus register this class in onCreate; the body does
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowImagEvent(DownloadImageSuccessEvent downloadImageSuccessEvent) {
    }

}
