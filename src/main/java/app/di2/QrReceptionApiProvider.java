/*
 * Returns the QrReceptionApi that RetrofitServiceFactory.createApiService33 builds from the passed
 * Retrofit builder and OkHttp client. It throws NullPointerException if the factory produces null.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.remote.api.QrReceptionApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class QrReceptionApiProvider implements Factory<QrReceptionApi> {
    public static QrReceptionApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (QrReceptionApi) Preconditions.checkNotNull(RetrofitServiceFactory.INSTANCE.createApiService33(retrofit, okHttpClient));
    }
}
