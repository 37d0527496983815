/*
 * Returns the SearchApi that RetrofitServiceFactory.createApiService04 builds from the injected
 * Retrofit builder and OkHttp client. It raises NullPointerException when the factory yields null.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.remote.api.SearchApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class SearchApiProvider implements Factory<SearchApi> {
    public static SearchApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (SearchApi) Preconditions.checkNotNull(RetrofitServiceFactory.INSTANCE.createApiService04(retrofit, okHttpClient));
    }
}
