package app.di2;

import inject.Factory;
import inject.NullChecks;

import okhttp3.OkHttpClient;

import prescription.PrescriptionApi;

import retrofit2.Retrofit;

public abstract class PrescriptionServiceProvider implements Factory<PrescriptionApi> {
    public static PrescriptionApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        // Delegates to createApiService15 for prescription.PrescriptionApi, not the app.remote.api
        // type built by createApiService31.
        return (PrescriptionApi) NullChecks.checkNotNull(RetrofitServiceFactory.INSTANCE.createApiService15(retrofit, okHttpClient));
    }
}
