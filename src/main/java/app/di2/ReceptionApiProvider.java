/*
 * Builds ReceptionApi through RetrofitServiceFactory.createApiService02 from the shared Retrofit
 * builder and OkHttp client. A null result throws NullPointerException.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.remote.api.ReceptionApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class ReceptionApiProvider implements Factory<ReceptionApi> {
    public static ReceptionApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (ReceptionApi) Preconditions.checkNotNull(RetrofitServiceFactory.INSTANCE.createApiService02(retrofit, okHttpClient));
    }
}
