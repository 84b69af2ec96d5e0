/*
 * Handles navigation in the game WebView: tel: links open the dialer, every other URL is loaded in
 * the same view, and any URL containing h5_game_back closes the activity and ends the process.
 */
package com.elvaria.hideAndSeek;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class GameWebViewClient  extends WebViewClient{
    private Context _context = null;
    public GameWebViewClient(Context cxt){
        _context = cxt;
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView v, String url) {
        Log.e("GameWeb","url = " + url);
        if(url.startsWith("tel:")) {
            callPhone(url);
            return true;
        }
        // Loading here and returning true keeps navigation inside this WebView instead of handing
        // it off.
        v.loadUrl(url);
        if(url.contains("h5_game_back")) {
            GameContainer.getInstance().exitGame();
        }
        return true;
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
        // Also checked for each resource, so the back marker ends the game even when it arrives as
        // a subresource rather than a navigation.
        if(url.contains("h5_game_back")) {
            ((Activity)_context).finish();
            System.exit(0);
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
    }
    @Override
    public void onPageFinished(WebView webView, String url) {
    }
    public void callPhone(String url) {
        try {
            String[] parts = url.split("//");
            String number = parts[1];
            Log.e("Phone" , number);
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + number));
            _context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
