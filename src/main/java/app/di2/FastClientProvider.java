/*
 * Builds an OkHttpClient from the token auth, logging and Chucker interceptors through
 * NetworkModule.provideFastClient. Compared with FastLoggingClientProvider, it also takes the
 * TokenAuthInterceptor. A null from the module throws NullPointerException.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.chuckerteam.chucker.api.ChuckerInterceptor;

import app.network.interceptor.LoggingInterceptor;
import app.network.interceptor.TokenAuthInterceptor;

import okhttp3.OkHttpClient;

public abstract class FastClientProvider implements Factory<OkHttpClient> {
    public static OkHttpClient provide(TokenAuthInterceptor tokenAuthInterceptor, LoggingInterceptor loggingInterceptor, ChuckerInterceptor chuckerInterceptor) {
        return (OkHttpClient) Preconditions.checkNotNull(NetworkModule.INSTANCE.provideFastClient(tokenAuthInterceptor, loggingInterceptor, chuckerInterceptor));
    }
}
