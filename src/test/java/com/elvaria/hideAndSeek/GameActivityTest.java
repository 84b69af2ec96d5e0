/*
 * Checks under Robolectric that GameActivity loads the game page into its web view with
 * JavaScript, DOM storage and cache-first loading, and binds the GameContainer singleton as
 * "gameContainer". It also checks that the bridge's calls open the shop, call the game back,
 * vibrate and exit, and that links are routed by the web view client. Before each test, setUp
 * starts a fresh activity and keeps the underlying android WebView, and every assertion reads that
 * view through its shadow. Exit paths run inside assertExits, which turns System.exit into an
 * exception.
 */
package com.elvaria.hideAndSeek;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvaria.adShell.ShopWebActivity;

import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private GameActivity game;
    private WebView webView; // the system web view that X5 uses when no X5 core is installed

    @Before
    public void setUp() {
        game = Robolectric.setupActivity(GameActivity.class);
        webView = (WebView) game.mGameWebView.getView();
    }

    /**
     * A subtype of its own so that assertExits catches only the refusal raised by checkExit, not
     * other security errors from the code under test.
     */
    private static class ExitCalled extends SecurityException {
    }

    // the code must call System.exit, which is refused so that the test JVM lives on
    private static void assertExits(Runnable code) {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new ExitCalled();
            }

            // Left empty so that every other permission check passes and only exiting is refused.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            code.run();
            // fail throws an AssertionError, which is not ExitCalled, so it escapes the catch and
            // the test fails.
            fail("System.exit was not called");
        } catch (ExitCalled expected) {
        } finally {
            // Always removes the manager, so later tests and the runner itself can exit normally.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void gameScreenLoadsTheGameWithItsBridgeAndClient() {
        assertEquals("https://game-host.example/H5game/taptap/snake/index.html", shadowOf(webView).getLastLoadedUrl());
        WebSettings settings = webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, settings.getCacheMode());
        // The same instance the tests call through getInstance(), so those calls reach the
        // activity created in setUp.
        assertSame(GameContainer.getInstance(), shadowOf(webView).getJavascriptInterface("gameContainer"));
        assertTrue(game.mGameWebView.getWebViewClient() instanceof GameWebViewClient);
    }

    @Test
    public void openUrlOpensTheShopPageOnThatUrl() {
        GameContainer.getInstance().open_url("http://shop-host.example/item.html");
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertNotNull(game.getPackageManager().resolveActivity(intent, 0));
        ShopWebActivity shop = Robolectric.buildActivity(ShopWebActivity.class, intent).setup().get();
        WebView shopWebView = shop.findViewById(R.id.shopWebView);
        assertEquals("http://shop-host.example/item.html", shadowOf(shopWebView).getLastLoadedUrl());
    }

    @Test
    public void notifyGameCallsTheGameBackOnTheUiThreadWithEscapedText() throws InterruptedException {
        // The bridge is called off the main thread. Joining the thread and then idling the main
        // looper lets any loadUrl it posted to the UI thread run before the check.
        Thread bridge = new Thread(() -> GameContainer.getInstance().notify_game("{\"name\":\"it's a\\b\"}"));
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        // Worked example: the input {"name":"it's a\b"} has its quote escaped to \' and its
        // backslash doubled to \\, and is then wrapped in javascript:notify_game('...').
        assertEquals("javascript:notify_game('{\"name\":\"it\\'s a\\\\b\"}')", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void phoneVibrateVibratesForOneSecond() {
        GameContainer.getInstance().phone_vibrate();
        assertEquals(1000, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void exitGameFinishesTheGameAndExits() {
        assertExits(() -> GameContainer.getInstance().exitGame());
        assertTrue(game.isFinishing());
    }

    @Test
    public void ordinaryLinkLoadsInTheGameAndTelLinkOpensTheDialer() {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.shouldOverrideUrlLoading(webView, "http://game-host.example/H5game/next.html");
        // The dial intent carries "tel:10086", so the "//" after the scheme is dropped. The
        // ordinary link above stays in the game's own web view.
        client.shouldOverrideUrlLoading(webView, "tel://10086");
        assertEquals("http://game-host.example/H5game/next.html", shadowOf(webView).getLastLoadedUrl());
        assertFalse(game.isFinishing());
        Intent dial = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
    }

    @Test
    public void backMarkerInALinkOrAResourceClosesTheGameAndExits() {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertExits(() -> client.shouldOverrideUrlLoading(webView, "http://game-host.example/h5_game_back"));
        assertTrue(game.isFinishing());

        // The first activity is already finishing, so a new activity and web view are set up for
        // the resource case.
        setUp();
        assertExits(() -> shadowOf(webView).getWebViewClient().onLoadResource(webView, "http://game-host.example/h5_game_back.png"));
        assertTrue(game.isFinishing());
    }
}
