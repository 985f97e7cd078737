/*
 * Hosts a WebView that loads the address handed in by the two start methods. The toolbar title
 * comes from the extras or, when none was given, from the page. onCreate reads the extras, sets up
 * the toolbar and the WebView's settings and clients, then loads the address. The clients show and
 * hide the progress bar as pages load and send links with other schemes to openOutside. Back walks
 * the page history before closing, and onDestroy stops and frees the WebView.
 */
package com.melnetro.zenvevel.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.ToolbarView;

/**
 * In-app browser: shows the page at "bundle_url" under a title bar with "bundle_title" (or the
 * page's own title when none is given). Back goes back in the page history first.
 */
public class WebActivity extends AppCompatActivity {
    /**
     * Extra keys read back in onCreate; the title may be null or empty, in which case the page's
     * own title is used.
     */
    public static final String BUNDLE_URL = "bundle_url";
    public static final String BUNDLE_TITLE = "bundle_title";
    /**
     * Boolean extra; when absent it reads as false, so the toolbar shows.
     */
    public static final String BUNDLE_NO_NAVIGATION = "bundle_no_navigation";

    private WebView mWebView;
    private ProgressBar mProgress;
    private ToolbarView mToolbar;
    /**
     * Title passed in, kept so onReceivedTitle can tell whether the page's title should fill the
     * toolbar.
     */
    private String mTitle;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(BUNDLE_URL, url);
        intent.putExtra(BUNDLE_TITLE, title);
        // Starting an activity from a context that is not an Activity (application or service)
        // requires FLAG_ACTIVITY_NEW_TASK; from an Activity the page joins the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The page fills the screen, without the title bar. */
    public static void startNoNaviagion(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(BUNDLE_URL, url);
        intent.putExtra(BUNDLE_TITLE, title);
        // Read in onCreate, where it hides the toolbar and skips the status bar styling.
        intent.putExtra(BUNDLE_NO_NAVIGATION, true);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        mToolbar = findViewById(R.id.web_toolbar);
        mProgress = findViewById(R.id.web_progress);
        mWebView = findViewById(R.id.web_view);

        String url = getIntent().getStringExtra(BUNDLE_URL);
        mTitle = getIntent().getStringExtra(BUNDLE_TITLE);
        boolean noNavigation = getIntent().getBooleanExtra(BUNDLE_NO_NAVIGATION, false);

        // The toolbar is set up even when it is hidden below; a null title becomes empty text.
        mToolbar.init(this, mTitle == null ? "" : mTitle, false, true);
        if (noNavigation) {
            mToolbar.setVisibility(View.GONE);
        } else {
            // Only a visible toolbar is placed under the status bar, with dark status bar icons.
            ImmersionBar.with(this).titleBar(mToolbar).statusBarDarkFont(true).init();
        }

        WebSettings settings = mWebView.getSettings();
        // JavaScript and DOM storage are on so script-driven pages and pages using local storage
        // work; the wide viewport with overview mode fits pages laid out for wider screens to the
        // view's width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // False lets the WebView load the link itself; true means openOutside took it, so
                // the WebView stays on the current page.
                return openOutside(request.getUrl());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgress.setVisibility(View.GONE);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Values run 0 to 100; showing and hiding the bar is left to onPageStarted and
                // onPageFinished.
                mProgress.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A passed-in title always wins; the page's title only fills an empty toolbar, and
                // an empty page title changes nothing.
                if (TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(title)) {
                    mToolbar.setTitle(title);
                }
            }
        });
        // With no address nothing is loaded and the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    /** Pages stay here; other schemes (mail, market, tel ...) go to the app that handles them. */
    private boolean openOutside(Uri uri) {
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme)) {
            return false;
        }
        try {
            // When no app handles the scheme the exception is swallowed; true is still returned,
            // so the WebView does not try to load it either.
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException ignored) {
            // nothing handles it: stay on the page
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Each back press steps one page back while history exists; only from the first page does
        // the activity close.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Loading is stopped and the WebView destroyed before super.onDestroy; after destroy
            // the WebView must not be used again.
            mWebView.stopLoading();
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
