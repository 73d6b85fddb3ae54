/*
 * Fills the three view fields of a subcategory row holder from its inflated layout, and empties
 * them on unbind. Each lookup matches an id to a required type (LinearLayout, CardView or
 * RecyclerView) and throws with the field name if that view is absent or of another type. The
 * constructor must run before the holder touches any of these fields. After unbind they are null
 * again.
 */
package com.telmenia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmenia.R;

public class MainCategoryActivity$CategoryAdapter$SubCatViewHolder_ViewBinding implements Unbinder {
  private MainCategoryActivity.CategoryAdapter.SubCatViewHolder target;

  @UiThread
  public MainCategoryActivity$CategoryAdapter$SubCatViewHolder_ViewBinding(MainCategoryActivity.CategoryAdapter.SubCatViewHolder target,
      View source) {
    this.target = target;

    target.ll_subcat = Utils.findRequiredViewAsType(source, R.id.ll_subcat, "field 'll_subcat'", LinearLayout.class);
    target.cv_subcat = Utils.findRequiredViewAsType(source, R.id.cv_subcat, "field 'cv_subcat'", CardView.class);
    // The nested list found here is the one that CategoryAdapter later gives a horizontal layout
    // manager and a subcategory adapter.
    target.rcycle_subcat = Utils.findRequiredViewAsType(source, R.id.rcycle_subcat, "field 'rcycle_subcat'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainCategoryActivity.CategoryAdapter.SubCatViewHolder target = this.target;
    // Because target is nulled before the fields are, the binding is one-shot, and any later
    // unbind call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_subcat = null;
    target.cv_subcat = null;
    target.rcycle_subcat = null;
  }
}
