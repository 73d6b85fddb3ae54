/*
 * Binds a MainActivity's view fields to views found by resource id, and clears them again. The
 * one-argument constructor uses the activity window's decor view as the search root and passes it
 * to the two-argument constructor, which sets each field to a view of the expected type. unbind
 * nulls those same fields and drops the held activity. It works once per binding, and a second
 * call throws.
 */
package com.telmenia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.telmenia.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the root of the whole window, so the activity's content must already be
    // set before this runs, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id has no view under source or the view is not of the
    // given class; the quoted field name only appears in that error message.
    target.cordintate_detail = Utils.findRequiredViewAsType(source, R.id.cordintate_detail, "field 'cordintate_detail'", CoordinatorLayout.class);
    target.toolbar_stickerdetail = Utils.findRequiredViewAsType(source, R.id.toolbar_stickerdetail, "field 'toolbar_stickerdetail'", Toolbar.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rcycle_stickerpack = Utils.findRequiredViewAsType(source, R.id.rcycle_stickerpack, "field 'rcycle_stickerpack'", RecyclerView.class);
    target.tv_download = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tv_download'", TextView.class);
    target.iv_trayicon = Utils.findRequiredViewAsType(source, R.id.iv_trayicon, "field 'iv_trayicon'", ImageView.class);
    target.tv_addwhatsapp = Utils.findRequiredViewAsType(source, R.id.tv_addwhatsapp, "field 'tv_addwhatsapp'", TextView.class);
    target.tv_stickername = Utils.findRequiredViewAsType(source, R.id.tv_stickername, "field 'tv_stickername'", TextView.class);
    target.tv_appname = Utils.findRequiredViewAsType(source, R.id.tv_appname, "field 'tv_appname'", TextView.class);
    target.tv_totalsticker = Utils.findRequiredViewAsType(source, R.id.tv_totalsticker, "field 'tv_totalsticker'", TextView.class);
    target.tv_alreadyadd = Utils.findRequiredViewAsType(source, R.id.tv_alreadyadd, "field 'tv_alreadyadd'", TextView.class);
    target.adbanner = Utils.findRequiredViewAsType(source, R.id.adbanner, "field 'adbanner'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the field can be cleared first while the fields below are still
    // reachable.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is nulled here, so a view added there needs a
    // matching line here.
    target.cordintate_detail = null;
    target.toolbar_stickerdetail = null;
    target.iv_back = null;
    target.tv_title = null;
    target.rcycle_stickerpack = null;
    target.tv_download = null;
    target.iv_trayicon = null;
    target.tv_addwhatsapp = null;
    target.tv_stickername = null;
    target.tv_appname = null;
    target.tv_totalsticker = null;
    target.tv_alreadyadd = null;
    target.adbanner = null;
  }
}
