package app.di2;

import inject.Factory;
import inject.NullChecks;

import app.remote.api.HospitalPushApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class HospitalPushApiProvider implements Factory<HospitalPushApi> {
    /**
     * Delegates to createApiService16; the cast throws ClassCastException if that returns another
     * type.
     */
    public static HospitalPushApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (HospitalPushApi) NullChecks.checkNotNull(RetrofitServiceFactory.INSTANCE.createApiService16(retrofit, okHttpClient));
    }
}
