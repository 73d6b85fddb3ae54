/*
 * Base for the app's Robolectric tests. Before each test it gives the device a fixed ANDROID_ID
 * and starts the stub server on the port base_url points to, and after each test it stops that
 * server. Subclasses can restart the server with other version answers, switch the network off and
 * on, launch activities, wait for background work, and read a screen's visible texts as one string
 * for comparison.
 */
package com.telmenia;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the stub server, on the port of the base_url setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * This is the store link that the rate, share and update actions are expected to open or
     * offer.
     */
    protected static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.telmenia";

    protected Application app;
    protected StubServer server;
    private NetworkInfo network;

    @Before
    public void setUpDevice() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // The stub server records registrations under this id, which is why SplashActivityTest
        // reads server.devices.get("device-1").
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // The default answers are server version 1.0 and no forced update.
        startServer("1.0", "0");
    }

    @After
    public void stopServer() {
        // Nulling the field makes a second stop a no-op, including one after a test has already
        // stopped the server.
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    protected void startServer(String appVersion, String forceUpdate) throws IOException {
        // The old server is stopped first so the port taken from base_url is free for the new one.
        stopServer();
        server = new StubServer(Uri.parse(app.getString(R.string.base_url)).getPort(), appVersion, forceUpdate);
    }

    protected void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Going offline saves the current network so that setOnline(true) can put it back. Calling
        // setOnline(true) without an earlier false sets a null network, which reads as offline.
        if (!online) {
            network = manager.getActiveNetworkInfo();
        }
        shadowOf(manager).setActiveNetworkInfo(online ? network : null);
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the main looper and the app's background work run until done holds. */
    protected static void waitUntil(BooleanSupplier done) {
        // The loop runs at most 250 rounds. Each round advances the main looper's clock by 20 ms
        // and sleeps 20 ms of real time so other threads can progress, giving about five seconds
        // before the final assert fails.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The visible texts under view, one a line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // A hidden TextView adds nothing, and children of a hidden group are not shown either. So
        // only what a user would see is collected, in depth-first order.
        if (view.isShown() && view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    protected static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
