/*
 * Builds the AddressApi by passing the shared Retrofit builder and OkHttp client to
 * RetrofitServiceFactory.createApiService10. It throws NullPointerException if that call returns
 * null, and casts the result otherwise.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.remote.api.AddressApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class AddressApiProvider implements Factory<AddressApi> {
    public static AddressApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (AddressApi) Preconditions.checkNotNull(RetrofitServiceFactory.INSTANCE.createApiService10(retrofit, okHttpClient));
    }
}
