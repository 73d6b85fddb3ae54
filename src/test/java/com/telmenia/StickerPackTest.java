/*
 * Follows a pack from download to WhatsApp. Download saves the stickers and tray under the app's
 * files folder; add stores the pack and asks WhatsApp to enable it; WhatsApp's reply decides
 * whether the pack stays stored; and StickerContentProvider then serves exactly the stored packs.
 * Native graphics mode makes saved bitmaps really encoded, so their headers can be checked. Fake
 * whitelist providers stand in for WhatsApp and WhatsApp Business, so the already-added state and
 * WhitelistCheck can be driven per test.
 */
package com.telmenia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.telmenia.activity.MainActivity;
import com.telmenia.global.CommonUtils;
import com.telmenia.global.Preferences;
import com.telmenia.model.StickerPackDataSet;
import com.telmenia.provider.StickerContentProvider;
import com.telmenia.provider.WhitelistCheck;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Downloading a pack, handing it to WhatsApp, and what WhatsApp reads back. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerPackTest extends AppTestBase {

    private static final String PROVIDER = "content://" + StickerContentProvider.AUTHORITY + "/";

    private MainActivity openPack(String subCatId) {
        MainActivity pack = launch(MainActivity.class, new Intent(app, MainActivity.class).putExtra("SubCatId", subCatId));
        // The list must be both shown and bound, so a click on download acts on a loaded pack.
        waitUntil(() -> pack.findViewById(R.id.rcycle_stickerpack).isShown()
                && ((android.support.v7.widget.RecyclerView) pack.findViewById(R.id.rcycle_stickerpack)).getAdapter() != null);
        return pack;
    }

    private MainActivity downloadedPack(String subCatId) {
        MainActivity pack = openPack(subCatId);
        pack.findViewById(R.id.tv_download).performClick();
        // The add button appears only once the download has finished.
        waitUntil(() -> pack.findViewById(R.id.tv_addwhatsapp).isShown());
        return pack;
    }

    private File packFolder(String identifier) {
        // Identifiers are lowercase here, matching the folder the provider resolves.
        return new File(app.getFilesDir(), "stickers_asset/" + identifier);
    }

    private List<StickerPackDataSet> storedPacks() {
        List<StickerPackDataSet> packs = new CommonUtils().getStickerPackData(app);
        return packs == null ? new ArrayList<>() : packs;
    }

    @Test
    public void downloadSavesStickersAsWebpAndTheTrayAsPng() throws Exception {
        MainActivity pack = openPack("11");
        pack.findViewById(R.id.tv_download).performClick();
        // The progress dialog appears as soon as download is clicked, before any file is saved.
        assertEquals("Downloading \n Please wait..", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        waitUntil(() -> pack.findViewById(R.id.tv_addwhatsapp).isShown());

        // Sticker files keep the .png name from their URL but hold WEBP data: bytes 0 to 3 read
        // RIFF and bytes 8 to 11 read WEBP.
        for (String sticker : new String[]{"cats_1.png", "cats_2.png", "cats_3.png"}) {
            byte[] bytes = Files.readAllBytes(new File(packFolder("cats"), sticker).toPath());
            assertEquals("RIFF", new String(bytes, 0, 4, "US-ASCII"));
            assertEquals("WEBP", new String(bytes, 8, 4, "US-ASCII"));
        }
        // The tray is a real PNG, whose signature has PNG at bytes 1 to 3, and it lives under
        // try/.
        byte[] tray = Files.readAllBytes(new File(packFolder("cats"), "try/cats_tray.png").toPath());
        assertEquals("PNG", new String(tray, 1, 3, "US-ASCII"));
        assertFalse(pack.findViewById(R.id.tv_download).isShown());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void savedFileNamesStayInsideTheStickerFolder() {
        MainActivity pack = openPack("11");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);

        // Names and folders carrying ../ must not place files above the sticker folder; each check
        // below looks where such a path would have landed.
        MainActivity.SaveImage(bitmap, "../../outside.webp", "cats");
        MainActivity.SaveImage(bitmap, "inside.webp", "../../elsewhere");
        MainActivity.SaveTryImage(bitmap, "../../../outside", "cats");
        assertFalse(new File(app.getFilesDir(), "outside.webp").exists());
        assertFalse(new File(app.getFilesDir(), "elsewhere").exists());
        assertFalse(new File(app.getFilesDir(), "outside.png").exists());

        // A space becomes an underscore, and a name not ending in .png gets .png appended, so
        // tray.webp is saved as tray.webp.png.
        MainActivity.SaveTryImage(bitmap, "tray icon.png", "cats");
        MainActivity.SaveTryImage(bitmap, "tray.webp", "cats");
        assertTrue(new File(packFolder("cats"), "try/tray_icon.png").exists());
        assertTrue(new File(packFolder("cats"), "try/tray.webp.png").exists());
    }

    @Test
    public void addToWhatsAppStoresThePackAndAsksWhatsApp() {
        MainActivity pack = downloadedPack("11");
        pack.findViewById(R.id.tv_addwhatsapp).performClick();

        Intent add = shadowOf(pack).getNextStartedActivity();
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", add.getAction());
        assertEquals("cats", add.getStringExtra("sticker_pack_id"));
        assertEquals("com.telmenia.provider.StickerContentProvider", add.getStringExtra("sticker_pack_authority"));
        assertEquals("Cats", add.getStringExtra("sticker_pack_name"));
        // The pack is stored before WhatsApp answers, so the provider can already serve it while
        // WhatsApp reads.
        assertEquals("cats", storedPacks().get(0).getIdentifier());

        // Only a RESULT_OK reply switches the buttons to already-added.
        shadowOf(pack).receiveResult(add, Activity.RESULT_OK, null);
        assertTrue(pack.findViewById(R.id.tv_alreadyadd).isShown());
        assertFalse(pack.findViewById(R.id.tv_addwhatsapp).isShown());
    }

    @Test
    public void cancelledAddRemovesTheLastStoredPack() {
        // Dogs is added and kept first, so removing only the last stored pack can be told apart
        // from clearing everything.
        MainActivity dogs = downloadedPack("12");
        dogs.findViewById(R.id.tv_addwhatsapp).performClick();
        shadowOf(dogs).receiveResult(shadowOf(dogs).getNextStartedActivity(), Activity.RESULT_OK, null);

        MainActivity cats = downloadedPack("11");
        // There are two cancelled replies, one with no data and one with a validation error. Each
        // add stores cats again, making two packs, and each cancel removes it, leaving only dogs.
        for (Intent result : new Intent[]{null, new Intent().putExtra("validation_error", "bad tray")}) {
            cats.findViewById(R.id.tv_addwhatsapp).performClick();
            assertEquals(2, storedPacks().size());
            shadowOf(cats).receiveResult(shadowOf(cats).getNextStartedActivity(), Activity.RESULT_CANCELED, result);
            assertEquals(1, storedPacks().size());
            assertEquals("dogs", storedPacks().get(0).getIdentifier());
        }
    }

    @Test
    public void addWithoutWhatsAppSaysError() {
        MainActivity pack = downloadedPack("11");
        // Nothing resolves the enable intent, so the screen shows an "error" toast.
        shadowOf(app).checkActivities(true);
        pack.findViewById(R.id.tv_addwhatsapp).performClick();
        assertEquals("error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void providerServesTheAddedPackToWhatsApp() throws Exception {
        MainActivity pack = downloadedPack("11");
        pack.findViewById(R.id.tv_addwhatsapp).performClick();

        // The all-packs and single-pack queries answer the same single row, and the icon column
        // holds the tray's file name, not its path.
        try (Cursor all = query("metadata"); Cursor one = query("metadata/cats")) {
            for (Cursor packs : new Cursor[]{all, one}) {
                assertTrue(packs.moveToFirst());
                assertEquals(1, packs.getCount());
                assertEquals("cats", packs.getString(packs.getColumnIndexOrThrow("sticker_pack_identifier")));
                assertEquals("Cats", packs.getString(packs.getColumnIndexOrThrow("sticker_pack_name")));
                assertEquals("Telmenia", packs.getString(packs.getColumnIndexOrThrow("sticker_pack_publisher")));
                assertEquals("cats_tray.png", packs.getString(packs.getColumnIndexOrThrow("sticker_pack_icon")));
            }
        }
        List<String> stickers = new ArrayList<>();
        try (Cursor cursor = query("stickers/cats")) {
            while (cursor.moveToNext()) {
                stickers.add(cursor.getString(cursor.getColumnIndexOrThrow("sticker_file_name")) + " "
                        + cursor.getString(cursor.getColumnIndexOrThrow("sticker_emoji")));
            }
        }
        // Stickers come in pack order, each with its emojis joined by commas.
        assertEquals(Arrays.asList("cats_1.png 😺", "cats_2.png 😸,😹", "cats_3.png 😻"), stickers);
        // Bytes read through the provider equal the file on disk. The tray is asked for by bare
        // name and served from try/.
        assertArrayEquals(Files.readAllBytes(new File(packFolder("cats"), "cats_2.png").toPath()), read("stickers_asset/cats/cats_2.png"));
        assertArrayEquals(Files.readAllBytes(new File(packFolder("cats"), "try/cats_tray.png").toPath()), read("stickers_asset/cats/cats_tray.png"));
    }

    @Test
    public void providerKnowsNothingOfOtherPacksOrFiles() throws Exception {
        MainActivity pack = downloadedPack("11");
        pack.findViewById(R.id.tv_addwhatsapp).performClick();

        // Dogs was never stored in this test, so both cursors are empty rather than throwing.
        try (Cursor one = query("metadata/dogs"); Cursor stickers = query("stickers/dogs")) {
            assertEquals(0, one.getCount());
            assertEquals(0, stickers.getCount());
        }
        // A file of an unstored pack and a name the stored pack does not list must both fail to
        // open.
        for (String file : new String[]{"stickers_asset/dogs/dogs_1.png", "stickers_asset/cats/other.png"}) {
            try {
                read(file);
                // This line is reached only if the read unexpectedly succeeded.
                fail(file);
            } catch (FileNotFoundException expected) {
            }
        }
    }

    @Test
    public void downloadedPackWhitelistedByWhatsAppShowsAlreadyAdded() {
        // With no whitelist provider installed, downloaded packs 11 and 22 both still offer the
        // add button.
        for (String subCatId : new String[]{"11", "22"}) {
            downloadedPack(subCatId);
            assertTrue(subCatId, openPack(subCatId).findViewById(R.id.tv_addwhatsapp).isShown());
        }

        // Registering a fake under the consumer authority that answers 1 for cats makes the
        // reopened pack 11 show already added.
        Robolectric.setupContentProvider(WhatsAppWhitelist.class, "com.whatsapp.provider.sticker_whitelist_check");
        WhatsAppWhitelist.added = "cats";
        MainActivity again = openPack("11");
        assertTrue(again.findViewById(R.id.tv_alreadyadd).isShown());
        assertEquals(View.GONE, again.findViewById(R.id.tv_addwhatsapp).getVisibility());
    }

    @Test
    public void clearingAStoredArrayRemovesOnlyItsOwnKeys() {
        // A second key is set alongside, and the array is cleared twice. This checks that clearing
        // touches only the array's own entries and that a second clear with nothing stored does no
        // harm.
        Preferences.setPreferenceArray(app, "recent", new ArrayList<>(Arrays.asList("cats", "dogs")));
        Preferences.setPreference(app, "last", "cats");
        Preferences.clearPreferenceArray(app, "recent");
        Preferences.clearPreferenceArray(app, "recent");

        assertEquals(0, Preferences.getPreferenceArray(app, "recent").size());
        assertEquals("cats", Preferences.getPreference(app, "last"));
    }

    @Test
    public void whitelistCheckAsksBothWhatsApps() {
        // With no provider under either authority, the answer is false.
        assertFalse(WhitelistCheck.isWhitelisted(app, "cats"));
        Robolectric.setupContentProvider(WhatsAppWhitelist.class, "com.whatsapp.provider.sticker_whitelist_check");
        WhatsAppWhitelist.added = "dogs";
        // The consumer app answers only for dogs, so cats is still false.
        assertFalse(WhitelistCheck.isWhitelisted(app, "cats"));

        Robolectric.setupContentProvider(BusinessWhitelist.class, "com.whatsapp.w4b.provider.sticker_whitelist_check");
        BusinessWhitelist.added = "cats";
        // The answer turns true once WhatsApp Business answers for cats, which shows the check
        // goes on past the first authority.
        assertTrue(WhitelistCheck.isWhitelisted(app, "cats"));
    }

    private Cursor query(String path) {
        return app.getContentResolver().query(Uri.parse(PROVIDER + path), null, null, null, null);
    }

    private byte[] read(String path) throws Exception {
        // The "r" mode is passed, although the provider always opens files read-only.
        try (InputStream in = app.getContentResolver().openAssetFileDescriptor(Uri.parse(PROVIDER + path), "r").createInputStream()) {
            return in.readAllBytes();
        }
    }

    /** WhatsApp's whitelist provider, as the test plays it: result 1 for the one pack it has added. */
    public static class WhatsAppWhitelist extends ContentProvider {
        /**
         * The field is static so a test can set the answer before Robolectric's provider instance
         * is queried. query reads it through added(), so a subclass can answer from its own field.
         */
        static String added;

        String added() {
            return added;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"result"});
            // The answer is 1 only when the query names this app's authority and the pack set in
            // added; otherwise it is 0, so the cursor always has exactly one row.
            boolean ours = StickerContentProvider.AUTHORITY.equals(uri.getQueryParameter("authority"));
            cursor.addRow(new Object[]{ours && added().equals(uri.getQueryParameter("identifier")) ? 1 : 0});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    public static class BusinessWhitelist extends WhatsAppWhitelist {
        /**
         * This static field hides the parent's, and the override of added() reads it, so the two
         * fakes answer independently.
         */
        static String added;

        @Override
        String added() {
            return added;
        }
    }
}
