/*
 * Drives the category screen against the stub server. It covers the listing, pull-to-refresh with
 * and without a network or a working server, the rate and share buttons, double back to exit, and
 * opening a subcategory's pack. Every test starts from launchCategories, so the category list has
 * loaded before any action is taken.
 */
package com.telmenia;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.telmenia.activity.MainActivity;
import com.telmenia.activity.MainCategoryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainCategoryActivityTest extends AppTestBase {

    private MainCategoryActivity launchCategories() {
        MainCategoryActivity categories = launch(MainCategoryActivity.class, new Intent(app, MainCategoryActivity.class));
        // Sad is the last subcategory listed, so seeing it means the whole list has been bound.
        waitUntil(() -> screen(categories).contains("Sad"));
        return categories;
    }

    @Test
    public void showsEachCategoryOverItsSubcategories() {
        MainCategoryActivity categories = launchCategories();

        // The expected text is the title, then each category followed by its subcategories, in the
        // depth-first order texts collects them.
        assertEquals("Telmenia Stickers\nAnimals\nCats\nDogs\nFeelings\nHappy\nSad\n", screen(categories));
        // The loading dialog from the first load must be dismissed once the list is shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** What a pull does: the spinner turns, then the listener runs. */
    private SwipeRefreshLayout pullToRefresh(MainCategoryActivity categories) throws Exception {
        SwipeRefreshLayout refresh = categories.findViewById(R.id.swprflyout_maincategory);
        // The listener field is read by reflection and called directly after the spinner is turned
        // on, standing in for a drag gesture. The field name belongs to the support library's
        // SwipeRefreshLayout.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        return refresh;
    }

    @Test
    public void pullToRefreshReloadsWithoutTheLoadingDialog() throws Exception {
        MainCategoryActivity categories = launchCategories();
        RecyclerView list = categories.findViewById(R.id.rcyle_maincategory);
        RecyclerView.Adapter before = list.getAdapter();
        // Clearing the recorded dialogs here means any dialog seen afterwards came from the
        // refresh.
        ShadowDialog.reset();

        SwipeRefreshLayout refresh = pullToRefresh(categories);
        // A new adapter object is how the test knows the reload has finished.
        waitUntil(() -> list.getAdapter() != before);

        assertEquals(null, ShadowDialog.getLatestDialog());
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void aFailedRefreshStopsTheSpinnerAndKeepsTheCategories() throws Exception {
        MainCategoryActivity categories = launchCategories();
        setOnline(false);
        // Offline, the spinner is already off when pullToRefresh returns, without any wait, so the
        // offline path stops it at once.
        assertFalse(pullToRefresh(categories).isRefreshing());

        setOnline(true);
        // With no server the call fails, and the screen shows a toast beginning "Error ".
        stopServer();
        SwipeRefreshLayout refresh = pullToRefresh(categories);
        waitUntil(() -> !refresh.isRefreshing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error "));

        // This server sits on the same loopback port and answers 500 to every request, covering an
        // HTTP error rather than a refused connection.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Uri.parse(app.getString(R.string.base_url)).getPort()), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            pullToRefresh(categories);
            waitUntil(() -> !refresh.isRefreshing());
        } finally {
            // The server is stopped in finally so the port is freed even when the wait times out.
            failing.stop(0);
        }
        RecyclerView list = categories.findViewById(R.id.rcyle_maincategory);
        // Rebinding the current adapter checks that the data it holds, not only the views already
        // drawn, still has every category after the failed refreshes.
        list.getAdapter().notifyDataSetChanged();
        ShadowLooper.idleMainLooper();
        assertTrue(screen(categories).contains("Animals\nCats\nDogs\nFeelings\nHappy\nSad\n"));
    }

    @Test
    public void rateOpensTheStoreOrSaysItCannot() {
        MainCategoryActivity categories = launchCategories();
        categories.findViewById(R.id.iv_rate).performClick();
        Intent store = shadowOf(categories).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE_LINK, store.getDataString());

        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent
        // nothing resolves, so the second click must fall back to the unabletoconnect toast.
        shadowOf(app).checkActivities(true);
        categories.findViewById(R.id.iv_rate).performClick();
        assertEquals(app.getString(R.string.unabletoconnect), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheStoreLink() {
        MainCategoryActivity categories = launchCategories();
        categories.findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(categories).getNextStartedActivity();
        // The chooser carries the send intent in EXTRA_INTENT, and both intents are checked.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);

        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(app.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(app.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(app.getString(R.string.shareappmsg) + "\n" + STORE_LINK, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void onlyASecondBackWithinTwoSecondsLeaves() {
        MainCategoryActivity categories = launchCategories();
        categories.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // Advancing 2001 ms passes the two-second window, so the next back press counts as a first
        // press again and only shows the toast.
        ShadowLooper.idleMainLooper(2001, java.util.concurrent.TimeUnit.MILLISECONDS);
        categories.onBackPressed();
        assertFalse(categories.isFinishing());

        // Pressed straight after, inside the window, this back press finishes the activity.
        categories.onBackPressed();
        assertTrue(categories.isFinishing());
    }

    @Test
    public void tappingASubcategoryOpensItsPack() {
        MainCategoryActivity categories = launchCategories();
        // The click listener sits on the tile, so the test clicks the parent of the Dogs text.
        View tile = (View) findText(categories.getWindow().getDecorView(), "Dogs").getParent();
        tile.performClick();
        Intent open = shadowOf(categories).getNextStartedActivity();
        // Dogs is subcategory 12 in the stub server's data, and that id travels as SubCatId.
        assertEquals("12", open.getStringExtra("SubCatId"));

        // The started intent is launched by hand because Robolectric only records started
        // activities without running them.
        MainActivity pack = launch(MainActivity.class, open);
        RecyclerView stickers = pack.findViewById(R.id.rcycle_stickerpack);
        waitUntil(() -> stickers.getAdapter() != null);
        // The expected text is the pack name twice, the publisher, the sticker count and the
        // download button, in layout order.
        assertEquals("Dogs\nDogs\nTelmenia Stickers\n3 Stickers\nDownload\n", screen(pack));
        // The grid has four columns, and there is one item for each of the pack's three stickers.
        assertEquals(4, ((GridLayoutManager) stickers.getLayoutManager()).getSpanCount());
        assertEquals(3, stickers.getAdapter().getItemCount());

        pack.findViewById(R.id.iv_back).performClick();
        assertTrue(pack.isFinishing());
    }

    private static TextView findText(View view, String text) {
        // contentEquals is used because getText returns a CharSequence that need not be a String.
        // The first match in depth-first order wins, whether shown or not.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
