/*
 * Retrofit multipart uploads to report/submit, each sending file content plus four named text
 * parts.
 */
package com.briroria.garbageplus.repo.api;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.List;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import io.reactivex.Completable;

public interface ReportApi {

    @POST("report/submit")
    @Multipart
    Completable submitReport(
            @Part MultipartBody.Part file,
            @Part("resourceConfig") RequestBody resourceConfig,
            @Part("resourceId") RequestBody resourceId,
            @Part("resourceType") RequestBody resourceType,
            @Part("userId") RequestBody userId
    );

    /**
     * Same endpoint, but each element of the list becomes its own part, so several files go in one
     * request.
     */
    @POST("report/submit")
    @Multipart
    Completable submitReportFeedBack(
            @Part List<MultipartBody.Part> file,
            @Part("resourceConfig") RequestBody resourceConfig,
            @Part("resourceId") RequestBody resourceId,
            @Part("resourceType") RequestBody resourceType,
            @Part("userId") RequestBody userId
    );
}
