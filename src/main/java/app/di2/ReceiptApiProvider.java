/*
 * Provides ReceiptApi through RetrofitServiceFactory.createApiService35 with the given Retrofit
 * builder and OkHttp client. It throws NullPointerException rather than returning null.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.remote.api.ReceiptApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class ReceiptApiProvider implements Factory<ReceiptApi> {
    public static ReceiptApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (ReceiptApi) Preconditions.checkNotNull(RetrofitServiceFactory.INSTANCE.createApiService35(retrofit, okHttpClient));
    }
}
