/*
 * Supplies prescription.PrescriptionApi, not the app.remote.api type of the same name, through
 * RetrofitServiceFactory.createApiService15 with the injected Retrofit builder and client. A null
 * result throws NullPointerException.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import prescription.PrescriptionApi;

import retrofit2.Retrofit;

public abstract class PrescriptionServiceProvider implements Factory<PrescriptionApi> {
    public static PrescriptionApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (PrescriptionApi) Preconditions.checkNotNull(RetrofitServiceFactory.INSTANCE.createApiService15(retrofit, okHttpClient));
    }
}
