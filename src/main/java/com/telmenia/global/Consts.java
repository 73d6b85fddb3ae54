/*
 * Holds shared app values: the preferences file name, device identifiers and screen size as
 * statics, plus an instance key for the sticker data.
 */
package com.telmenia.global;

public class Consts {

    public static final String PREFERENCES_FILE = "sticker360_pref";

    public static String Devicetype = "android";
    public static String Device_id = "";
    public static String DeviceToken = "device_token";
    public double latitude = 0.0, longitude = 0.0;

    public static int width;
    public static int height;

    public static String branchid = "";

    public String StickerData = "sticker_data";

}
