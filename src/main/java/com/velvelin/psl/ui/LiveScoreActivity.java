package com.velvelin.psl.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the page of the "scoreUrl" extra: a live score or a player's details.
 */
public class LiveScoreActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPage(this, getIntent().getStringExtra("scoreUrl"));
    }

    /**
     * Fills the activity with a web view that loads the page; the stream screen shows its page
     * the same way.
     */
    static void showPage(AppCompatActivity activity, String url) {
        // A new web view becomes the whole content, so it is the first child of
        // android.R.id.content.
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link taps inside this web view instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        activity.setContentView(webView);
        webView.loadUrl(url);
    }
}
