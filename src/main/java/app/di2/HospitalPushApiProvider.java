/*
 * Builds HospitalPushApi through RetrofitServiceFactory.createApiService16 with the injected
 * Retrofit builder and client, then null-checks it. A missing service therefore throws
 * NullPointerException.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.remote.api.HospitalPushApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class HospitalPushApiProvider implements Factory<HospitalPushApi> {
    public static HospitalPushApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (HospitalPushApi) Preconditions.checkNotNull(RetrofitServiceFactory.INSTANCE.createApiService16(retrofit, okHttpClient));
    }
}
