/*
 * Supplies the WaitingApi that RetrofitServiceFactory.createApiService08 creates from the passed
 * Retrofit builder and OkHttp client. It throws NullPointerException if the factory returns null.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.remote.api.WaitingApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class WaitingApiProvider implements Factory<WaitingApi> {
    public static WaitingApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (WaitingApi) Preconditions.checkNotNull(RetrofitServiceFactory.INSTANCE.createApiService08(retrofit, okHttpClient));
    }
}
