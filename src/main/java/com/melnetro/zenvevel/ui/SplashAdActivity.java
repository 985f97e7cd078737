/*
 * Shows a splash ad on its own screen and simply finishes when the ad ends, with no navigation
 * elsewhere. It increments the same persisted "splash_ad_number" counter as SplashActivity. Every
 * ADS_TIMES-th launch, if SplashUtil allows it, it shows the cached banner with a countdown.
 * Otherwise it requests a third-party ad, or closes at once when neither kind of ad applies.
 */
package com.melnetro.zenvevel.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.luck.picture.lib.utils.SpUtils;
import com.calsarix.openset.ADManager;
import com.calsarix.openset.AdInteractionListener;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.BannerInfo;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.utils.MarketUtils;
import com.melnetro.zenvevel.utils.SPUtil;
import com.melnetro.zenvevel.utils.SplashUtil;
import com.melnetro.zenvevel.widget.SplashCountDownView;

public class SplashAdActivity extends AppCompatActivity {
    private SplashCountDownView splashCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_ad);
        setTheme(R.style.AppTheme_TranslucentStatus_Splash);

        splashCount = findViewById(R.id.splash_count);
        //累计开启App次数
        int number = SpUtils.getInt(SplashAdActivity.this, "splash_ad_number");
        number++;
        SpUtils.putInt(SplashAdActivity.this, "splash_ad_number", number);
        // The countdown length here comes from ADS_TIMES rather than from the banner: with
        // ADS_TIMES 3, launches 3 and 6 show the banner for a count of 3 over 3000 ms, then
        // finish.
        if (ApolloConfig.ADS_TIMES > 0 && (number % ApolloConfig.ADS_TIMES == 0) && SplashUtil.shouldShowAd()) {
            splashCount.setVisibility(View.VISIBLE);
            splashCount.setMaxCount(ApolloConfig.ADS_TIMES);
            splashCount.setDuration(ApolloConfig.ADS_TIMES * 1000L);
            splashCount.start(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    finish();
                }

                @Override
                public void onAnimationEnd(Animator animation, boolean isReverse) {
                    super.onAnimationEnd(animation, isReverse);
                }
            });
            showViewAd();
        } else {
            if (SplashUtil.shouldSplashAd()) {
                splashCount.setVisibility(View.GONE);
                // Any end of the ad, including a click, error, end or skip, finishes the activity;
                // only the start callback stores "show_ad_time" and reveals the ad group.
                ADManager.getSharedInstance().requestSplashScreenAd(SplashAdActivity.this, findViewById(R.id.fl_ad), ApolloConfig.AndroidSplashScreenAds, ApolloConfig.ADS_DISPLAYMODE, new AdInteractionListener() {
                    @Override
                    public void onDownloadTipsDialogShow() {
                    }

                    @Override
                    public void onDownloadTipsDialogCancel() {
                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {
                    }

                    @Override
                    public void onAdClicked() {
                        finish();
                    }

                    @Override
                    public void onAdShowError(int i, String s) {
                        finish();
                    }

                    @Override
                    public void onAdShowEnd() {
                        finish();
                    }

                    @Override
                    public void onAdShowStart() {
                        SPUtil.put(MyApp.getInstance(), "show_ad_time", System.currentTimeMillis());
                        findViewById(R.id.ad_constraintlayout_group).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSkippedAd() {
                        finish();
                    }
                });
            } else {
                finish();
            }
        }
    }


    /**
     * Reads the cached banner again and loads cnImage full width into fl_ad without a placeholder;
     * a tap passes the banner to MarketUtils.
     */
    private void showViewAd() {
        final BannerInfo bannerInfo = SplashUtil.getSplashInfo();
        final FrameLayout frameLayout = findViewById(R.id.fl_ad);
        frameLayout.removeAllViews();
        frameLayout.setVisibility(View.VISIBLE);
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        imageView.setAdjustViewBounds(true);
        GlideApp.with(imageView).load(bannerInfo.cnImage).into(imageView);
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketUtils.getTools().startMarket(SplashAdActivity.this, bannerInfo);
            }
        });
        frameLayout.addView(imageView);
    }
}
