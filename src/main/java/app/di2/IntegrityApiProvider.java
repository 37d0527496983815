/*
 * Returns IntegrityApi from RetrofitServiceFactory.createApiService06 with the injected Retrofit
 * builder and client. A null from the factory throws NullPointerException.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.remote.api.IntegrityApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class IntegrityApiProvider implements Factory<IntegrityApi> {
    public static IntegrityApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (IntegrityApi) Preconditions.checkNotNull(RetrofitServiceFactory.INSTANCE.createApiService06(retrofit, okHttpClient));
    }
}
