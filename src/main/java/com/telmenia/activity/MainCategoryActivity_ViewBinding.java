/*
 * Looks up the seven views of MainCategoryActivity in a view tree, stores each in the matching
 * field of that activity, and clears them all again on unbind. The one-argument constructor
 * searches the activity window's decor view, so it can only succeed once the content view has been
 * set. The two-argument constructor searches any root view it is given. The fields stay set until
 * unbind(), which may run only once.
 */
package com.telmenia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.telmenia.R;

public class MainCategoryActivity_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind(); null afterwards marks the bindings as cleared.
     */
    private MainCategoryActivity target;

    @UiThread
    public MainCategoryActivity_ViewBinding(MainCategoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainCategoryActivity_ViewBinding(MainCategoryActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is absent from the tree
        // or the view has another type, so all seven views must exist in the layout being
        // searched.
        target.cordinate_maincategory = Utils.findRequiredViewAsType(source, R.id.cordinate_maincategory, "field 'cordinate_maincategory'", CoordinatorLayout.class);
        target.toolbar_maincategory = Utils.findRequiredViewAsType(source, R.id.toolbar_maincategory, "field 'toolbar_maincategory'", Toolbar.class);
        target.swprflyout_maincategory = Utils.findRequiredViewAsType(source, R.id.swprflyout_maincategory, "field 'swprflyout_maincategory'", SwipeRefreshLayout.class);
        target.rcyle_maincategory = Utils.findRequiredViewAsType(source, R.id.rcyle_maincategory, "field 'rcyle_maincategory'", RecyclerView.class);
        target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
        target.adbanner = Utils.findRequiredViewAsType(source, R.id.adbanner, "field 'adbanner'", AdView.class);
        target.iv_rate = Utils.findRequiredViewAsType(source, R.id.iv_rate, "field 'iv_rate'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainCategoryActivity target = this.target;
        // Because the held target is nulled before the fields are, a second unbind() throws here
        // instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cordinate_maincategory = null;
        target.toolbar_maincategory = null;
        target.swprflyout_maincategory = null;
        target.rcyle_maincategory = null;
        target.iv_share = null;
        target.adbanner = null;
        target.iv_rate = null;
    }
}
