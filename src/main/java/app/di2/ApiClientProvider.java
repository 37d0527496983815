/*
 * Supplies an OkHttpClient that NetworkModule.provideApiClient assembles from the header, logging
 * and Chucker interceptors it receives. Unlike several other client providers in this package, it
 * is given no TokenAuthInterceptor. A null result throws NullPointerException.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.chuckerteam.chucker.api.ChuckerInterceptor;

import app.network.interceptor.ApiHeaderInterceptor;
import app.network.interceptor.LoggingInterceptor;

import okhttp3.OkHttpClient;

public abstract class ApiClientProvider implements Factory<OkHttpClient> {
    public static OkHttpClient provide(ApiHeaderInterceptor apiHeaderInterceptor, LoggingInterceptor loggingInterceptor, ChuckerInterceptor chuckerInterceptor) {
        return (OkHttpClient) Preconditions.checkNotNull(NetworkModule.INSTANCE.provideApiClient(apiHeaderInterceptor, loggingInterceptor, chuckerInterceptor));
    }
}
