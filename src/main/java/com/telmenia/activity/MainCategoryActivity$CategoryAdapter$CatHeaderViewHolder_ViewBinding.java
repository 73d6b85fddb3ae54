/*
 * Binds the category-name text view of a header holder from an inflated row, and clears it again
 * on unbind. The lookup fails at once if the id is missing or is not a TextView. unbind works only
 * once, because it nulls target and a second call throws.
 */
package com.telmenia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmenia.R;

public class MainCategoryActivity$CategoryAdapter$CatHeaderViewHolder_ViewBinding implements Unbinder {
  private MainCategoryActivity.CategoryAdapter.CatHeaderViewHolder target;

  @UiThread
  public MainCategoryActivity$CategoryAdapter$CatHeaderViewHolder_ViewBinding(MainCategoryActivity.CategoryAdapter.CatHeaderViewHolder target,
      View source) {
    this.target = target;

    // The description string names the field in the exception that is thrown when this view cannot
    // be found or cast.
    target.tv_maincatname = Utils.findRequiredViewAsType(source, R.id.tv_maincatname, "field 'tv_maincatname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainCategoryActivity.CategoryAdapter.CatHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_maincatname = null;
  }
}
