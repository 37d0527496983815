/*
 * Produces AuthApi through RetrofitServiceFactory.createApiService05 from the given Retrofit
 * builder and client. A null from the factory throws NullPointerException instead of being
 * injected.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.remote.api.AuthApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class AuthApiProvider implements Factory<AuthApi> {
    public static AuthApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (AuthApi) Preconditions.checkNotNull(RetrofitServiceFactory.INSTANCE.createApiService05(retrofit, okHttpClient));
    }
}
