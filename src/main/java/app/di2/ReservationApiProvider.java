package app.di2;

import inject.Factory;
import inject.NullChecks;

import app.remote.api.ReservationApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class ReservationApiProvider implements Factory<ReservationApi> {
    /**
     * Delegates to createApiService03; a result that is not a ReservationApi fails the cast.
     */
    public static ReservationApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (ReservationApi) NullChecks.checkNotNull(RetrofitServiceFactory.INSTANCE.createApiService03(retrofit, okHttpClient));
    }
}
