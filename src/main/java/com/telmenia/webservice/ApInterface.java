/*
 * Declares Retrofit endpoints that each return an RxJava Observable of the full HTTP Response, so
 * subscribers can check status and headers before reading the parsed body.
 */
package com.telmenia.webservice;

import com.google.gson.JsonObject;
import com.telmenia.model.DeviceInfoDataSet;
import com.telmenia.model.MainCatDataSet;
import com.telmenia.model.StickerPackDataSet;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApInterface {

    @GET("GetCateogory")
    Observable<Response<MainCatDataSet>> getMainCatData();
    /**
     * The caller builds the request JSON as a Gson JsonObject.
     */
    @POST("getdetail")
    Observable<Response<StickerPackDataSet>> getSubCatDetailData(@Body JsonObject gsonObject);

    /**
     * Of the three calls, only this one sends these fixed headers.
     */
    @Headers({"domecode: axys", "Content-Type: application/json;charset=UTF-8"})
    @POST("insertdeviceinfo")
    Observable<Response<DeviceInfoDataSet>> getDeviceInfoData(@Body JsonObject gsonObject);

}
