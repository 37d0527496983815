/*
 * Produces ReservationApi through RetrofitServiceFactory.createApiService03 using the given
 * Retrofit builder and OkHttp client. A null service from the factory throws NullPointerException.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.remote.api.ReservationApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class ReservationApiProvider implements Factory<ReservationApi> {
    public static ReservationApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (ReservationApi) Preconditions.checkNotNull(RetrofitServiceFactory.INSTANCE.createApiService03(retrofit, okHttpClient));
    }
}
