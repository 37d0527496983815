/*
 * Produces PushApi through RetrofitServiceFactory.createApiService32 from the shared Retrofit
 * builder and OkHttp client. A null service throws NullPointerException.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.remote.api.PushApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class PushApiProvider implements Factory<PushApi> {
    public static PushApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (PushApi) Preconditions.checkNotNull(RetrofitServiceFactory.INSTANCE.createApiService32(retrofit, okHttpClient));
    }
}
