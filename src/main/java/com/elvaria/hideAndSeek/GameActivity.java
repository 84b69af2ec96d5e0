/*
 * Hosts the game page in a WebView with JavaScript and DOM storage enabled, registering the
 * GameContainer singleton as the page's native bridge before the page loads.
 */
package com.elvaria.hideAndSeek;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class GameActivity extends Activity {
    public WebView mGameWebView = null;
    private String gameUrl = "https://game-host.example/H5game/taptap/snake/index.html";
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_main);
        // Must run before the page loads, so bridge calls from JS find this activity when they
        // start intents, vibrate or post results back into the page.
        GameContainer.getInstance().initWithGameWebActivity(this);
        mGameWebView = findViewById(R.id.gameWebView);
        WebSettings settings = mGameWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //优先使用缓存

        // The page reaches the bridge methods through the global object gameContainer.
        mGameWebView.addJavascriptInterface(GameContainer.getInstance(), "gameContainer");
        mGameWebView.setWebViewClient(new GameWebViewClient(this));
        mGameWebView.loadUrl(gameUrl);
    }
}
