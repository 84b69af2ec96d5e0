/*
 * Checks MainActivity's privacy consent gate. The game only starts once the checkbox is ticked,
 * consent is stored as "1" under "privacy_flag" in the "privacy_info" preferences, and a later
 * launch with that flag goes straight to GameActivity and finishes. It also checks that the
 * privacy button opens PrivacyWebActivity on the policy page and that its close button finishes
 * it. Each test builds the activity from the launcher intent.
 */
package com.elvaria.hideAndSeek;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // starts the app as the launcher does
    private static MainActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        // The intent is taken from the package manager, so MainActivity is started with the same
        // intent the launcher would send rather than an empty one.
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, start).setup().get();
    }

    private static void assertStartsGame(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startWithoutConsentShowsToastAndStartsNothing() {
        MainActivity activity = launch();
        activity.findViewById(R.id.startGameBtn).performClick();
        // The toast is shown through the main looper, so the looper is idled before its text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请仔细阅读隐私政策，并同意隐私政策", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void startWithConsentSavesFlagAndStartsGame() {
        MainActivity activity = launch();
        activity.findViewById(R.id.checkBox).performClick();
        activity.findViewById(R.id.startGameBtn).performClick();
        // The flag is stored as the string "1", which is the value the later-launch test seeds.
        assertEquals("1", activity.getSharedPreferences("privacy_info", Context.MODE_PRIVATE).getString("privacy_flag", ""));
        assertStartsGame(activity);
    }

    @Test
    public void laterLaunchWithSavedFlagGoesStraightToGame() {
        // commit writes synchronously, so the flag is already stored when launch() runs onCreate.
        RuntimeEnvironment.getApplication().getSharedPreferences("privacy_info", Context.MODE_PRIVATE)
                .edit().putString("privacy_flag", "1").commit();
        assertStartsGame(launch());
    }

    @Test
    public void privacyButtonOpensThePrivacyPageAndCloseClosesIt() {
        MainActivity activity = launch();
        activity.findViewById(R.id.privacyBtn).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The privacy screen is built from the captured intent, because getNextStartedActivity
        // only records the start and does not create the activity.
        PrivacyWebActivity privacy = Robolectric.buildActivity(PrivacyWebActivity.class, intent).setup().get();
        assertEquals(PrivacyWebActivity.class.getName(), intent.getComponent().getClassName());
        WebView webView = privacy.findViewById(R.id.privacyWebView);
        assertEquals("https://privacy-host.example/GameDir/yszc_com/main.html", shadowOf(webView).getLastLoadedUrl());
        privacy.findViewById(R.id.closeBtn).performClick();
        assertTrue(privacy.isFinishing());
    }
}
