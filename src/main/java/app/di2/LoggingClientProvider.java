/*
 * Builds an OkHttpClient from the logging and Chucker interceptors through
 * NetworkModule.provideLoggingClient, without any auth interceptor. The result is null-checked, so
 * a null client throws NullPointerException.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.chuckerteam.chucker.api.ChuckerInterceptor;

import app.network.interceptor.LoggingInterceptor;

import okhttp3.OkHttpClient;

public abstract class LoggingClientProvider implements Factory<OkHttpClient> {
    public static OkHttpClient provide(LoggingInterceptor loggingInterceptor, ChuckerInterceptor chuckerInterceptor) {
        return (OkHttpClient) Preconditions.checkNotNull(NetworkModule.INSTANCE.provideLoggingClient(loggingInterceptor, chuckerInterceptor));
    }
}
