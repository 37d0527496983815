/*
 * Produces LogApi through RetrofitServiceFactory.createLogService from the given Retrofit builder
 * and OkHttp client. A null service throws NullPointerException instead of being returned.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.remote.api.LogApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class LogApiProvider implements Factory<LogApi> {
    public static LogApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (LogApi) Preconditions.checkNotNull(RetrofitServiceFactory.INSTANCE.createLogService(retrofit, okHttpClient));
    }
}
