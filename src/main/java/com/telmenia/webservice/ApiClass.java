/*
 * Builds one Retrofit instance lazily and hands the same one to every caller, with Gson parsing
 * response bodies and RxJava 2 adapters turning calls into observables.
 */
package com.telmenia.webservice;

import android.content.Context;

import com.telmenia.R;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client for the server named by the base_url setting; the calls of ApInterface go
 * there as Observables of Gson-parsed responses.
 */
public class ApiClass {

    private static Retrofit retrofit;

    public static Retrofit getClient(Context context) {
        // Only the first call's context supplies base_url; later calls reuse the built client
        // whatever context they pass.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(context.getString(R.string.base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
