/*
 * Checks that Retry repeats each screen's failed request. Splash and pack are launched offline and
 * categories with no server; the cause is then removed and Retry clicked. retryAfter waits for the
 * snackbar's message before clicking its action, so the click always finds the snackbar on screen.
 */
package com.telmenia;

import android.app.Activity;
import android.content.Intent;

import com.telmenia.activity.MainActivity;
import com.telmenia.activity.MainCategoryActivity;
import com.telmenia.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;

/** Each screen's snackbar Retry broadcasts NO_INTERNET, and the screen repeats its request. */
public class RetryTest extends AppTestBase {

    private void retryAfter(Activity activity, int message) {
        waitUntil(() -> screen(activity).contains(activity.getString(message)));
        // snackbar_action is the design library's id for the Snackbar's action button.
        activity.findViewById(R.id.snackbar_action).performClick();
    }

    @Test
    public void splashOfflineRetriesWhenBackOnline() {
        setOnline(false);
        SplashActivity splash = launch(SplashActivity.class, new Intent(app, SplashActivity.class));
        // The network comes back before the retry, so the repeated request can succeed.
        setOnline(true);
        retryAfter(splash, R.string.nointernet);
        waitUntil(splash::isFinishing);
    }

    @Test
    public void categoriesRetryAfterAFailedCall() throws Exception {
        stopServer();
        MainCategoryActivity categories = launch(MainCategoryActivity.class, new Intent(app, MainCategoryActivity.class));
        waitUntil(() -> screen(categories).contains(app.getString(R.string.somethingwrong)));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error "));

        // The server is restarted on the same port, with the default answers, before Retry so the
        // repeated call reaches it.
        startServer("1.0", "0");
        retryAfter(categories, R.string.somethingwrong);
        waitUntil(() -> screen(categories).contains("Animals"));
    }

    @Test
    public void packOfflineRetriesWhenBackOnline() {
        setOnline(false);
        MainActivity pack = launch(MainActivity.class, new Intent(app, MainActivity.class).putExtra("SubCatId", "21"));
        setOnline(true);
        retryAfter(pack, R.string.nointernet);
        // Happy is the name of pack 21 in the stub data, so seeing it means the repeated request
        // loaded the pack.
        waitUntil(() -> screen(pack).contains("Happy"));
    }
}
