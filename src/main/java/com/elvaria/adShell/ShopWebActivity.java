/*
 * Shows a shop page in this activity's web view, loading the URL passed in the starting intent's
 * "shopUrl" extra when the activity is created.
 */
package com.elvaria.adShell;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.elvaria.hideAndSeek.R;

public class ShopWebActivity extends Activity {

    private WebView mWebView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_web);
        mWebView = findViewById(R.id.shopWebView);
        mWebView.loadUrl(getIntent().getStringExtra("shopUrl"));
    }
}
