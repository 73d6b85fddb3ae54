/*
 * Shows one sticker pack's detail screen: the pack name, the sticker count, the tray image and a
 * four-column grid of its stickers. It reads a sub category id from the launching intent and
 * fetches the pack over Retrofit and RxJava. The response fills the shared sticker list and
 * decides which of the download, add and already-added labels show. A background task downloads
 * each sticker and the tray into the app's files folder, under a folder named after the
 * lower-cased pack identifier. The add action sends the pack to the sticker-enabling intent, and
 * its result either marks the pack as added or drops the last stored pack entry. A "NO_INTERNET"
 * broadcast repeats the detail request while the screen is resumed.
 */
package com.telmenia.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telmenia.R;
import com.telmenia.global.CommonUtils;
import com.telmenia.global.Consts;
import com.telmenia.global.Preferences;
import com.telmenia.model.StickerPackDataSet;
import com.telmenia.provider.StickerContentProvider;
import com.telmenia.provider.WhitelistCheck;
import com.telmenia.webservice.ApInterface;
import com.telmenia.webservice.ApiClass;

import dmax.dialog.SpotsDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class MainActivity extends AppCompatActivity {
    /**
     * Do not change below values of below 3 lines as this is also used by WhatsApp
     */
    public static final String EXTRA_STICKER_PACK_ID = "sticker_pack_id";
    /**
     * These keys carry the pack id, the content provider authority and the pack name in the intent
     * built by the add click listener.
     */
    public static final String EXTRA_STICKER_PACK_AUTHORITY = "sticker_pack_authority";
    public static final String EXTRA_STICKER_PACK_NAME = "sticker_pack_name";
    public static final String EXTRA_STICKERPACK = "stickerpack";
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Request code for the sticker-enabling intent; onActivityResult handles only results that
     * carry this code.
     */
    private static final int ADD_PACK = 200;
    /**
     * Static root folder for saved stickers, assigned in init; SaveImage, SaveTryImage and
     * isInsideStickerFolder all build or check paths against it, so they rely on init having run.
     */
    public static String path;
    @BindView(R.id.cordintate_detail)
    CoordinatorLayout cordintate_detail;
    @BindView(R.id.toolbar_stickerdetail)
    Toolbar toolbar_stickerdetail;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rcycle_stickerpack)
    RecyclerView rcycle_stickerpack;
    @BindView(R.id.tv_download)
    TextView tv_download;
    @BindView(R.id.iv_trayicon)
    ImageView iv_trayicon;
    @BindView(R.id.tv_stickername)
    TextView tv_stickername;
    @BindView(R.id.tv_totalsticker)
    TextView tv_totalsticker;
    @BindView(R.id.tv_addwhatsapp)
    TextView tv_addwhatsapp;
    @BindView(R.id.adbanner)
    AdView adbanner;
    @BindView(R.id.tv_alreadyadd)
    TextView tv_alreadyadd;
    @BindView(R.id.tv_appname)
    TextView tv_appname;
    CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    Dialog dialog;
    CommonUtils mCommonUtils;
    Consts mConsts;
    boolean isBannerVisible;
    StickerPackDataSet mStickerPackDataSet;
    AlertDialog mSpotDialog;
    String mSubCatId;
    Intent mIntent;
    Runnable runnableCode;
    Gson gson = new Gson();
    Handler handler = new Handler();
    IntentFilter filter;
    private BroadcastReceiver receiver;
    ArrayList<StickerPackDataSet.StickerDataSet> mArrayListStickerPack = new ArrayList<>();
    StickerDetailAdapter mStickerDetailAdapter;
    LinearLayoutManager mLayoutManager;
    /**
     * Records which request was issued last; the receiver repeats the detail call only while this
     * equals REQUEST_FOR_DETAILDATA (1).
     */
    int LOAD_API = 0;
    private final Integer REQUEST_FOR_DETAILDATA = 1;
    List<String> mEmojis;
    private ProgressDialog progressDialog;
    ApInterface mApInterface;
    List<String> mDownloadFiles;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        init();
    }

    public  void init() {


        mCommonUtils = new CommonUtils();
        mConsts = new Consts();

        path = getFilesDir() + "/stickers_asset";
        // Installs a thread policy that permits every operation, so StrictMode does not flag disk
        // or network work on this thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);


        setSupportActionBar(toolbar_stickerdetail);


        mCommonUtils.setBannerAdd(MainActivity.this);
        AdRequest adRequest = new AdRequest.Builder().build();
        adbanner.loadAd(adRequest);

        //Check For Internet
        filter = new IntentFilter();
        filter.addAction("NO_INTERNET");
        // Registered in onResume and unregistered in onPause, so a broadcast only reaches this
        // screen while it is in the foreground.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(TAG, "Brodacast Receive");
                // Retries with the stored mSubCatId, which stays null if the intent had no valid
                // id.
                if (LOAD_API == REQUEST_FOR_DETAILDATA) {
                    Log.d(TAG, "Brodacast Receive: ApiCallsubcATdetail");
                    apiCallForGetPackDetailData(mSubCatId);
                }
            }
        };

        AllViewClick();


        /***
         * set layout manager of recyclerview
         */
        mLayoutManager = new GridLayoutManager(MainActivity.this, 4, LinearLayoutManager.VERTICAL, false);
        rcycle_stickerpack.setLayoutManager(mLayoutManager);



        /**
         *Get sub category id from intent and load its sticker pack detail
         */
        mIntent = getIntent();
        // Without a valid "SubCatId" extra no request is made, and the grid and labels stay as the
        // layout defines them.
        if (mIntent != null) {
            //Get SUB categgory id
            if (mCommonUtils.isStringTextValid(mIntent.getStringExtra("SubCatId"))) {
                // Stored so that the broadcast receiver can repeat the same request later.
                mSubCatId = mIntent.getStringExtra("SubCatId");
                apiCallForGetPackDetailData(mIntent.getStringExtra("SubCatId"));
            }
        }
    }




    /***
     * Get Detail of Sticker from webservice
     *
     * @param subCatId
     */
    public void apiCallForGetPackDetailData(String subCatId) {
        // Set before the network check, so the receiver can still retry after a check that fails.
        LOAD_API = REQUEST_FOR_DETAILDATA;
        // When this check fails, no dialog is created and no request is sent.
        if (mCommonUtils.isNetworkAvailablewithPopup(this, cordintate_detail)) {
            dialog = mCommonUtils.createDialog(this);
            mApInterface = ApiClass.getClient(this).create(ApInterface.class);
            JsonObject mParam = new JsonObject();
            mParam.addProperty("subcategoryid", subCatId);
            Log.d("SubCatDetailParam", mParam.toString());

            try {
                // The request runs on the io scheduler and its result is delivered on the main
                // thread to PackDetailResponse or GetDataError; keeping the subscription lets
                // onDestroy clear it.
                mCompositeDisposable.add(mApInterface.getSubCatDetailData(mParam)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(this::PackDetailResponse, this::GetDataError)
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /***
     * Get Reaponse of Sticker detail
     * then Set Data into adapter
     *
     * @param mStickerDetailData
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void PackDetailResponse(Response<StickerPackDataSet> mStickerDetailData) {
        // Closes the loading dialog from apiCallForGetPackDetailData before the response is
        // handled.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Retrofit returns a null body for an unsuccessful HTTP response; in that case nothing on
        // screen changes.
        mStickerPackDataSet = mStickerDetailData.body();
        if (mStickerPackDataSet != null) {

            Log.d(TAG, "ApiCallFormSubCatDetail, URL : " + mStickerDetailData.raw().request().url());
            Log.d(TAG, "ApiCallForSubCatDetail, Response : " + mStickerDetailData.body());

            /***
             * Check if the detail response contains any stickers
             */
            if (mStickerPackDataSet.getStickers() != null && mStickerPackDataSet.getStickers().size() > 0) {
                // The adapter and the download task read this same list, so it is replaced in
                // place rather than reassigned.
                mArrayListStickerPack.clear();
                mArrayListStickerPack.addAll(mStickerPackDataSet.getStickers());
                /***
                 * Set tray image
                 */
                setTrayImageWithDetail(mStickerPackDataSet);

                // A new adapter is set on every response; it reads mArrayListStickerPack directly.
                mStickerDetailAdapter = new StickerDetailAdapter();
                rcycle_stickerpack.setAdapter(mStickerDetailAdapter);
            }

        }
    }

    /**
     * Error path of the detail request: it closes the dialog, shows the error text for 8000 ms and
     * then shows the generic error dialog.
     */
    private void GetDataError(Throwable t) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        Log.e("Observer", "" + t.toString());
        mCommonUtils.showToast(this, "Error " + t.getLocalizedMessage(), 8000);

        mCommonUtils.DisplaySomethingWrongDialog(this, cordintate_detail);
    }


    /***
     * Set Tray Image
     *
     * @param mStickerData
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void setTrayImageWithDetail(StickerPackDataSet mStickerData) {
        tv_title.setText(mStickerData.getName());
        tv_stickername.setText(mStickerData.getName());
        // For a pack of 12 stickers this shows "12 " followed by the stickerlbl string.
        tv_totalsticker.setText(mStickerData.getStickers().size() + " " + getResources().getString(R.string.stickerlbl));
        try {
            Glide.with(this)
                    .asBitmap()
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).dontTransform().dontAnimate())
                    .load(mStickerData.getTray_image_file())
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // Returning true tells Glide the listener handled the result, so the
                            // image is set by hand in both callbacks.
                            iv_trayicon.setImageResource(R.drawable.no_image_available);
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            iv_trayicon.setImageBitmap(resource);
                            return true;
                        }
                    }).into(iv_trayicon);
        } catch (Exception e) {
            iv_trayicon.setImageResource(R.drawable.no_image_available);
            e.printStackTrace();
        }

        /***
         * Check if any first sticker is download or not
         */
        File mFirstStickerPath = new File(path + "/" + mStickerData.getIdentifier().toLowerCase() + "/" + getLastBitFromUrl(mArrayListStickerPack.get(0).getImage_file()));
        if (mFirstStickerPath.exists()) {
            tv_download.setVisibility(View.GONE);
            // A downloaded pack shows "already added" when the whitelist check reports it, and
            // otherwise shows the add label.
            if (WhitelistCheck.isWhitelisted(this,
                    mStickerData.getIdentifier())) {
                tv_addwhatsapp.setVisibility(View.GONE);
                tv_alreadyadd.setVisibility(View.VISIBLE);

            } else {
                tv_addwhatsapp.setVisibility(View.VISIBLE);
                tv_alreadyadd.setVisibility(View.GONE);
            }

        } else {
            // A pack that is not downloaded offers only the download label.
            tv_download.setVisibility(View.VISIBLE);
            tv_addwhatsapp.setVisibility(View.GONE);
            tv_alreadyadd.setVisibility(View.GONE);
        }
    }

    /***
     * Set Onclick listner for All View
     */
    public void AllViewClick() {
        tv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap starts a new task; onPreExecute hides the label, which limits repeated
                // taps while a download runs.
                new GetDownlaodImage().execute();
            }
        });
        tv_addwhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current pack is stored before the intent is sent; onActivityResult removes
                // the last stored entry when the result is cancelled.
                mCommonUtils.setStickerPackData(MainActivity.this, mStickerPackDataSet);
                Intent intent = new Intent();
                intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
                // The id is lower-cased in the same way as the folder names that the download task
                // writes to.
                intent.putExtra(EXTRA_STICKER_PACK_ID, mStickerPackDataSet.getIdentifier().toLowerCase());
                intent.putExtra(EXTRA_STICKER_PACK_AUTHORITY, StickerContentProvider.AUTHORITY);
                intent.putExtra(EXTRA_STICKER_PACK_NAME, mStickerPackDataSet.getName());
                try {
                    startActivityForResult(intent, ADD_PACK);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this, "error", Toast.LENGTH_LONG).show();
                }
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Writes a sticker bitmap as WEBP at quality 90 into path/subpath/sfilename, replacing any
     * existing file; failures are printed and nothing is reported to the caller.
     */
    public static void SaveImage(Bitmap bitmap, String sfilename, String subpath) {
        String mSubPath = path + "/" + subpath;
        File subDir = new File(mSubPath);
        File file = new File(subDir, sfilename);
        // The check runs before mkdirs, so a name that resolves outside the root creates neither a
        // folder nor a file.
        if (!isInsideStickerFolder(file)) {
            Log.e(TAG, "Sticker file outside of sticker folder: " + sfilename);
            return;
        }
        subDir.mkdirs();
        if (file.exists())
            file.delete();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.WEBP, 90, out);
            out.flush();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as SaveImage, but writes the tray as PNG into a "try" subfolder; PNG is lossless, so
     * the quality value 40 is ignored by the encoder.
     */
    public static void SaveTryImage(Bitmap bitmap, String sfilename, String subpath) {
        String mSubPath = path + "/" + subpath;
        File subDir = new File(mSubPath + "/try");

        // The name is passed through trayFileName so that it matches the tray name
        // StickerContentProvider looks up.
        sfilename = trayFileName(sfilename);
        File file = new File(subDir, sfilename);
        if (!isInsideStickerFolder(file)) {
            Log.e(TAG, "Tray file outside of sticker folder: " + sfilename);
            return;
        }
        subDir.mkdirs();
        if (file.exists())
            file.delete();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 40, out);
            out.flush();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The name SaveTryImage gives a tray file; StickerContentProvider names the tray the same way.
     */
    public static String trayFileName(String sfilename) {
        // Removes every ".png", turns spaces into underscores and appends one ".png"; for example
        // "Tray Icon.png" becomes "Tray_Icon.png" and "icon" becomes "icon.png".
        return sfilename.replace(".png", "").replace(" ", "_") + ".png";
    }

    public static String getLastBitFromUrl(final String url) {
        // The greedy prefix runs up to the last slash, the group keeps the following characters up
        // to any "?", and the rest is dropped; "a/b/cat.webp?v=2" gives "cat.webp", and a string
        // with no slash comes back unchanged.
        return url.replaceFirst(".*/([^/?]+).*", "$1");
    }

    private static boolean isInsideStickerFolder(File file) {
        try {
            // Canonical paths resolve ".." and links, and comparing with a trailing separator
            // stops a sibling folder such as stickers_asset2 from passing; an IOException counts
            // as outside.
            String base = new File(path).getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_PACK) {
            // A cancelled result drops the last entry of the stored pack list when the result
            // carries a "validation_error" or carries no data at all; data without that extra
            // changes nothing.
            if (resultCode == RESULT_CANCELED) {
                if (data != null) {
                    final String errorMessage = data.getStringExtra("validation_error");
                    if (errorMessage != null) {
                        Log.e(TAG, "Validation failed:" + errorMessage + "Size=" + mCommonUtils.getStickerPackData(MainActivity.this).size() + "DATA=" + mCommonUtils.getStickerPackData(MainActivity.this).toString());
                        ArrayList<StickerPackDataSet> mStickerPack = new ArrayList<>();
                        mCommonUtils.getStickerPackData(MainActivity.this);
                        mStickerPack.addAll(mCommonUtils.getStickerPackData(MainActivity.this));
                        if (mStickerPack.size() > 0) {
                            // Removes only the final entry; three stored packs are written back as
                            // two.
                            mStickerPack.remove(mStickerPack.size() - 1);
                            Log.d(TAG, "SIZE" + mStickerPack.size());
                            String stickerPackData = gson.toJson(mStickerPack);
                            // The preference is emptied and then overwritten with the shortened
                            // JSON list.
                            Preferences.setPreference(MainActivity.this, mConsts.StickerData, "");
                            Preferences.setPreference(MainActivity.this, mConsts.StickerData, stickerPackData);
                            Log.d(TAG, "SizeRemove" + mCommonUtils.getStickerPackData(MainActivity.this).toString());
                            mCommonUtils.setInterstialAdd(MainActivity.this);
                        }

                    }
                } else {
                    Log.e(TAG, "Validation failed:" + "sticker_pack_not_added" + "Size=" + mCommonUtils.getStickerPackData(MainActivity.this).size() + "DATA=" + mCommonUtils.getStickerPackData(MainActivity.this).toString());
                    ArrayList<StickerPackDataSet> mStickerPack = new ArrayList<>();
                    mCommonUtils.getStickerPackData(MainActivity.this);
                    mStickerPack.addAll(mCommonUtils.getStickerPackData(MainActivity.this));
                    if (mStickerPack.size() > 0) {
                        mStickerPack.remove(mStickerPack.size() - 1);
                        Log.d(TAG, "SIZE" + mStickerPack.size());
                        String stickerPackData = gson.toJson(mStickerPack);
                        Preferences.setPreference(MainActivity.this, mConsts.StickerData, "");
                        Preferences.setPreference(MainActivity.this, mConsts.StickerData, stickerPackData);
                        Log.d(TAG, "SizeRemove" + mCommonUtils.getStickerPackData(MainActivity.this).toString());
                        mCommonUtils.setInterstialAdd(MainActivity.this);
                    }

                }
            } else {
                // Any result other than cancelled is treated as the pack having been added.
                tv_download.setVisibility(View.GONE);
                tv_addwhatsapp.setVisibility(View.GONE);
                tv_alreadyadd.setVisibility(View.VISIBLE);
                mCommonUtils.setInterstialAdd(MainActivity.this);
            }
        }
    }


    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Downloading");
        progressDialog.setProgress(0);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    }

    @Override
    public void onDestroy() {
        // Clearing drops pending subscriptions, so a late response cannot update the views of a
        // destroyed activity.
        if (mCompositeDisposable != null) {
            if (!mCompositeDisposable.isDisposed()) {
                mCompositeDisposable.clear();
            }
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    } // End onDestroy method

    @Override
    public void onResume() {
        super.onResume();
        // Registered again on every resume to pair with the unregister in onPause.
        registerReceiver(receiver, filter);
        System.out.println("On Resume Call");
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // onStop runs after onPause has already unregistered; the exception thrown for a
            // receiver that is not registered is swallowed here.
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Shows an interstitial at once, then reposts itself every 300000 ms (five minutes) on the
     * main-thread handler.
     */
    public void executeAd() {
        runnableCode = new Runnable() {
            @Override
            public void run() {

                mCommonUtils.setInterstialAdd(MainActivity.this);
                handler.postDelayed(this, 300000);
            }
        };
        handler.post(runnableCode);
    }

    /***
     * Download the sticker images and the tray image
     * and save them under the pack's folder
     */
    public class GetDownlaodImage extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread
         * Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            // Not cancellable, so the user cannot dismiss it while the files download.
            mSpotDialog = new SpotsDialog.Builder()
                    .setContext(MainActivity.this)
                    .setMessage("Downloading" + " \n Please wait..")
                    .setCancelable(false)
                    .build();
            mSpotDialog.show();
            tv_download.setVisibility(View.GONE);
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            /***
             * Collect all files of the sticker pack:
             * sticker images first, tray image last*/
            List<String> mDownloadFiles = new ArrayList<>();
            // Stickers come first and the tray image goes last; the save step below depends on
            // that order to tell the tray apart.
            for (int i = 0; i < mArrayListStickerPack.size(); i++) {
                mDownloadFiles.add(mArrayListStickerPack.get(i).getImage_file());
            }
            mDownloadFiles.add(mStickerPackDataSet.getTray_image_file());

            String failed = null;
            for (int i = 0; i < mDownloadFiles.size(); i++) {
                Log.d("adapter", "onClick: " + mDownloadFiles.get(i));
                try {
                    // Each URL is fetched on its own, so one failed file does not stop the rest.
                    URL url = new URL(mDownloadFiles.get(i));
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    Bitmap mBitmap = BitmapFactory.decodeStream(input);
                    input.close();
                    connection.disconnect();
                    // Only the last index is the tray; with 5 stickers the list holds 6 URLs and
                    // index 5 is saved by SaveTryImage.
                    if (i != mDownloadFiles.size() - 1) {
                        SaveImage(mBitmap, getLastBitFromUrl(mDownloadFiles.get(i)), mStickerPackDataSet.getIdentifier().toLowerCase());
                    } else {
                        // The tray URL is lower-cased before its name is taken, while sticker
                        // names keep their case.
                        SaveTryImage(mBitmap, getLastBitFromUrl(mDownloadFiles.get(i).toLowerCase()), mStickerPackDataSet.getIdentifier().toLowerCase());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Holds the last URL that threw an IOException; null means every file was
                    // fetched without one.
                    failed = mDownloadFiles.get(i);
                }

            }

            return failed;
        }


        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after the file was downloaded
            if (mSpotDialog != null && mSpotDialog.isShowing()) {
                mSpotDialog.dismiss();
            }
            // A file that failed to download keeps Download offered instead of the add button.
            tv_download.setVisibility(file_url == null ? View.GONE : View.VISIBLE);
            tv_addwhatsapp.setVisibility(file_url == null ? View.VISIBLE : View.GONE);
        }

    }

    /***
     * Sticker Detail Page Adapter
     */
    public class StickerDetailAdapter extends RecyclerView.Adapter<StickerDetailAdapter.StickerDetailHolder> {
        @NonNull
        @Override
        public StickerDetailHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // Inflated without attaching to the parent, as the RecyclerView adds the view itself.
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.raw_stickerdetaillayout, viewGroup, false);
            return new StickerDetailHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull StickerDetailHolder holder, final int position) {
            try {
                // Loads the sticker at this position from the shared list; the listener sets the
                // image itself and returns true, and falls back to no_image_available on failure.
                Glide.with(MainActivity.this)
                        .asBitmap()
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).dontTransform().dontAnimate())
                        .load(mArrayListStickerPack.get(position).getImage_file())
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                holder.iv_sticker.setImageResource(R.drawable.no_image_available);
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                holder.iv_sticker.setImageBitmap(resource);
                                return true;
                            }
                        }).into(holder.iv_sticker);

            } catch (Exception e) {
                holder.iv_sticker.setImageResource(R.drawable.no_image_available);
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            // The grid always has as many cells as the shared sticker list has entries.
            return mArrayListStickerPack.size();
        }

        public class StickerDetailHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_sticker)
            ImageView iv_sticker;
            @BindView(R.id.ll_raw_stickerdetail)
            LinearLayout ll_raw_stickerdetail;

            public StickerDetailHolder(@NonNull View itemView) {
                super(itemView);
                // ButterKnife fills iv_sticker and ll_raw_stickerdetail through the generated view
                // binding class for this holder.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
