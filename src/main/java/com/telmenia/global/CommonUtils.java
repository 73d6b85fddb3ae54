/*
 * Gathers UI and device helpers that many screens share: snackbars, a blocking progress dialog, a
 * long-lived toast, keyboard hiding, device id and token lookups, icon rendering, sticker-pack
 * storage and interstitial ads. The two snackbar methods build an indefinite message whose Retry
 * action sends a NO_INTERNET broadcast, and whose swipe-to-dismiss is turned off by
 * DisableSwipeBehavior once layout is known. Screen size, device id and token are written into
 * static fields of Consts as a side effect, so other code can read them from there. Sticker packs
 * are kept through Preferences as one Gson JSON array under the Consts StickerData key, and each
 * save reads, appends to and rewrites that whole array. Interstitial state lives in the instance
 * field mInterstitialAd, so an ad loaded by one CommonUtils object is shown only through that same
 * object.
 */
package com.telmenia.global;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.SwipeDismissBehavior;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;
import com.telmenia.R;
import com.telmenia.model.StickerPackDataSet;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Common class for easy access of the commonly used method, Objects
 */
public class CommonUtils {

    /**
     * Used only for its instance field StickerData, the preference key under which the
     * sticker-pack JSON array is stored.
     */
    Consts mConsts = new Consts();
    /**
     * One Gson instance serializes and parses the whole sticker-pack list in setStickerPackData
     * and getStickerPackData.
     */
    Gson gson = new Gson();

    /**
     * Set on the snackbar's CoordinatorLayout params at first layout; returning false from
     * canSwipeDismissView means a swipe never dismisses it, so an indefinite snackbar can't be
     * swiped off screen.
     */
    public class DisableSwipeBehavior extends SwipeDismissBehavior<Snackbar.SnackbarLayout> {
        @Override
        public boolean canSwipeDismissView(@NonNull View child) {
            return false;
        }
    }

    /**
     * Treats the device as offline only when getActiveNetworkInfo returns null; then it shows the
     * no-internet snackbar on view and returns false, otherwise it returns true without showing
     * anything.
     */
    public boolean isNetworkAvailablewithPopup(final Context mContext, View view) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() == null) {
            DisplayNoIneternetDialog(mContext, view);
            return false;
        } else {
            return true;
        }
    }

    public void DisplayNoIneternetDialog(final Context mContext, View view) {

        // LENGTH_INDEFINITE keeps the message up until it is dismissed; Retry does not recheck the
        // network itself but sends the NO_INTERNET broadcast so that a registered receiver can
        // react.
        Snackbar snackbar = Snackbar.make(view, mContext.getString(R.string.nointernet), Snackbar.LENGTH_INDEFINITE).setAction(mContext.getResources().getString(R.string.retry), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                broadcastInternet(mContext);
            }
        });

        // The action and message views are found by the design library's ids so that their text
        // size and style can be set beyond what the Snackbar API offers.
        TextView tv = snackbar.getView().findViewById(R.id.snackbar_action);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen._14sdp));
        tv.setTypeface(tv.getTypeface(), Typeface.BOLD);

        snackbar.setActionTextColor(Color.RED);
        final View mySbView = snackbar.getView();
        ViewTreeObserver vto = mySbView.getViewTreeObserver();
        // Layout params exist only once the snackbar view is attached, so the swipe behavior is
        // swapped in on the first global layout pass.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams layoutParams = mySbView.getLayoutParams();
                // Outside a CoordinatorLayout there is no behavior to replace, so swipe handling
                // is left as it is.
                if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
                    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) layoutParams;
                    DisableSwipeBehavior behavior = new DisableSwipeBehavior();
                    params.setBehavior(behavior);
                    mySbView.setLayoutParams(layoutParams);
                }
                // The listener removes itself so the behavior is set just once;
                // removeOnGlobalLayoutListener exists from API 16, and older devices use the
                // deprecated name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mySbView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mySbView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
        TextView tv1 = mySbView.findViewById(R.id.snackbar_text);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen._14sdp));
        tv1.setTextColor(Color.WHITE);
        snackbar.show();
    }

    /**
     * Builds the same snackbar as DisplayNoIneternetDialog with the somethingwrong text; its Retry
     * also sends the NO_INTERNET broadcast.
     */
    public void DisplaySomethingWrongDialog(final Context mContext, View view) {

        Snackbar snackbar = Snackbar.make(view, mContext.getString(R.string.somethingwrong), Snackbar.LENGTH_INDEFINITE).setAction(mContext.getResources().getString(R.string.retry), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                broadcastInternet(mContext);
            }
        });

        TextView tv = snackbar.getView().findViewById(R.id.snackbar_action);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen._14sdp));
        tv.setTypeface(tv.getTypeface(), Typeface.BOLD);

        snackbar.setActionTextColor(Color.RED);
        final View mySbView = snackbar.getView();
        ViewTreeObserver vto = mySbView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams layoutParams = mySbView.getLayoutParams();
                if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
                    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) layoutParams;
                    DisableSwipeBehavior behavior = new DisableSwipeBehavior();
                    params.setBehavior(behavior);
                    mySbView.setLayoutParams(layoutParams);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mySbView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mySbView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
        TextView tv1 = mySbView.findViewById(R.id.snackbar_text);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen._14sdp));
        tv1.setTextColor(Color.WHITE);
        snackbar.show();
    }

    /**
     * @param context
     * @return custom progress Dialog.
     */

    public Dialog createDialog(Context context) {

        // The dialog is already showing when it is returned, and neither back nor an outside touch
        // cancels it, so the caller must keep the reference and dismiss it.
        Dialog dialog = new Dialog(context, R.style.TransparentProgressDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customprogressbar);

        ProgressBar progressbar = dialog.findViewById(R.id.progressBar1);
        Drawable drawable = progressbar.getIndeterminateDrawable();
        drawable.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        progressbar.setIndeterminate(true);
        dialog.show();
        // getWindow is read after show, when the window exists, to center the spinner.
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void broadcastInternet(final Context mContext) {
        // An implicit broadcast with the action NO_INTERNET and no extras; only receivers
        // registered for that action string get it.
        Intent intent = new Intent("NO_INTERNET");
        mContext.sendBroadcast(intent);
    }

    public void showToast(final Context mContext, String message, int duration) {

        // Messages longer than 80 characters produce no toast at all; message must not be null.
        if (message.length() <= 80) {


            final Toast toast = Toast.makeText(mContext, message, Toast.LENGTH_LONG);

            // Placed near the top of the screen, 250 pixels down and centered horizontally.
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 250);

            View view = toast.getView();
            view.setBackgroundResource(R.drawable.rect_colorprimary);
            view.setPadding((int) mContext.getResources().getDimension(R.dimen._9sdp), (int) mContext.getResources().getDimension(R.dimen._6sdp), (int) mContext.getResources().getDimension(R.dimen._9sdp), (int) mContext.getResources().getDimension(R.dimen._6sdp));


            TextView text = toast.getView().findViewById(android.R.id.message);
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen._14sdp));
            text.setTextColor(ContextCompat.getColor(mContext, R.color.white));

            toast.show();

            // A single toast lasts no longer than LENGTH_LONG, so the timer calls show every 500
            // ms for 5000 ms to keep it visible, about 10 ticks, then cancels it.
            CountDownTimer toastCountDown = new CountDownTimer(5000, 500 /*Tick duration*/) {
                public void onTick(long millisUntilFinished) {
                    toast.show();
                }

                public void onFinish() {
                    toast.cancel();
                }
            };
            toastCountDown.start();

        }
    }

    /**
     * Reads the default display's size in pixels and stores it in the static Consts.height and
     * Consts.width.
     */
    public void getWidhtHeight(Activity context) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        Consts.height = displaymetrics.heightPixels;
        Consts.width = displaymetrics.widthPixels;
    }

    public void hideKeyboard(Activity context) {
        try {
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when no view has focus; the resulting exception is
            // caught, so the call then does nothing.
            inputManager.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isStringTextValid(String data) {

        // Rejects null, the empty string and the text null in any letter case, e.g. NULL; any
        // other string, even a single space, counts as valid.
        if (data != null && !data.equalsIgnoreCase("") && !data.equalsIgnoreCase("null")) {
            return true;
        } else {
            return false;
        }
    }

    public String getDeviceId(Context context) {


        // Also stores the ANDROID_ID in the static Consts.Device_id, overwriting it on every call.
        Consts.Device_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        return Consts.Device_id;

    }

    public String getDeviceToken() {
        // Reset first, so that after a failure Consts.DeviceToken holds an empty string rather
        // than an older token.
        Consts.DeviceToken = "";
        // Up to three getToken calls are made, and the first one that gives a non-empty token is
        // stored and returned; if all three are null or empty, an empty string is stored and
        // returned.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        if (refreshedToken != null && !refreshedToken.equalsIgnoreCase("")) {
            Consts.DeviceToken = refreshedToken;
            Log.d("Firebase", "Device Token:" + Consts.DeviceToken);
            return Consts.DeviceToken;
        }
        refreshedToken = FirebaseInstanceId.getInstance().getToken();

        if (refreshedToken == null || refreshedToken.equalsIgnoreCase("")) {
            refreshedToken = FirebaseInstanceId.getInstance().getToken();
            if (refreshedToken == null || refreshedToken.equalsIgnoreCase("")) {
                Consts.DeviceToken = "";
                Log.d("Firebase", "Device Token:" + Consts.DeviceToken);
                return Consts.DeviceToken;
            } else {
                Consts.DeviceToken = refreshedToken;
            }
        } else {
            Consts.DeviceToken = refreshedToken;
        }
        Log.d("Firebase", "Device Token:" + Consts.DeviceToken);
        return Consts.DeviceToken;
    }

    public String getMobileModel() {
        String ver = android.os.Build.VERSION.RELEASE;
        String brand = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        // Version code name looked up by SDK level as field index
        String name = android.os.Build.VERSION_CODES.class.getFields()[Build.VERSION.SDK_INT].getName();

        return brand + " " + model + " " + ver + " " + name;
    }


    /**
     * Renders the icon at the 48sdp dimension in the given color and returns it as a Bitmap;
     * IconicsDrawable below builds the same icon but returns the drawable itself.
     */
    public static Bitmap IconicsBitmap(Context mContext, IIcon iicon, int color) {
        return new IconicsDrawable(mContext, iicon).sizeDpX(mContext.getResources().getDimensionPixelSize(R.dimen._48sdp)).sizeDpY(mContext.getResources().getDimensionPixelSize(R.dimen._48sdp)).color(color).toBitmap();
    }

    public static Drawable IconicsDrawable(Context mContext, IIcon iicon, int color) {
        return new IconicsDrawable(mContext, iicon).sizeDpX(mContext.getResources().getDimensionPixelSize(R.dimen._48sdp)).sizeDpY(mContext.getResources().getDimensionPixelSize(R.dimen._48sdp)).color(color);
    }

    /**
     * Appends one pack to the stored list: a stored array of 2 packs is read, the new pack is
     * added, and all 3 are written back as JSON. Nothing checks whether the pack is already
     * present, so saving one twice stores it twice.
     */
    public void setStickerPackData(Context mContext, StickerPackDataSet mStickerPackDataSet) {


        // getStickerPackData returns null when nothing is stored, and in that case a new
        // one-element list is written.
        if (getStickerPackData(mContext) != null) {
            ArrayList<StickerPackDataSet> list = new ArrayList<>();
            list.addAll(getStickerPackData(mContext));
            list.add(mStickerPackDataSet);
            String stickerjson = gson.toJson(list);
            Preferences.setPreference(mContext, mConsts.StickerData, stickerjson);
        } else {
            ArrayList<StickerPackDataSet> list = new ArrayList<>();
            list.add(mStickerPackDataSet);
            String stickerjson = gson.toJson(list);
            Preferences.setPreference(mContext, mConsts.StickerData, stickerjson);
        }
    }

    public ArrayList<StickerPackDataSet> getStickerPackData(Context mContext) {
        // getPreference returns an empty string when the key is missing, which isStringTextValid
        // rejects, so this returns null rather than an empty list when nothing has been saved.
        if (isStringTextValid(Preferences.getPreference(mContext, mConsts.StickerData))) {
            Type type1 = new TypeToken<ArrayList<StickerPackDataSet>>() {
            }.getType();
            // The TypeToken keeps the generic element type, so Gson builds StickerPackDataSet
            // objects instead of generic maps.
            ArrayList<StickerPackDataSet> list = gson.fromJson(Preferences.getPreference(mContext, mConsts.StickerData), type1);
            Log.d("StickerDetail", list.toString());
            return list;
        } else {
            return null;
        }
    }


    /**
     * Shared by setInterstialAdd and showInterstitial; stays null until setInterstialAdd first
     * runs on this object.
     */
    InterstitialAd mInterstitialAd;

    public void setBannerAdd(Context mContext) {

        AdView mAdView = new AdView(mContext);
        mAdView.setAdSize(AdSize.SMART_BANNER);

        mAdView.setAdUnitId(mContext.getResources().getString(R.string.banneradmobid));

    }

    public void setInterstialAdd(Context mContext) {

        // When an ad from an earlier call has finished loading, it is shown right away, and
        // showInterstitial then starts loading the next one.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            showInterstitial();
        } else {
            // Create the InterstitialAd and set the adUnitId.
            mInterstitialAd = new InterstitialAd(mContext);

            // Set the adUnitId (defined in values/strings.xml)
            mInterstitialAd.setAdUnitId(mContext.getResources().getString(R.string.intertialadmobid));

            // Create ad request.
            AdRequest adRequest = new AdRequest.Builder().build();

            // Begin loading your interstitial.
            mInterstitialAd.loadAd(adRequest);

            // onAdLoaded shows the ad straight away, so a successful load in this branch always
            // displays it. The listener is dropped first, so the next ad that showInterstitial
            // loads waits for the next call instead of showing at once.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    mInterstitialAd.setAdListener(new AdListener() {
                    });
                    showInterstitial();
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }
            });
        }
    }

    /**
     * Needs mInterstitialAd to be non-null. It shows the current ad, then starts loading the next
     * one, which the next setInterstialAdd call shows.
     */
    public void showInterstitial() {
        // Show the ad, then load the next one.

        mInterstitialAd.show();
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Begin loading your interstitial.
        mInterstitialAd.loadAd(adRequest);
    }

}
