/*
 * Returns the FamilyApi that RetrofitServiceFactory.createApiService20 builds from the injected
 * Retrofit builder and OkHttp client. It throws NullPointerException if the factory returns null.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.remote.api.FamilyApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class FamilyApiProvider implements Factory<FamilyApi> {
    public static FamilyApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (FamilyApi) Preconditions.checkNotNull(RetrofitServiceFactory.INSTANCE.createApiService20(retrofit, okHttpClient));
    }
}
