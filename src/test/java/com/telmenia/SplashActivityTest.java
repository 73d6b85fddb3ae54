/*
 * Checks the splash screen's start-up call against the stub server. The device registers and moves
 * on to the categories; a newer server version brings an update dialog that may or may not allow
 * skipping; and a refused registration keeps the user on the splash with the server's message.
 * Each case restarts the server with its own version and force flag before launching.
 */
package com.telmenia;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.telmenia.activity.MainCategoryActivity;
import com.telmenia.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTestBase {

    private SplashActivity launchSplash() {
        return launch(SplashActivity.class, new Intent(app, SplashActivity.class));
    }

    @Test
    public void registersTheDeviceAndOpensTheCategories() {
        SplashActivity splash = launchSplash();
        waitUntil(splash::isFinishing);

        assertEquals(MainCategoryActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The stub records what the app registered under the ANDROID_ID that AppTestBase set.
        assertEquals("1.0", server.devices.get("device-1").get("appversion").getAsString());
        assertEquals("android", server.devices.get("device-1").get("devicetype").getAsString());
    }

    @Test
    public void onlyANewerServerVersionPromptsForAnUpdate() throws Exception {
        // The app sends version 1.0, so equal or older answers, including 1.0.0, go straight on.
        // 1.05 and 1.0.1 count as newer and bring the dialog.
        for (String version : new String[]{"1.0", "0.9", "1.0.0", "1.05", "1.0.1"}) {
            startServer(version, "0");
            SplashActivity splash = launchSplash();
            // Either outcome ends the wait: finishing means no prompt, and a dialog means a
            // prompt.
            waitUntil(() -> splash.isFinishing() || ShadowDialog.getLatestDialog() != null);
            // The version is the assertion message, so a failure names its case.
            assertEquals(version, version.equals("1.05") || version.equals("1.0.1"), ShadowDialog.getLatestDialog() != null);
            // The record is reset so the next round's check sees only its own dialog.
            ShadowDialog.reset();
        }
    }

    private Dialog updateDialog(String forceUpdate) throws Exception {
        // 2.0 is newer than the app's 1.0, so a dialog always appears; forceUpdate decides whether
        // skipping is allowed.
        startServer("2.0", forceUpdate);
        SplashActivity splash = launchSplash();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is kept but the record cleared, so a test calling this twice does not find
        // the previous dialog.
        ShadowDialog.reset();
        return dialog;
    }

    @Test
    public void optionalUpdateOffersUpdateAndSkip() throws Exception {
        Dialog dialog = updateDialog("0");
        assertTrue(dialog.findViewById(R.id.txtupdate).isShown());
        assertTrue(dialog.findViewById(R.id.txtskip).isShown());

        dialog.findViewById(R.id.txtupdate).performClick();
        // The store intent is taken from the application's record of started activities.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE_LINK, store.getDataString());

        dialog.findViewById(R.id.txtskip).performClick();
        // Skip goes on to the categories and dismisses the dialog.
        assertEquals(MainCategoryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forcedUpdateOffersOnlyUpdate() throws Exception {
        // Each of these force values hides skip: "1" as well as "true" in either case.
        for (String force : new String[]{"1", "true", "TRUE"}) {
            Dialog dialog = updateDialog(force);
            assertEquals(force, View.GONE, dialog.findViewById(R.id.txtskip).getVisibility());
            assertTrue(dialog.findViewById(R.id.txtupdate).isShown());
        }
    }

    @Test
    public void updateWithNoStoreShowsUnableToConnect() throws Exception {
        Dialog dialog = updateDialog("1");
        // No activity resolves the store intent, so the update click falls back to the toast.
        shadowOf(app).checkActivities(true);
        dialog.findViewById(R.id.txtupdate).performClick();
        assertEquals(app.getString(R.string.unabletoconnect), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusalShowsTheServerMessageAndStays() {
        // Clearing ANDROID_ID makes the stub refuse the registration, and its message is expected
        // as the toast.
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, null);
        SplashActivity splash = launchSplash();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Device id is missing", ShadowToast.getTextOfLatestToast());
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
