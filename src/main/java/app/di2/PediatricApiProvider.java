package app.di2;

import inject.Factory;
import inject.NullChecks;

import app.remote.api.PediatricApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class PediatricApiProvider implements Factory<PediatricApi> {
    /**
     * Delegates to createApiService26; a result that is not a PediatricApi fails the cast.
     */
    public static PediatricApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (PediatricApi) NullChecks.checkNotNull(RetrofitServiceFactory.INSTANCE.createApiService26(retrofit, okHttpClient));
    }
}
