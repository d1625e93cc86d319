/*
 * Retrofit declarations for the garbage service: lookups return RxJava Singles that emit the
 * parsed body, and report calls return Completables that only signal success or failure. Paths are
 * relative, so the Retrofit base URL decides the host.
 */
package com.briroria.garbageplus.repo.api;

import com.briroria.garbageplus.entity.AsrToken;
import com.briroria.garbageplus.entity.GarbageEntity;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface GarbageApi {

    @GET("garbage/search/listHotKeys")
    Single<List<String>> listHotKeys(@Query("city") String cityName);

    @GET("garbage/asr/getToken")
    Single<AsrToken> getAsrToken();

    @GET("garbage/report/search")
    Completable reportSearch(
            @Query("city") String city,
            @Query("key") String key,
            @Query("keySegments") String keySegments
    );

    @GET("garbage/report/error")
    Completable reportError(
            @Query("city") String cityName,
            @Query("garbageName") String quName,
            @Query("garbageTypeOld") String typeInDB,
            @Query("garbageTypeNew") String typeCorrected
    );

    /**
     * Query garbage classification table
     */
    @GET("garbage/data/garbagelist")
    Single<List<GarbageEntity>> queryGarbagelist();
}
