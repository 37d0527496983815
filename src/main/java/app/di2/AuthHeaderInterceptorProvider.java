package app.di2;

import inject.Factory;
import inject.NullChecks;

import android.content.Context;

import app.network.interceptor.ApiHeaderInterceptor;

public abstract class AuthHeaderInterceptorProvider implements Factory<ApiHeaderInterceptor> {
    /**
     * Needs only a Context. Of the clients here, only ApiClientProvider takes this interceptor.
     */
    public static ApiHeaderInterceptor provide(Context context) {
        return (ApiHeaderInterceptor) NullChecks.checkNotNull(NetworkModule.INSTANCE.provideAuthHeaderInterceptor(context));
    }
}
