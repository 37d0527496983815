/*
 * Provides InsuranceApi through RetrofitServiceFactory.createApiService25 using the given Retrofit
 * builder and OkHttp client. It raises NullPointerException if the factory returns null.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.remote.api.InsuranceApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class InsuranceApiProvider implements Factory<InsuranceApi> {
    public static InsuranceApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (InsuranceApi) Preconditions.checkNotNull(RetrofitServiceFactory.INSTANCE.createApiService25(retrofit, okHttpClient));
    }
}
