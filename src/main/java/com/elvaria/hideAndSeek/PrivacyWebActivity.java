/*
 * Shows the privacy policy page in a plain WebView, and the close button finishes this activity,
 * returning to the launch screen that opened it.
 */
package com.elvaria.hideAndSeek;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

public class PrivacyWebActivity extends Activity {

    private ImageButton closeBtn = null;
    private WebView mWebView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_web);
        closeBtn = findViewById(R.id.closeBtn);
        mWebView = findViewById(R.id.privacyWebView);
        // No settings are changed, so the page loads with the WebView defaults and JavaScript
        // stays off.
        mWebView.loadUrl("https://privacy-host.example/GameDir/yszc_com/main.html");
        initListener();
    }

    private void initListener() {
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
