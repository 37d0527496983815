/*
 * Creates the LoggingInterceptor from NetworkModule.provideLoggingInterceptor, with no inputs. Six
 * of the OkHttpClient providers in this package take it as an argument.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.network.interceptor.LoggingInterceptor;

public abstract class LoggingInterceptorProvider implements Factory<LoggingInterceptor> {
    public static LoggingInterceptor provide() {
        return (LoggingInterceptor) Preconditions.checkNotNull(NetworkModule.INSTANCE.provideLoggingInterceptor());
    }
}
