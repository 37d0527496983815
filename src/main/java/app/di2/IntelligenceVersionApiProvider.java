/*
 * Builds IntelligenceVersionApi through RetrofitServiceFactory.createApiService22 from the shared
 * Retrofit builder and OkHttp client. The result is null-checked first, so a null throws
 * NullPointerException, and then cast to IntelligenceVersionApi.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.remote.api.IntelligenceVersionApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class IntelligenceVersionApiProvider implements Factory<IntelligenceVersionApi> {
    public static IntelligenceVersionApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (IntelligenceVersionApi) Preconditions.checkNotNull(RetrofitServiceFactory.INSTANCE.createApiService22(retrofit, okHttpClient));
    }
}
