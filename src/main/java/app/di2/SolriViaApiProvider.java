package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.remote.api.SolriViaApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class SolriViaApiProvider implements Factory<SolriViaApi> {
    /**
     * Delegates to createApiService21; a result that is not a SolriViaApi fails the cast.
     */
    public static SolriViaApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (SolriViaApi) Preconditions.checkNotNull(RetrofitServiceFactory.INSTANCE.createApiService21(retrofit, okHttpClient));
    }
}
