/*
 * Wraps the app's single private SharedPreferences file, named by Consts.PREFERENCES_FILE, with
 * typed get and set helpers. Every setter writes synchronously with commit except saveArrayList,
 * which uses apply. Lists of strings are stored as indexed keys, a name_size count plus name_0 to
 * name_n-1, while sticker-pack lists are stored as a single Gson JSON string. The typed getters
 * return an empty string, 0 or false when a key is missing.
 */
package com.telmenia.global;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telmenia.model.StickerPackDataSet;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

/**
 * Preference to save and get data in app
 */
public class Preferences {

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(Consts.PREFERENCES_FILE, Context.MODE_PRIVATE);
    }

    public static void setPreference(Context context, String key, String value) {


        // commit writes to disk before returning, and its success flag is ignored here.
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void setPreference_float(Context context, String key, float value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    public static void setPreference(Context context, String key,
                                     boolean value) {


        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void setPreference_int(Context context, String key,
                                         int value) {


        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(key, value);
        editor.commit();
    }


    public static void setPreference_long(Context context, String key,
                                          long value) {


        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * For prefName tags and the list a, b this writes tags_size=2, tags_0=a and tags_1=b. A later,
     * shorter list leaves the old higher-index keys in place, but reads stop at the new size.
     * Returns commit's success flag.
     */
    public static boolean setPreferenceArray(Context context, String prefName, ArrayList<String> values) {


        SharedPreferences.Editor editor = getSharedPreferences(context).edit();

        editor.putInt(prefName + "_size", values.size());
        for (int i = 0; i < values.size(); i++) {
            editor.putString(prefName + "_" + i, values.get(i));
        }

        return editor.commit();
    }

    /**
     * Removes prefName_0 through prefName_(n-1) and prefName_size, so the array reads back empty.
     * Other keys holding the same strings are kept.
     */
    public static void clearPreferenceArray(Context context, String prefName) {

        SharedPreferences sharedPreference = getSharedPreferences(context);
        // Does nothing when the stored size is 0 or missing; getPreferenceArray never returns
        // null, and it is read up to three times here.
        if (getPreferenceArray(context, prefName) != null && getPreferenceArray(context, prefName).size() > 0) {
            SharedPreferences.Editor editor = sharedPreference.edit();
            int size = getPreferenceArray(context, prefName).size();
            for (int i = 0; i < size; i++) {
                editor.remove(prefName + "_" + i);
            }
            editor.remove(prefName + "_size");
            editor.commit();
        }
    }

    /**
     * Scans every stored entry and returns the first key whose value equals value, or null when
     * none does; which key wins among several matches depends on the map's iteration order. value
     * must not be null.
     */
    public static String findPrefrenceKey(Context context, String value) {
        Map<String, ?> prefs = getSharedPreferences(context).getAll();
        for (Map.Entry<String, ?> entry : prefs.entrySet()) {
            if (value.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }

    public static void removePreference(Context context, String key) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * A missing key gives an empty string, which CommonUtils.isStringTextValid treats as no data.
     */
    public static String getPreference(Context context, String key) {
        return getSharedPreferences(context).getString(key, "");
    }

    public static ArrayList<String> getPreferenceArray(Context context, String prefName) {


        SharedPreferences sharedPreference = getSharedPreferences(context);
        // With no size key the count is 0 and an empty list is returned.
        int size = sharedPreference.getInt(prefName + "_size", 0);

        ArrayList<String> values = new ArrayList<String>(size);

        for (int i = 0; i < size; i++) {
            // An index key missing within the stored size becomes a null element, so the list
            // length always equals the stored size.
            String value = sharedPreference.getString(prefName + "_" + i, null);
            values.add(value);
        }
        return values;
    }

    public static long getPreference_long(Context context, String key) {
        return getSharedPreferences(context).getLong(key, 0);
    }

    public static boolean getPreference_boolean(Context context, String key) {
        return getSharedPreferences(context).getBoolean(key, false);
    }

    public static int getPreference_int(Context context, String key) {
        return getSharedPreferences(context).getInt(key, 0);
    }

    /**
     * Removes every key in the file, including any stored arrays and sticker data.
     */
    public static void removeAllPreference(Context context) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Builds one string of tab-wrapped key = value pairs for all entries, for example a key k
     * holding 1 gives a tab, then k = 1, then a tab; with no entries it returns an empty string.
     */
    public static String getAllPreference(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        String preferences = "";
        Map<String, ?> prefs = sp.getAll();
        try {
            for (Map.Entry<String, ?> entry : prefs.entrySet()) {
                preferences = preferences + "\t" + entry.getKey() + " = " + entry.getValue() + "\t";
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return preferences;
    }

    /**
     * Unlike the static helpers this needs a Preferences instance, and apply writes in the
     * background, so a read right afterwards still sees the new value in memory.
     */
    public void saveArrayList(Context context, ArrayList<StickerPackDataSet> list, String key) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(key, json);
        editor.apply();
    }


    /**
     * Gson returns null for a null JSON string, so a missing key gives null rather than an empty
     * list.
     */
    public ArrayList<StickerPackDataSet> getArrayList(Context context, String key) {
        SharedPreferences prefs = getSharedPreferences(context);
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        Type type = new TypeToken<ArrayList<StickerPackDataSet>>() {
        }.getType();
        return gson.fromJson(json, type);
    }
}
