/*
 * Shows categories, each under a sticky header with a horizontally scrolling row of its
 * subcategories, and opens MainActivity for a tapped subcategory. onCreate binds the views and
 * calls init, which sets up ads, the grid, pull-to-refresh and a NO_INTERNET receiver, then starts
 * the first fetch. apiCallForGetMainCategoryData runs the request off the main thread and hands
 * the result to MainCatListResponse or GetDataError on the main thread. A non-empty reply refills
 * mArrayListCategory and installs a new CategoryAdapter that reads it. The receiver is registered
 * in onResume and removed in onPause or onStop, and onDestroy clears pending requests.
 */
package com.telmenia.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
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
import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter;
import com.codewaves.stickyheadergrid.StickyHeaderGridLayoutManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.telmenia.R;
import com.telmenia.global.CommonUtils;
import com.telmenia.global.Consts;
import com.telmenia.model.MainCatDataSet;
import com.telmenia.webservice.ApInterface;
import com.telmenia.webservice.ApiClass;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.Response;

public class MainCategoryActivity extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, so none of these views can be used before that call.
     */
    @BindView(R.id.rcyle_maincategory)
    RecyclerView rcyle_maincategory;

    @BindView(R.id.iv_rate)
    ImageView iv_rate;

    @BindView(R.id.iv_share)
    ImageView iv_share;

    @BindView(R.id.swprflyout_maincategory)
    SwipeRefreshLayout swprflyout_maincategory;

    @BindView(R.id.toolbar_maincategory)
    Toolbar toolbar_maincategory;

    @BindView(R.id.adbanner)
    AdView adbanner;

    @BindView(R.id.cordinate_maincategory)
    CoordinatorLayout cordinate_maincategory;


    /**
     * Created in init with a span count of one, so each header and each item row spans the full
     * width.
     */
    StickyHeaderGridLayoutManager mLayoutManager;


    ApInterface mApInterface;
    MainCatDataSet mMainCatDataSet;

    private BroadcastReceiver receiver;
    /**
     * Holds the in-flight category requests so that onDestroy can drop them. clear keeps the
     * container usable for later adds.
     */
    CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    CommonUtils mCommonUtils;
    /**
     * The progress dialog for a fetch that was not started by pull-to-refresh. Whichever result
     * handler runs dismisses it.
     */
    Dialog dialog;
    Consts mConsts;

    Gson gson = new Gson();

    IntentFilter filter;
    String TAG = "MainCategoryActivity:";

    /**
     * Records which request last ran. The receiver retries only when this equals
     * REQUEST_FOR_CATDATA, which each fetch sets and nothing resets.
     */
    int LOAD_API = 0;
    private final Integer REQUEST_FOR_CATDATA = 1;


    /**
     * isFromSwipeRefresh suppresses the progress dialog. doubleBackToExitPressedOnce opens a
     * two-second window in which a second back press exits.
     */
    boolean isBannerVisible, isFromSwipeRefresh = false, doubleBackToExitPressedOnce = false;


    /**
     * The backing list for CategoryAdapter: the section count, the header text and each row's
     * subcategories all come from it.
     */
    ArrayList<MainCatDataSet.ListCategoryData> mArrayListCategory = new ArrayList<>();

    CategoryAdapter mCategoryAdapter;

    Runnable runnableCode;
    Handler handler = new Handler();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maincategoroy_layout);
        // Must come before init, which uses the bound views.
        ButterKnife.bind(this);

        init();
    }

    public void init(){
        mCommonUtils = new CommonUtils();
        mConsts = new Consts();
        mCommonUtils.getWidhtHeight(this);

        // Installs a VM policy built with no detections set, replacing the one the process had.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());


        setSupportActionBar(toolbar_maincategory);

        mCommonUtils.setBannerAdd(this);
        AdRequest adRequest = new AdRequest.Builder().build();
        adbanner.loadAd(adRequest);
        mCommonUtils.setInterstialAdd(this);

        mLayoutManager = new StickyHeaderGridLayoutManager(1);
        rcyle_maincategory.setLayoutManager(mLayoutManager);


        swprflyout_maincategory.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimaryDark, R.color.black);


        // Retries the category request when a NO_INTERNET broadcast arrives
        filter = new IntentFilter();
        filter.addAction("NO_INTERNET");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(TAG, "Brodacast Receive");
                // LOAD_API is an int and REQUEST_FOR_CATDATA an Integer, so this compares the
                // unboxed values. It holds once any fetch has started.
                if(LOAD_API == REQUEST_FOR_CATDATA) {
                    Log.d(TAG, "Brodacast Receive: ApiCallcATLIst");
                    apiCallForGetMainCategoryData();

                }
            }
        };


        swprflyout_maincategory.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the call so that this fetch skips the blocking dialog while the
                // refresh spinner is showing.
                isFromSwipeRefresh = true;
                apiCallForGetMainCategoryData();
            }
        });


        AllViewClick();

        // The first fetch starts only after the receiver, the refresh listener and the click
        // listeners are all in place.
        apiCallForGetMainCategoryData();
    }


    public void AllViewClick() {

        iv_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // If no app can handle this view intent, startActivity throws and the catch
                    // shows a toast instead.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.telmenia"));
                    startActivity(intent);
                }catch (Exception e){
                    mCommonUtils.showToast(getApplicationContext(),getResources().getString(R.string.unabletoconnect),8000);
                    e.printStackTrace();
                }

            }
        });

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(android.content.Intent.EXTRA_SUBJECT,
                        getResources().getString(R.string.app_name));
                share.putExtra(
                        android.content.Intent.EXTRA_TEXT,getResources().getString(R.string.shareappmsg)+"\nhttps://play.google.com/store/apps/details?id=com.telmenia");

                // The chooser lets the user pick the target app each time, under the share-using
                // title.
                startActivity(Intent.createChooser(share, getResources().getString(R.string.share_using)));
            }
        });
    }


    public void apiCallForGetMainCategoryData() {
        // Set first, so a NO_INTERNET broadcast arriving during or after this call retries it.
        LOAD_API = REQUEST_FOR_CATDATA;


        // When this returns false, no request is made, no dialog is created and a pull-to-refresh
        // spinner is stopped.
        if (mCommonUtils.isNetworkAvailablewithPopup(this,cordinate_maincategory)) {

            // isFromSwipeRefresh is set in the refresh listener and is not cleared anywhere in
            // this class. Once a pull has happened, later fetches from any path create no dialog.
            if(!isFromSwipeRefresh)
                dialog = mCommonUtils.createDialog(this);

            mApInterface = ApiClass.getClient(this).create(ApInterface.class);

            try{
                // subscribeOn puts the network call on the IO scheduler wherever it sits in the
                // chain. observeOn moves both handlers onto the main thread, where they can touch
                // views. The subscription is added to mCompositeDisposable so onDestroy can cancel
                // it.
                mCompositeDisposable.add(mApInterface.getMainCatData().observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io()).subscribe(this::MainCatListResponse,this::GetDataError));


            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            // Stops the spinner of a pull that found no network, since no handler will run to stop
            // it.
            swprflyout_maincategory.setRefreshing(false);
        }
    }

    private void GetDataError(Throwable error) {
        // The dialog is null, or a hidden one from an earlier fetch, when the request came from a
        // pull-to-refresh.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        swprflyout_maincategory.setRefreshing(false);
        Log.e("Observer", "" + error.toString());
        // Shows both a toast with the error text and the shared error dialog. The list already on
        // screen is left as it was.
        mCommonUtils.showToast(this, "Error " + error.getLocalizedMessage(), 8000);
        mCommonUtils.DisplaySomethingWrongDialog(this,cordinate_maincategory);
    }

    private void MainCatListResponse(Response<MainCatDataSet> mMainCatDataSetResponse) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        swprflyout_maincategory.setRefreshing(false);
        // body() is null for an unsuccessful HTTP status. In that case only the dialog and the
        // spinner are reset, and the previous list stays.
        mMainCatDataSet = mMainCatDataSetResponse.body();
        if(mMainCatDataSet != null) {

            Log.d(TAG, "ApiCallFormMainCat, URL : " + mMainCatDataSetResponse.raw().request().url());
            Log.d(TAG, "ApiCallForMainCatLIst, Response : " + mMainCatDataSetResponse.body());

            // A null or empty category list also leaves the current data and adapter untouched.
            if(mMainCatDataSet.getLstcategory() != null && mMainCatDataSet.getLstcategory().size() > 0){

                // Header names and section counts both come from this list, so a later failed or
                // empty refresh leaves them matching.
                mArrayListCategory.clear();
                mArrayListCategory.addAll(mMainCatDataSet.getLstcategory());
                // A new adapter is installed rather than notifying the old one, so the whole grid
                // is rebuilt from the refreshed list.
                mCategoryAdapter = new CategoryAdapter();
                rcyle_maincategory.setAdapter(mCategoryAdapter);
            }
        }
    }


    @Override
    public void onDestroy() {
        // clear disposes the pending subscriptions, so no result handler runs against a destroyed
        // activity.
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed())
            mCompositeDisposable.clear();
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume and paired with the unregister in onPause.
        registerReceiver(receiver, filter);
        System.out.println("On Resume Call");
    }

    @Override
    public void onPause() {
        super.onPause();
        // The catch absorbs the exception that unregisterReceiver throws when the receiver is not
        // currently registered.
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

        // onPause normally runs first and has already unregistered the receiver, so this call
        // throws and the empty catch absorbs it.
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {
        // A fragment on the back stack is popped first. Exiting is considered only when the stack
        // is empty.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {

            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            // Example: a press at 0 ms shows the toast and a press at 1500 ms exits. A second
            // press at 2500 ms finds the flag already reset by the delayed runnable, so it shows
            // the toast again.
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);

        }
    }


    public void executeAd(){

        runnableCode = new Runnable() {
            @Override
            public void run() {
                mCommonUtils.setInterstialAdd(MainCategoryActivity.this);
                handler.postDelayed(this,300000L);
            }
        };

        handler.post(runnableCode);
    }


    /**
     * Lays out one section per entry of mArrayListCategory. Each section is a header with the
     * category name and exactly one item row that holds a horizontal list of that category's
     * subcategories. For three categories the grid shows three headers and three rows.
     */
    public class CategoryAdapter extends StickyHeaderGridAdapter {

        /**
         * Holds only the adapter from the most recent row bind, because each row gets its own
         * instance.
         */
        SubCategoryItemAdapter mSubCategoryItemAdapter;

        @Override
        public int getSectionCount() {
            return mArrayListCategory.size();
        }

        @Override
        public int getSectionItemCount(int section) {
            // There is one row per section, so the position passed to onBindItemViewHolder is
            // always 0 and is not read.
            return 1;
        }

        @Override
        public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_catheaderlayout, parent, false);
            return new CatHeaderViewHolder(v);
        }

        @Override
        public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_subcatlayout, parent, false);
            return new SubCatViewHolder(v);
        }

        @Override
        public void onBindHeaderViewHolder(HeaderViewHolder holder, int section) {

            // The cast holds because onCreateHeaderViewHolder only ever returns
            // CatHeaderViewHolder, and the same applies to SubCatViewHolder below.
            final CatHeaderViewHolder catHeaderViewHolder = (CatHeaderViewHolder) holder;
            catHeaderViewHolder.tv_maincatname.setText(mArrayListCategory.get(section).getCategorycame());

        }

        @Override
        public void onBindItemViewHolder(ItemViewHolder holder, int section, int position) {

            final SubCatViewHolder subCatViewHolder = (SubCatViewHolder) holder;
            // A new horizontal layout manager and adapter are set on every bind, so a recycled row
            // shows its new section's subcategories instead of the old ones.
            LinearLayoutManager mLayoutManagerScenario = new LinearLayoutManager(MainCategoryActivity.this,LinearLayoutManager.HORIZONTAL,false);
            subCatViewHolder.rcycle_subcat.setLayoutManager(mLayoutManagerScenario);

            Log.d("StickyHeaderGridAdapter", "SubCat"+mArrayListCategory.get(section).getLstsubcategory().size());

            mSubCategoryItemAdapter = new SubCategoryItemAdapter(mArrayListCategory.get(section).getLstsubcategory());
            subCatViewHolder.rcycle_subcat.setAdapter(mSubCategoryItemAdapter);

        }


        public class CatHeaderViewHolder extends HeaderViewHolder {

            @BindView(R.id.tv_maincatname)
            TextView tv_maincatname;

            public CatHeaderViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }


        }


        public class SubCatViewHolder extends ItemViewHolder {

            @BindView(R.id.ll_subcat)
            LinearLayout ll_subcat;

            @BindView(R.id.cv_subcat)
            CardView cv_subcat;


            @BindView(R.id.rcycle_subcat)
            RecyclerView rcycle_subcat;


            public SubCatViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }


    }


    /**
     * Feeds one category's subcategory list to a horizontal row. Each item shows a name and an
     * image loaded by Glide, and opens MainActivity when tapped.
     */
    public class SubCategoryItemAdapter extends RecyclerView.Adapter<SubCategoryItemAdapter.SubCategoryHolder>{

        ArrayList<MainCatDataSet.ListCategoryData.SubCatData> mArrayListSubCatData = new ArrayList<>();

        public SubCategoryItemAdapter(ArrayList<MainCatDataSet.ListCategoryData.SubCatData> mArrayListSubCatData){
            // Keeps the list reference it is given, replacing the empty default list.
            this.mArrayListSubCatData = mArrayListSubCatData;
        }

        @Override
        @NonNull
        public SubCategoryItemAdapter.SubCategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_subcatitemlayout, parent, false);
            return new SubCategoryItemAdapter.SubCategoryHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final SubCategoryHolder holder, final int position) {

            holder.tv_subcatname.setText(mArrayListSubCatData.get(position).getSubcategoryname());

            try {
                // DiskCacheStrategy.ALL caches both the fetched data and the decoded bitmap.
                // dontTransform and dontAnimate show the image unscaled by Glide and without a
                // fade.
                Glide.with(MainCategoryActivity.this).asBitmap()
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontTransform().
                                        dontAnimate())
                        .load(mArrayListSubCatData.get(position).getSubcategoryimg())
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                // Returning true tells Glide the failure is handled, so the
                                // fallback drawable set here is what the view keeps.
                                holder.iv_subcat.setImageResource(R.drawable.no_image_available);
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                // Returning true stops Glide from setting the target itself, so
                                // the image view is filled only by this call.
                                holder.iv_subcat.setImageBitmap(resource);
                                return true;
                            }
                        })
                        .into(holder.iv_subcat);


            } catch (Exception e) {
                // Covers exceptions thrown while the request is being built, such as Glide
                // refusing a load for a destroyed activity.
                holder.iv_subcat.setImageResource(R.drawable.no_image_available);
                e.printStackTrace();
            }


            holder.ll_subcatitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent iView = new Intent(MainCategoryActivity.this,MainActivity.class);
                    // Uses the position captured when this holder was last bound. Rebinding
                    // replaces the listener with one that holds the new position.
                    iView.putExtra("SubCatId",mArrayListSubCatData.get(position).getSubcategoryid());
                    startActivity(iView);
                }
            });


        }

        @Override
        public int getItemCount() {
            // Logs on every call, and RecyclerView makes such calls often during layout and
            // scrolling.
            Log.d(TAG, "SubCat=="+mArrayListSubCatData.size());

            return mArrayListSubCatData.size();
        }

        public class SubCategoryHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.ll_subcatitem)
            LinearLayout ll_subcatitem;

            @BindView(R.id.iv_subcat)
            ImageView iv_subcat;

            @BindView(R.id.tv_subcatname)
            TextView tv_subcatname;


            /**
             * The three fields are null until bind returns, so onBindViewHolder can only use them
             * on holders built through this constructor.
             */
            public SubCategoryHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

}
