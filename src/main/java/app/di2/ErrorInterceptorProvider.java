package app.di2;

import inject.Factory;
import inject.NullChecks;

import app.network.interceptor.AuthErrorInterceptor;
import remote.MainNavigator;

public abstract class ErrorInterceptorProvider implements Factory<AuthErrorInterceptor> {
    /**
     * Built from MainNavigator. ErrorHandlingClientProvider is the only client provider here that
     * takes it.
     */
    public static AuthErrorInterceptor provide(MainNavigator mainNavigator) {
        return (AuthErrorInterceptor) NullChecks.checkNotNull(NetworkModule.INSTANCE.provideErrorInterceptor(mainNavigator));
    }
}
