/*
 * Singleton bridge between the game page and native code: GameActivity registers itself, then the
 * page calls the annotated methods through the gameContainer object. open_url starts a shop
 * activity with the URL as an extra, notify_game passes a string back into the page's notify_game
 * function on the UI thread, and the remaining calls vibrate the phone or end the process.
 */
package com.elvaria.hideAndSeek;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.webkit.JavascriptInterface;

public class GameContainer {

    private static GameContainer _instance;
    private GameActivity mGameWebActivity = null;

    /**
     * Created lazily without locking, and one instance is shared by every caller.
     */
    public static GameContainer getInstance() {
        if (_instance == null) {
            _instance = new GameContainer();
        }
        return _instance;
    }

    public void initWithGameWebActivity(GameActivity activity) {
        mGameWebActivity = activity;
    }
    //JS通知外部打开url
    @JavascriptInterface
    public void open_url(String url) {
        Log.e("GameContainer","open_url = " + url);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("shopUrl", url);
        intent.putExtras(bundle);
        // The target is named by a class-name string, so it resolves only if an activity with that
        // name is declared under this app's package.
        intent.setClassName(mGameWebActivity.getPackageName(), "com.elvaria.adShell.ShopWebActivity");
        mGameWebActivity.startActivity(intent);
    }
    @JavascriptInterface
    public void show_ad(int type) {
    }
    @JavascriptInterface
    public void show_banner(int type) {
    }
    @JavascriptInterface
    public void notify_game(String json_str) {
        notifyGame(json_str);
    }

    public void notifyGame(final String jsonStr) {
        if (mGameWebActivity != null && mGameWebActivity.mGameWebView != null) {
            // escape so the text stays inside the single-quoted JS string literal
            final String escaped = jsonStr == null ? null : jsonStr.replace("\\", "\\\\").replace("'", "\\'");
            mGameWebActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Bridge calls arrive off the UI thread, and loadUrl has to run on it, hence
                    // runOnUiThread.
                    mGameWebActivity.mGameWebView.loadUrl("javascript:notify_game('" + escaped + "')");
                }
            });
        }
    }

    @JavascriptInterface
    public static void gotoOtherGame(int id, String name, String url, String gameBroCastActivity) {
        Log.e("NativeContainer","打开其他游戏, id = " + id);
    }
    //JS通知震动
    @JavascriptInterface
    public void phone_vibrate() {
        try {
            Vibrator vibrator = (Vibrator) mGameWebActivity.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @JavascriptInterface
    public void exitGame() {
        try {
            if(mGameWebActivity != null) {
                mGameWebActivity.finish();
            }
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(0);
        }

    }
}
