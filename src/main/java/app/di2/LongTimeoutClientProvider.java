/*
 * Builds an OkHttpClient from the logging and Chucker interceptors through
 * NetworkModule.provideLongTimeoutClient. It takes the same inputs as LoggingClientProvider and
 * differs only in the module method it calls. A null result throws NullPointerException.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.chuckerteam.chucker.api.ChuckerInterceptor;

import app.network.interceptor.LoggingInterceptor;

import okhttp3.OkHttpClient;

public abstract class LongTimeoutClientProvider implements Factory<OkHttpClient> {
    public static OkHttpClient provide(LoggingInterceptor loggingInterceptor, ChuckerInterceptor chuckerInterceptor) {
        return (OkHttpClient) Preconditions.checkNotNull(NetworkModule.INSTANCE.provideLongTimeoutClient(loggingInterceptor, chuckerInterceptor));
    }
}
