/*
 * Creates the ApiHeaderInterceptor from an Android Context through
 * NetworkModule.provideAuthHeaderInterceptor. ApiClientProvider takes this interceptor as input,
 * and a null result throws NullPointerException.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import app.network.interceptor.ApiHeaderInterceptor;

public abstract class AuthHeaderInterceptorProvider implements Factory<ApiHeaderInterceptor> {
    public static ApiHeaderInterceptor provide(Context context) {
        return (ApiHeaderInterceptor) Preconditions.checkNotNull(NetworkModule.INSTANCE.provideAuthHeaderInterceptor(context));
    }
}
