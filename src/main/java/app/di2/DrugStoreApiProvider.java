/*
 * Supplies DrugStoreApi from RetrofitServiceFactory.createApiService19, given the shared Retrofit
 * builder and OkHttp client. A null service makes the call throw NullPointerException.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.remote.api.DrugStoreApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class DrugStoreApiProvider implements Factory<DrugStoreApi> {
    public static DrugStoreApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (DrugStoreApi) Preconditions.checkNotNull(RetrofitServiceFactory.INSTANCE.createApiService19(retrofit, okHttpClient));
    }
}
