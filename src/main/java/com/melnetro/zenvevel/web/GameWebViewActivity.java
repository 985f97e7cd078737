/*
 * Uses a WebView as the whole content of a screen locked to portrait and loads the URL from the
 * bundle_url extra, finishing at once if it is empty. Back steps through the WebView's history
 * before leaving the screen, and the WebView is destroyed along with the activity.
 */
package com.melnetro.zenvevel.web;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays an H5 game from the game list ("bundle_url") full screen, in portrait. Back goes back
 * in the game's pages first.
 */
public class GameWebViewActivity extends AppCompatActivity {
    private WebView mWebView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mWebView = new WebView(this);
        setContentView(mWebView);
        WebSettings settings = mWebView.getSettings();
        // JavaScript and DOM storage are on, and media may play without a tap, so H5 games can run
        // and keep local state.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
        String url = getIntent().getStringExtra("bundle_url");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
