package app.di2;

import inject.Factory;
import inject.NullChecks;

import app.network.interceptor.LoggingInterceptor;

public abstract class LoggingInterceptorProvider implements Factory<LoggingInterceptor> {
    public static LoggingInterceptor provide() {
        // Takes no inputs. Six client providers here consume the result.
        return (LoggingInterceptor) NullChecks.checkNotNull(NetworkModule.INSTANCE.provideLoggingInterceptor());
    }
}
