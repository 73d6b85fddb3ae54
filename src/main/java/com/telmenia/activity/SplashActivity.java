/*
 * Runs the launch screen. It starts crash reporting, ads and push messaging, then posts device
 * details to the server and, from the reply, either opens MainCategoryActivity or shows an update
 * dialog. The request runs on an io thread, and its reply or error comes back on the main thread
 * to getDeviceInfo or GetDataError. LOAD_API records which request is pending, so the NO_INTERNET
 * receiver, registered in onResume and unregistered in onPause and onStop, can resend the
 * device-info call. The installed version is kept in a field and compared with the server's
 * version in isNewerVersion.
 */
package com.telmenia.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.telmenia.R;
import com.telmenia.global.CommonUtils;
import com.telmenia.global.Consts;
import com.telmenia.model.DeviceInfoDataSet;
import com.telmenia.webservice.ApInterface;
import com.telmenia.webservice.ApiClass;

import io.fabric.sdk.android.Fabric;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {
    @BindView(R.id.cordinate_splash)
    CoordinatorLayout cordinate_splash;
    @BindView(R.id.rl_splash)
    RelativeLayout rl_splash;
    /**
     * Holds the device-info subscription so that onDestroy can drop it and no handler runs on a
     * destroyed activity.
     */
    CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    CommonUtils mCommonUtils;
    Consts mConsts;
    ApInterface mApInterface;
    String TAG = SplashActivity.this.getClass().getSimpleName();
    /**
     * Installed version name, set by apiCallForDeviceInfo and read later by getDeviceInfo; it
     * stays null if the lookup failed.
     */
    String version;
    Dialog mDialogAppUpdate;
    /**
     * Server's force-update flag, copied just before the dialog is built; "1" or "true", in any
     * case, hides the skip button.
     */
    String Force_Update;

    private BroadcastReceiver receiver;
    IntentFilter filter;
    /**
     * Code of the pending request; 0 until the first call, then REQUEST_FOR_DEVICEINFO, which the
     * receiver checks before it retries.
     */
    int LOAD_API = 0;
    private final Integer REQUEST_FOR_DEVICEINFO = 3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);
        // Binding must follow setContentView because it searches the decor view; the network
        // checks and error dialogs later pass cordinate_splash.
        ButterKnife.bind(this);
        init();
    }

    public void init() {
        mCommonUtils = new CommonUtils();
        mConsts = new Consts();
        mCommonUtils.getDeviceToken();
        mCommonUtils.getWidhtHeight(SplashActivity.this);

        // A builder with no detect calls yields a VM policy that checks nothing, and it replaces
        // whatever VM policy the process had.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        Fabric.with(SplashActivity.this, new Crashlytics());
        MobileAds.initialize(SplashActivity.this, getResources().getString(R.string.admobid));
        getToken();
        filter = new IntentFilter();
        // Only this action reaches the receiver, and only while it is registered between onResume
        // and onPause.
        filter.addAction("NO_INTERNET");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(TAG, "Brodacast Receive");
                // retry the device info call if it was the pending request
                if (LOAD_API == REQUEST_FOR_DEVICEINFO) {
                    Log.d(TAG, "Brodacast Receive: ApiCallDeviceInfo");
                    apiCallForDeviceInfo();
                }
            }
        };
        // The first attempt starts here in onCreate; the receiver can trigger retries only after
        // onResume has registered it.
        apiCallForDeviceInfo();
    }

    public void apiCallForDeviceInfo() {
        // Set before the network check, so when no network is found and nothing is sent, a later
        // NO_INTERNET broadcast still treats this call as pending and retries it.
        LOAD_API = REQUEST_FOR_DEVICEINFO;
        if (mCommonUtils.isNetworkAvailablewithPopup(SplashActivity.this, cordinate_splash)) {
            // A new client interface is built on every attempt, including retries from the
            // receiver.
            mApInterface = ApiClass.getClient(SplashActivity.this).create(ApInterface.class);
            try {
                // If this lookup fails, version stays null, the param below carries "null" and the
                // update check counts it as version 0.
                version = this.getBaseContext().getPackageManager().getPackageInfo(this.getBaseContext().getPackageName(), 0).versionName;
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            JsonObject param = new JsonObject();
            param.addProperty("appversion", version + "");
            param.addProperty("modelno", mCommonUtils.getMobileModel());
            param.addProperty("devicetype", Consts.Devicetype);
            param.addProperty("deviceid", mCommonUtils.getDeviceId(SplashActivity.this));
            // The token is also stored in the static Consts.DeviceToken field, not only sent in
            // the request.
            Consts.DeviceToken = mCommonUtils.getDeviceToken();
            try {
                param.addProperty("devicetoken", Consts.DeviceToken);

                Log.d(TAG, "DeviceInfoParam:" + param);
                // subscribeOn runs the network call on an io thread and observeOn delivers the
                // reply or error on the main thread, where the handlers start activities and show
                // dialogs.
                mCompositeDisposable.add(mApInterface.getDeviceInfoData(param)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(response -> getDeviceInfo(response), error -> GetDataError(error)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void getDeviceInfo(Response<DeviceInfoDataSet> result) {
        // Retrofit leaves body() null on a non-2xx reply, and then nothing happens: no navigation,
        // no message, and the splash screen stays up.
        DeviceInfoDataSet deviceInfo = result.body();
        if (deviceInfo != null) {
            Log.d(TAG, "ApiCallForDeviceInfo, URL : " + result.raw().request().url());
            Log.d(TAG, "ApiCallForDeviceInfo, Response : " + String.valueOf(result.body()));

            // Only status "1" (case ignored) leads onward; any other status keeps the splash
            // screen and at most shows the server's message.
            if (mCommonUtils.isStringTextValid(deviceInfo.getStatus()) && deviceInfo.getStatus().equalsIgnoreCase("1")) {
                String CurrentVersion = deviceInfo.getCurrentappver();
                // An empty or missing server version skips the update check and goes straight to
                // the category screen.
                if (mCommonUtils.isStringTextValid(CurrentVersion)) {
                    //check for update
                    if (isNewerVersion(CurrentVersion, version)) {
                        Force_Update = deviceInfo.getForceupdate();
                        DisplayAppUpdateDialog();
                    } else {
                        startActivity(new Intent(SplashActivity.this, MainCategoryActivity.class));
                        // finish() takes the splash off the back stack, so Back from the category
                        // screen does not return here.
                        finish();
                    }
                } else {
                    startActivity(new Intent(SplashActivity.this, MainCategoryActivity.class));
                    finish();
                }
            } else {
                // The toast appears only when the server sends a non-empty show_status; null is
                // tested first so equalsIgnoreCase is never called on it.
                if (deviceInfo.getShow_status() != null && !deviceInfo.getShow_status().equalsIgnoreCase("")) {
                    mCommonUtils.showToast(SplashActivity.this, deviceInfo.getMessage(), 5000);
                }
            }
        }
    }

    /**
     * Compares dotted versions part by part as numbers, so "1.10" is newer than "1.9" and "1.0.1"
     * newer than "1.0". A missing or non-numeric part, or a null version, counts as 0.
     */
    private static boolean isNewerVersion(String server, String app) {
        String[] serverParts = server.split("\\."), appParts = String.valueOf(app).split("\\.");
        for (int i = 0; i < Math.max(serverParts.length, appParts.length); i++) {
            long serverPart = i < serverParts.length ? Long.parseLong("0" + serverParts[i].replaceAll("\\D", "")) : 0;
            long appPart = i < appParts.length ? Long.parseLong("0" + appParts[i].replaceAll("\\D", "")) : 0;
            if (serverPart != appPart) {
                // The first differing part decides; versions equal in every part fall through to
                // false.
                return serverPart > appPart;
            }
        }
        return false;
    }

    private void GetDataError(Throwable e) {
        Log.e("Observer", "" + e.toString());
        // Shows the error text in a toast, then the helper's error dialog; no retry is scheduled,
        // so the splash screen stays.
        mCommonUtils.showToast(SplashActivity.this, "Error " + e.getLocalizedMessage(), 8000);
        mCommonUtils.DisplaySomethingWrongDialog(SplashActivity.this, cordinate_splash);
    }


    public void DisplayAppUpdateDialog() {
        mDialogAppUpdate = new Dialog(SplashActivity.this, R.style.TransparentProgressDialog);
        // requestFeature has to come before setContentView, which adds content to the window.
        mDialogAppUpdate.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mDialogAppUpdate.setContentView(R.layout.dialog_appupdate);
        // allow all operations on the main thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // The relaxed policy applies to this thread and stays in force after the dialog is gone.
        StrictMode.setThreadPolicy(policy);

        // Width is Consts.width minus 30 pixels; the height wraps the content.
        mDialogAppUpdate.getWindow().setLayout(Consts.width - 30, WindowManager.LayoutParams.WRAP_CONTENT);
        mDialogAppUpdate.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationOutUpInUp;
        mDialogAppUpdate.setCanceledOnTouchOutside(false);
        mDialogAppUpdate.show();

        LinearLayout lyoutmain = mDialogAppUpdate.findViewById(R.id.lyoutmain_update);
        TextView btnupdate = mDialogAppUpdate.findViewById(R.id.txtupdate);
        TextView btnskip = mDialogAppUpdate.findViewById(R.id.txtskip);
        TextView txtTitle = mDialogAppUpdate.findViewById(R.id.txtupdatetitle);
        TextView txtmsg = mDialogAppUpdate.findViewById(R.id.txtmsg);

        // Force update applies when the flag is "1" or "true", case ignored, and then only the
        // update button shows; any other value also offers skip.
        if ((mCommonUtils.isStringTextValid(Force_Update) && Force_Update.equalsIgnoreCase("1")) || "true".equalsIgnoreCase(Force_Update)) {
            btnupdate.setVisibility(View.VISIBLE);
            btnskip.setVisibility(View.GONE);
        } else {
            btnupdate.setVisibility(View.VISIBLE);
            btnskip.setVisibility(View.VISIBLE);
        }

        btnupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens the store page but leaves the dialog up, so it is still there on
                    // return; if the activity cannot start, the "unable to connect" toast shows
                    // instead.
                    Intent viewIntent = new
                            Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.telmenia"));
                    SplashActivity.this.startActivity(viewIntent);
                } catch (Exception e) {
                    mCommonUtils.showToast(getApplicationContext(), getResources().getString(R.string.unabletoconnect), 8000);
                    e.printStackTrace();
                }
            }
        });

        btnskip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip dismisses the dialog, then opens the category screen and finishes the
                // splash, the same exit as the no-update path.
                mDialogAppUpdate.dismiss();
                Intent mIntent = new Intent(SplashActivity.this, MainCategoryActivity.class);
                startActivity(mIntent);
                SplashActivity.this.finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered again on every resume; the unregister in onPause balances each registration.
        registerReceiver(receiver, filter);
        System.out.println("On Resume Call");
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops retries while the screen is not in the foreground.
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception ex) {

        }

    }


    @Override
    public void onStop() {
        super.onStop();
        // onStop follows onPause, so this unregister finds the receiver already gone, and the
        // IllegalArgumentException it throws is swallowed by the empty catch.
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onDestroy() {
        // clear() disposes the pending request but leaves the composite usable; a reply that
        // arrives later is dropped.
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.clear();
        }
        super.onDestroy();
    }

    public void getToken() {
        // The app has to be initialised before the messaging and instance-ID lookups below.
        FirebaseApp.initializeApp(SplashActivity.this);
        // Subscribes this install to the "news" topic for push messages.
        FirebaseMessaging.getInstance().subscribeToTopic("news");
        // getToken() returns null until the instance ID has been generated, so the printed token
        // can be null on a first launch.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        System.out.println("Token : " + refreshedToken);
    }
}
