/*
 * Builds the OkHttpClient that receives the most interceptors of any client provider in this
 * package. It passes the token auth, auth error, logging and Chucker interceptors to
 * NetworkModule.provideErrorHandlingClient. A null client from the module throws
 * NullPointerException instead of being returned.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.chuckerteam.chucker.api.ChuckerInterceptor;

import app.network.interceptor.AuthErrorInterceptor;
import app.network.interceptor.LoggingInterceptor;
import app.network.interceptor.TokenAuthInterceptor;

import okhttp3.OkHttpClient;

public abstract class ErrorHandlingClientProvider implements Factory<OkHttpClient> {
    public static OkHttpClient provide(TokenAuthInterceptor tokenAuthInterceptor, AuthErrorInterceptor authErrorInterceptor, LoggingInterceptor loggingInterceptor, ChuckerInterceptor chuckerInterceptor) {
        return (OkHttpClient) Preconditions.checkNotNull(NetworkModule.INSTANCE.provideErrorHandlingClient(tokenAuthInterceptor, authErrorInterceptor, loggingInterceptor, chuckerInterceptor));
    }
}
