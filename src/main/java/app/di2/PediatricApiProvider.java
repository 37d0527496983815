/*
 * Provides PediatricApi from RetrofitServiceFactory.createApiService26 with the given Retrofit
 * builder and OkHttp client. It raises NullPointerException when the factory returns null.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.remote.api.PediatricApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class PediatricApiProvider implements Factory<PediatricApi> {
    public static PediatricApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (PediatricApi) Preconditions.checkNotNull(RetrofitServiceFactory.INSTANCE.createApiService26(retrofit, okHttpClient));
    }
}
