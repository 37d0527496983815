/*
 * Builds DocumentApi through RetrofitServiceFactory.createApiService18 with the supplied Retrofit
 * builder and client. The result is null-checked and then cast, so a null throws
 * NullPointerException and a wrong type throws ClassCastException.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.remote.api.DocumentApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class DocumentApiProvider implements Factory<DocumentApi> {
    public static DocumentApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (DocumentApi) Preconditions.checkNotNull(RetrofitServiceFactory.INSTANCE.createApiService18(retrofit, okHttpClient));
    }
}
