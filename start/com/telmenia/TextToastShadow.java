/*
 * When Robolectric uses this shadow, Toast.makeText also gets a view: the toast comes from
 * ShadowToast's own makeText, then receives the inflated platform layout with the text already
 * set.
 */
package com.telmenia;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Part of the host: a device running an app that targets SDK 28 gives a text toast the platform's
 * view, with the text in android.R.id.message, which CommonUtils.showToast styles. Robolectric's
 * own toast has no view, so this adds it.
 */
@Implements(Toast.class)
public class TextToastShadow extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        // The layout is internal to the platform, so its id is looked up by name at run time.
        View view = LayoutInflater.from(context).inflate(
                Resources.getSystem().getIdentifier("transient_notification", "layout", "android"), null);
        ((TextView) view.findViewById(android.R.id.message)).setText(text);
        toast.setView(view);
        return toast;
    }
}
