/*
 * Supplies the MiscApi that RetrofitServiceFactory.createApiService13 builds from the passed
 * Retrofit builder and client. A null service throws NullPointerException.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.remote.api.MiscApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class MiscApiProvider implements Factory<MiscApi> {
    public static MiscApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (MiscApi) Preconditions.checkNotNull(RetrofitServiceFactory.INSTANCE.createApiService13(retrofit, okHttpClient));
    }
}
