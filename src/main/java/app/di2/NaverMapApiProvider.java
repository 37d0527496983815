/*
 * Obtains NaverMapApi from RetrofitServiceFactory.createNaverService instead of a numbered
 * createApiService method, using the shared Retrofit builder and client. A null result throws
 * NullPointerException.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.remote.api.NaverMapApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class NaverMapApiProvider implements Factory<NaverMapApi> {
    public static NaverMapApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (NaverMapApi) Preconditions.checkNotNull(RetrofitServiceFactory.INSTANCE.createNaverService(retrofit, okHttpClient));
    }
}
