/*
 * Returns app.remote.api.PrescriptionApi from RetrofitServiceFactory.createApiService31.
 * PrescriptionServiceProvider supplies a different PrescriptionApi type from another package. A
 * null result throws NullPointerException.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.remote.api.PrescriptionApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class PrescriptionApiProvider implements Factory<PrescriptionApi> {
    public static PrescriptionApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (PrescriptionApi) Preconditions.checkNotNull(RetrofitServiceFactory.INSTANCE.createApiService31(retrofit, okHttpClient));
    }
}
