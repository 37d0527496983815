package app.di2;

import inject.Factory;
import inject.NullChecks;

import app.remote.api.InfantApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class InfantApiProvider implements Factory<InfantApi> {
    /**
     * Delegates to createApiService24; any result that is not an InfantApi throws
     * ClassCastException at the cast.
     */
    public static InfantApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (InfantApi) NullChecks.checkNotNull(RetrofitServiceFactory.INSTANCE.createApiService24(retrofit, okHttpClient));
    }
}
