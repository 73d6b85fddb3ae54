/*
 * Finds the splash screen's coordinator and relative layouts in a view tree, writes them into
 * SplashActivity's fields, and nulls them again on unbind. The one-argument form searches the
 * window's decor view, so setContentView must already have run.
 */
package com.telmenia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmenia.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        // A missing or mistyped view stops binding with an exception that names the field.
        target.cordinate_splash = Utils.findRequiredViewAsType(source, R.id.cordinate_splash, "field 'cordinate_splash'", CoordinatorLayout.class);
        target.rl_splash = Utils.findRequiredViewAsType(source, R.id.rl_splash, "field 'rl_splash'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.target;
        // A second unbind() throws here because the first one nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cordinate_splash = null;
        target.rl_splash = null;
    }
}
