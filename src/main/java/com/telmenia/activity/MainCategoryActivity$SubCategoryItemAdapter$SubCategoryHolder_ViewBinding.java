/*
 * Finds the container, image and name views of one subcategory item by id, and stores them in its
 * holder. Each lookup throws, naming the field, if the view is missing or of the wrong type.
 * unbind sets all three fields back to null and can be called only once. A repeat call throws
 * because target has already been cleared.
 */
package com.telmenia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmenia.R;

public class MainCategoryActivity$SubCategoryItemAdapter$SubCategoryHolder_ViewBinding implements Unbinder {
  private MainCategoryActivity.SubCategoryItemAdapter.SubCategoryHolder target;

  @UiThread
  public MainCategoryActivity$SubCategoryItemAdapter$SubCategoryHolder_ViewBinding(MainCategoryActivity.SubCategoryItemAdapter.SubCategoryHolder target,
      View source) {
    this.target = target;

    // The container found here is the view that SubCategoryItemAdapter gives the click listener
    // that opens MainActivity.
    target.ll_subcatitem = Utils.findRequiredViewAsType(source, R.id.ll_subcatitem, "field 'll_subcatitem'", LinearLayout.class);
    target.iv_subcat = Utils.findRequiredViewAsType(source, R.id.iv_subcat, "field 'iv_subcat'", ImageView.class);
    target.tv_subcatname = Utils.findRequiredViewAsType(source, R.id.tv_subcatname, "field 'tv_subcatname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainCategoryActivity.SubCategoryItemAdapter.SubCategoryHolder target = this.target;
    // Reaching this with target null means unbind was already called for this holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_subcatitem = null;
    target.iv_subcat = null;
    target.tv_subcatname = null;
  }
}
