/*
 * Builds one shared Retrofit lazily and hands out typed service proxies from it. retrofit()
 * creates the client on first use. getInstance and getService each call it and then create their
 * interface, so whichever of them runs first pays for building OkHttp and Retrofit.
 */
package api;

import com.blankj.utilcode.util.Utils;
import com.briroria.garbageplus.repo.api.DecryptingInterceptor;
import com.briroria.garbageplus.repo.api.GarbageApi;
import com.briroria.garbageplus.repo.api.ReportApi;
import com.orangemedia.garbageplus.R;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's server: one Retrofit over OkHttp, every answer passing DecryptingInterceptor. The base
 * URL is the string resource api_base_url.
 */
public final class ApiClient {
    public static volatile Retrofit retrofit;

    private ApiClient() {
    }

    public static Retrofit retrofit() {
        // The volatile field and the second null check inside the lock stop two threads that both
        // saw null from each building a client; only the first thread into the lock sets it.
        if (retrofit == null) {
            synchronized (ApiClient.class) {
                if (retrofit == null) {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .addInterceptor(new DecryptingInterceptor())
                            .build();
                    retrofit = new Retrofit.Builder()
                            .baseUrl(Utils.getApp().getString(R.string.api_base_url))
                            .client(client)
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                }
            }
        }
        return retrofit;
    }

    /** The garbage data, search, speech token and error reports. */
    public static GarbageApi getInstance() {
        // Retrofit.create returns a new proxy on each call, but every proxy shares the one client
        // and its interceptor.
        return retrofit().create(GarbageApi.class);
    }

    /** The report uploads. */
    public static ReportApi getService() {
        return retrofit().create(ReportApi.class);
    }
}
