package app.di2;

import inject.Factory;
import inject.NullChecks;

import app.remote.api.LogApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class LogApiProvider implements Factory<LogApi> {
    /**
     * Uses createLogService rather than a numbered method; a result that is not a LogApi fails the
     * cast.
     */
    public static LogApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (LogApi) NullChecks.checkNotNull(RetrofitServiceFactory.INSTANCE.createLogService(retrofit, okHttpClient));
    }
}
