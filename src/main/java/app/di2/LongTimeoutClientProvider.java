package app.di2;

import inject.Factory;
import inject.NullChecks;

import com.chuckerteam.chucker.api.ChuckerInterceptor;

import app.network.interceptor.LoggingInterceptor;

import okhttp3.OkHttpClient;

public abstract class LongTimeoutClientProvider implements Factory<OkHttpClient> {
    public static OkHttpClient provide(LoggingInterceptor loggingInterceptor, ChuckerInterceptor chuckerInterceptor) {
        // Takes only LoggingInterceptor and ChuckerInterceptor, the same inputs as two other
        // clients. Only the NetworkModule method called differs.
        return (OkHttpClient) NullChecks.checkNotNull(NetworkModule.INSTANCE.provideLongTimeoutClient(loggingInterceptor, chuckerInterceptor));
    }
}
