package com.calsarix.openset;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.util.Arrays;

/**
 * The splash ad shown to a returning user over the main screen. Both ad networks are asked at
 * once; whichever answers first is shown, and the screen closes when the ad ends, is skipped or
 * none comes.
 */
public class WelcomeActivity extends Activity {

    /** Ad source 1 is Kuaishou, 2 is GDT; order 1 races them. */
    private static final int ORDER_RACE = 1;

    private boolean finished;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WelcomeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        FrameLayout container = findViewById(R.id.welcome_ad_container);
        ADManager.getSharedInstance().requestSplashScreenAd(this, container, Arrays.asList(1, 2), ORDER_RACE,
                new AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdShowError(int code, String msg) {
                        close();
                    }

                    @Override
                    public void onAdShowEnd() {
                        close();
                    }

                    @Override
                    public void onAdShowStart() {
                    }

                    @Override
                    public void onSkippedAd() {
                        close();
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {
                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {
                    }

                    @Override
                    public void onDownloadTipsDialogCancel() {
                    }
                });
    }

    private void close() {
        if (finished || isFinishing()) {
            return;
        }
        finished = true;
        finish();
        overridePendingTransition(0, 0);
    }
}
