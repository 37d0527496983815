/*
 * Supplies TokenRefreshApi through RetrofitServiceFactory.createApiService14 with the passed
 * Retrofit builder and OkHttp client. The result is null-checked, so a null throws
 * NullPointerException, and then cast to TokenRefreshApi.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.remote.api.TokenRefreshApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class TokenRefreshApiProvider implements Factory<TokenRefreshApi> {
    public static TokenRefreshApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (TokenRefreshApi) Preconditions.checkNotNull(RetrofitServiceFactory.INSTANCE.createApiService14(retrofit, okHttpClient));
    }
}
