/*
 * Serves the sticker packs this app has stored to WhatsApp through a content provider. query
 * answers pack metadata and sticker lists from the stored pack list, openAssetFile streams the
 * downloaded images, and getType labels each URI. Every request rereads the stored packs through
 * storedPacks, so the provider keeps no state of its own: a pack is visible as soon as it is
 * stored and gone once it is removed. Identifiers are always handled in lowercase. Metadata rows
 * report them lowercased, and findPack matches only a lowercase URI segment, so the identifier
 * WhatsApp reads back is one it can look up.
 */
package com.telmenia.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.telmenia.activity.MainActivity;
import com.telmenia.global.CommonUtils;
import com.telmenia.model.StickerPackDataSet;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * What WhatsApp reads of the packs added through MainActivity: the packs stored by
 * CommonUtils.setStickerPackData, their stickers, and the files MainActivity's download saved under
 * files/stickers_asset/&lt;identifier&gt;/ (stickers) and &lt;identifier&gt;/try/ (tray).
 */
public class StickerContentProvider extends ContentProvider {

    /**
     * The add-to-WhatsApp intent sends this authority as sticker_pack_authority, and
     * WhitelistCheck passes it to WhatsApp; every matcher pattern below is registered under it.
     */
    public static final String AUTHORITY = "com.telmenia.provider.StickerContentProvider";

    /**
     * These are the codes MATCHER returns. Anything else gives UriMatcher.NO_MATCH, which falls to
     * the default branches, and those throw.
     */
    private static final int METADATA = 1, METADATA_SINGLE_PACK = 2, STICKERS = 3, STICKERS_ASSET = 4;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "metadata", METADATA);
        // Each * matches exactly one path segment, so metadata/cats matches here but
        // metadata/cats/x matches nothing.
        MATCHER.addURI(AUTHORITY, "metadata/*", METADATA_SINGLE_PACK);
        MATCHER.addURI(AUTHORITY, "stickers/*", STICKERS);
        // Two segments follow stickers_asset: the pack identifier, then a file name. assetFile
        // reads both back by index.
        MATCHER.addURI(AUTHORITY, "stickers_asset/*/*", STICKERS_ASSET);
    }

    /**
     * addPackRow fills each row in this column order, so adding or moving a column means changing
     * both together.
     */
    private static final String[] PACK_COLUMNS = {"sticker_pack_identifier", "sticker_pack_name",
            "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link",
            "sticker_pack_publisher_email", "sticker_pack_publisher_website",
            "sticker_pack_privacy_policy_website", "sticker_pack_license_agreement_website"};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Projection, selection, arguments and sort order are all ignored; every cursor has fixed
        // columns and rows in stored order.
        switch (MATCHER.match(uri)) {
            case METADATA:
                MatrixCursor packs = new MatrixCursor(PACK_COLUMNS);
                for (StickerPackDataSet pack : storedPacks()) {
                    addPackRow(packs, pack);
                }
                return packs;
            case METADATA_SINGLE_PACK:
                MatrixCursor single = new MatrixCursor(PACK_COLUMNS);
                // An unknown identifier yields an empty cursor rather than an error, so
                // metadata/dogs answers zero rows while dogs is not stored.
                StickerPackDataSet pack = findPack(uri.getLastPathSegment());
                if (pack != null) {
                    addPackRow(single, pack);
                }
                return single;
            case STICKERS:
                // There is one row per sticker, in the pack's own order; an unknown pack again
                // gives an empty cursor.
                MatrixCursor stickers = new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji"});
                StickerPackDataSet stickerPack = findPack(uri.getLastPathSegment());
                if (stickerPack != null) {
                    for (StickerPackDataSet.StickerDataSet sticker : stickerPack.getStickers()) {
                        List<String> emojis = sticker.getEmojis();
                        // Emojis are joined with commas, so a list ["a", "b"] gives "a,b", and a
                        // null list gives an empty string.
                        stickers.addRow(new Object[]{stickerFileName(sticker),
                                emojis == null ? "" : TextUtils.join(",", emojis)});
                    }
                }
                return stickers;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // assetFile returns null for any URI that is not stickers_asset, for a pack that is not
        // stored, and for a file name the pack does not list. Each of those becomes a
        // FileNotFoundException.
        File file = assetFile(uri);
        if (file == null) {
            throw new FileNotFoundException("No sticker pack file for " + uri);
        }
        // The requested mode is not consulted: the file is always opened read-only, from offset 0,
        // with unknown length so the reader reads to its end.
        return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0,
                AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    /**
     * The downloaded file that a stickers_asset URI names: the pack's tray under try/, or one of its
     * stickers; null for any other name.
     */
    private File assetFile(Uri uri) {
        List<String> segments = uri.getPathSegments();
        // The match is checked first, so the segment indexes are read only when exactly three
        // segments exist.
        StickerPackDataSet pack = MATCHER.match(uri) == STICKERS_ASSET ? findPack(segments.get(1)) : null;
        if (pack == null) {
            return null;
        }
        String fileName = segments.get(2);
        // The folder uses the lowercased identifier, the same lowercase form that findPack
        // matched.
        File folder = new File(getContext().getFilesDir(), "stickers_asset/" + pack.getIdentifier().toLowerCase());
        // The tray is checked before the stickers and lives one level down. So cats_tray.png
        // resolves to stickers_asset/cats/try/cats_tray.png, even though the URI carries no try
        // segment.
        if (fileName.equals(trayFileName(pack))) {
            return new File(folder, "try/" + fileName);
        }
        // Only names the stored pack lists are mapped to files. Any other name, such as other.png,
        // falls through to null, so a file is opened only under a name the pack itself lists.
        for (StickerPackDataSet.StickerDataSet sticker : pack.getStickers()) {
            if (fileName.equals(stickerFileName(sticker))) {
                return new File(folder, fileName);
            }
        }
        return null;
    }

    private List<StickerPackDataSet> storedPacks() {
        // The list is read fresh on every call. A missing store (null) becomes an empty list, so
        // callers can loop without a check.
        ArrayList<StickerPackDataSet> packs = new CommonUtils().getStickerPackData(getContext());
        return packs == null ? new ArrayList<StickerPackDataSet>() : packs;
    }

    private StickerPackDataSet findPack(String identifier) {
        // This is a linear search over the freshly read list. The stored identifier is lowercased
        // but the argument is not, so metadata/cats finds a pack stored as Cats while
        // metadata/Cats finds nothing.
        for (StickerPackDataSet pack : storedPacks()) {
            if (pack.getIdentifier().toLowerCase().equals(identifier)) {
                return pack;
            }
        }
        return null;
    }

    private void addPackRow(MatrixCursor cursor, StickerPackDataSet pack) {
        // The icon column holds the tray's file name rather than a path. WhatsApp then asks for
        // stickers_asset/<identifier>/<that name>, which assetFile maps into try/.
        cursor.addRow(new Object[]{pack.getIdentifier().toLowerCase(), pack.getName(), pack.getPublisher(),
                trayFileName(pack), pack.getAndroid_play_store_link(), pack.getIos_app_store_link(),
                pack.getPublisher_email(), pack.getPublisher_website(), pack.getPrivacy_policy_website(),
                pack.getLicense_agreement_website()});
    }

    /** The name MainActivity.SaveImage saves a sticker under. */
    private static String stickerFileName(StickerPackDataSet.StickerDataSet sticker) {
        // The same name feeds the sticker_file_name column and the file-request matching in
        // assetFile, so the two always agree.
        return MainActivity.getLastBitFromUrl(sticker.getImage_file());
    }

    /** The name MainActivity.SaveTryImage saves the tray image under. */
    private static String trayFileName(StickerPackDataSet pack) {
        // The URL is lowercased before its last part is taken, so the tray name is lowercase
        // whatever case the server used.
        return MainActivity.trayFileName(MainActivity.getLastBitFromUrl(pack.getTray_image_file().toLowerCase()));
    }

    @Override
    public String getType(Uri uri) {
        // The types mirror the query shapes: dir for the two list cursors, item for the
        // single-pack metadata.
        switch (MATCHER.match(uri)) {
            case METADATA:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".metadata";
            case METADATA_SINGLE_PACK:
                return "vnd.android.cursor.item/vnd." + AUTHORITY + ".metadata";
            case STICKERS:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".stickers";
            case STICKERS_ASSET:
                // The type follows the folder, not the extension, so cats_1.png is reported as
                // WEBP. A name that resolves to no file gets a null type.
                File file = assetFile(uri);
                // SaveTryImage writes the tray as PNG, SaveImage each sticker as WEBP.
                return file == null ? null : file.getParentFile().getName().equals("try") ? "image/png" : "image/webp";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The provider is read-only: insert, delete and update all throw.
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }
}
