/*
 * Supplies the InfantApi that RetrofitServiceFactory.createApiService24 creates from the passed
 * Retrofit builder and OkHttp client. A null result throws NullPointerException.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.remote.api.InfantApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class InfantApiProvider implements Factory<InfantApi> {
    public static InfantApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (InfantApi) Preconditions.checkNotNull(RetrofitServiceFactory.INSTANCE.createApiService24(retrofit, okHttpClient));
    }
}
