/*
 * Supplies the ReportApi that RetrofitServiceFactory.createApiService29 creates from the passed
 * Retrofit builder and client. It throws NullPointerException if that call returns null.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.remote.api.ReportApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class ReportApiProvider implements Factory<ReportApi> {
    public static ReportApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (ReportApi) Preconditions.checkNotNull(RetrofitServiceFactory.INSTANCE.createApiService29(retrofit, okHttpClient));
    }
}
