/*
 * Creates the TokenAuthInterceptor from an AuthClient and a SuspendCall through
 * NetworkModule.provideAuthRefreshInterceptor. Several client providers in this package take this
 * interceptor as an argument, so it has to exist before those clients can be built.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.auth2.AuthClient;
import app.callback2.SuspendCall;
import app.network.interceptor.TokenAuthInterceptor;

public abstract class AuthRefreshInterceptorProvider implements Factory<TokenAuthInterceptor> {
    public static TokenAuthInterceptor provide(AuthClient authClient, SuspendCall suspendCall) {
        return (TokenAuthInterceptor) Preconditions.checkNotNull(NetworkModule.INSTANCE.provideAuthRefreshInterceptor(authClient, suspendCall));
    }
}
