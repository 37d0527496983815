/*
 * Obtains AppContentApi from RetrofitServiceFactory.createCdnService02 rather than a
 * createApiService method, using the injected Retrofit builder and client. A null result throws
 * NullPointerException.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.remote.api.AppContentApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class AppContentApiProvider implements Factory<AppContentApi> {
    public static AppContentApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (AppContentApi) Preconditions.checkNotNull(RetrofitServiceFactory.INSTANCE.createCdnService02(retrofit, okHttpClient));
    }
}
