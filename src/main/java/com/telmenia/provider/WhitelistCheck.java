/*
 * Asks each WhatsApp whitelist provider in turn whether this app's pack with a given identifier is
 * already added. It builds one query URI per authority and stops at the first that answers result
 * 1; the consumer app is asked before the business app.
 */
package com.telmenia.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Asks WhatsApp, and WhatsApp Business, whether one of this app's packs is already added, through
 * their whitelist-check providers.
 */
public class WhitelistCheck {

    private static final String[] WHATSAPP_AUTHORITIES = {
            "com.whatsapp.provider.sticker_whitelist_check",
            "com.whatsapp.w4b.provider.sticker_whitelist_check"};

    /**
     * True when an installed WhatsApp answers result 1 for this pack; false when none answers.
     */
    public static boolean isWhitelisted(Context context, String identifier) {
        for (String authority : WHATSAPP_AUTHORITIES) {
            Uri uri = new Uri.Builder().scheme("content").authority(authority).appendPath("is_whitelisted")
                    .appendQueryParameter("authority", StickerContentProvider.AUTHORITY)
                    .appendQueryParameter("identifier", identifier).build();
            // An app that is not installed gives a null cursor, which is skipped. A failing query,
            // or a cursor with no result column, throws a RuntimeException; that is printed and
            // the next authority is tried.
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1) {
                    return true;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
