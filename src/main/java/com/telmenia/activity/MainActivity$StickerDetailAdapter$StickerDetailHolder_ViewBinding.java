/*
 * Fills the two view fields of a sticker grid cell from its inflated layout, and later clears
 * them. The constructor looks up both required views in source, casts them, assigns them to the
 * holder and keeps the holder as target. unbind sets both fields and the stored target back to
 * null.
 */
package com.telmenia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmenia.R;

public class MainActivity$StickerDetailAdapter$StickerDetailHolder_ViewBinding implements Unbinder {
  private MainActivity.StickerDetailAdapter.StickerDetailHolder target;

  @UiThread
  public MainActivity$StickerDetailAdapter$StickerDetailHolder_ViewBinding(MainActivity.StickerDetailAdapter.StickerDetailHolder target,
      View source) {
    this.target = target;

    target.ll_raw_stickerdetail = Utils.findRequiredViewAsType(source, R.id.ll_raw_stickerdetail, "field 'll_raw_stickerdetail'", LinearLayout.class);
    target.iv_sticker = Utils.findRequiredViewAsType(source, R.id.iv_sticker, "field 'iv_sticker'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity.StickerDetailAdapter.StickerDetailHolder target = this.target;
    // A null target means unbind has already run, so a second call fails here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_raw_stickerdetail = null;
    target.iv_sticker = null;
  }
}
