/*
 * Builds an OkHttpClient from the logging and Chucker interceptors through
 * NetworkModule.provideFastLoggingClient, and takes no auth interceptor. LoggingClientProvider and
 * LongTimeoutClientProvider accept the same two inputs.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.chuckerteam.chucker.api.ChuckerInterceptor;

import app.network.interceptor.LoggingInterceptor;

import okhttp3.OkHttpClient;

public abstract class FastLoggingClientProvider implements Factory<OkHttpClient> {
    public static OkHttpClient provide(LoggingInterceptor loggingInterceptor, ChuckerInterceptor chuckerInterceptor) {
        return (OkHttpClient) Preconditions.checkNotNull(NetworkModule.INSTANCE.provideFastLoggingClient(loggingInterceptor, chuckerInterceptor));
    }
}
