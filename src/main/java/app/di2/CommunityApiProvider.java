/*
 * Returns the CommunityApi that RetrofitServiceFactory.createApiService12 creates from the
 * injected Retrofit builder and OkHttp client. It throws NullPointerException rather than passing
 * a null service along.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.remote.api.CommunityApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class CommunityApiProvider implements Factory<CommunityApi> {
    public static CommunityApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (CommunityApi) Preconditions.checkNotNull(RetrofitServiceFactory.INSTANCE.createApiService12(retrofit, okHttpClient));
    }
}
