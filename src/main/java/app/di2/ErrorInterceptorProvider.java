/*
 * Creates the AuthErrorInterceptor from a MainNavigator through
 * NetworkModule.provideErrorInterceptor. ErrorHandlingClientProvider is the only client provider
 * in this package that accepts this interceptor.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.network.interceptor.AuthErrorInterceptor;
import remote.MainNavigator;

public abstract class ErrorInterceptorProvider implements Factory<AuthErrorInterceptor> {
    public static AuthErrorInterceptor provide(MainNavigator mainNavigator) {
        return (AuthErrorInterceptor) Preconditions.checkNotNull(NetworkModule.INSTANCE.provideErrorInterceptor(mainNavigator));
    }
}
