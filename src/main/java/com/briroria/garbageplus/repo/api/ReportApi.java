package com.briroria.garbageplus.repo.api;

import i6.a0_2;
import i6.g0_2;

import java.util.List;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import t4.b_2;

public interface ReportApi {

    @POST("report/submit")
    @Multipart
    b_2 submitReport(
            @Part a0_2.b_2 file,
            @Part("resourceConfig") g0_2 resourceConfig,
            @Part("resourceId") g0_2 resourceId,
            @Part("resourceType") g0_2 resourceType,
            @Part("userId") g0_2 userId
    );

    @POST("report/submit")
    @Multipart
    b_2 submitReportFeedBack(
            @Part List<a0_2.b_2> file,
            @Part("resourceConfig") g0_2 resourceConfig,
            @Part("resourceId") g0_2 resourceId,
            @Part("resourceType") g0_2 resourceType,
            @Part("userId") g0_2 userId
    );
}
