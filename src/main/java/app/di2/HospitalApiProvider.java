/*
 * Returns HospitalApi from RetrofitServiceFactory.createApiService23, given the shared Retrofit
 * builder and OkHttp client. It throws NullPointerException when the factory produces null.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.remote.api.HospitalApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class HospitalApiProvider implements Factory<HospitalApi> {
    public static HospitalApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (HospitalApi) Preconditions.checkNotNull(RetrofitServiceFactory.INSTANCE.createApiService23(retrofit, okHttpClient));
    }
}
