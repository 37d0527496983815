/*
 * Obtains GrowthChartApi from RetrofitServiceFactory.createCdnService01, one of the two
 * createCdnService methods used in this package, with the injected Retrofit builder and client. A
 * null result throws NullPointerException.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.remote.api.GrowthChartApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class GrowthChartApiProvider implements Factory<GrowthChartApi> {
    public static GrowthChartApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (GrowthChartApi) Preconditions.checkNotNull(RetrofitServiceFactory.INSTANCE.createCdnService01(retrofit, okHttpClient));
    }
}
