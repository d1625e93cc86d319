package com.briroria.garbageplus.repo.api;

import com.briroria.garbageplus.entity.AsrToken;
import com.briroria.garbageplus.entity.GarbageEntity;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import t4.b_2;
import t4.u_2;

public interface GarbageApi {

    @GET("garbage/search/listHotKeys")
    u_2<List<String>> listHotKeys(@Query("city") String cityName);

    @GET("garbage/asr/getToken")
    u_2<AsrToken> getAsrToken();

    @GET("garbage/report/search")
    b_2 reportSearch(
            @Query("city") String city,
            @Query("key") String key,
            @Query("keySegments") String keySegments
    );

    @GET("garbage/report/error")
    b_2 reportError(
            @Query("city") String cityName,
            @Query("garbageName") String quName,
            @Query("garbageTypeOld") String typeInDB,
            @Query("garbageTypeNew") String typeCorrected
    );

    /**
     * Query garbage classification table
     */
    @GET("garbage/data/garbagelist")
    u_2<List<GarbageEntity>> queryGarbagelist();
}
