/*
 * Hands the injected Retrofit builder and OkHttp client to
 * RetrofitServiceFactory.createApiService27 and returns the result as AuthAgreementApi. It fails
 * with NullPointerException when the factory yields null.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.remote.api.AuthAgreementApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class AuthAgreementApiProvider implements Factory<AuthAgreementApi> {
    public static AuthAgreementApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (AuthAgreementApi) Preconditions.checkNotNull(RetrofitServiceFactory.INSTANCE.createApiService27(retrofit, okHttpClient));
    }
}
