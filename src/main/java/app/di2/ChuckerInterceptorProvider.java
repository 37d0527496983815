/*
 * Combines a Context and the ChuckerCollector into a ChuckerInterceptor through
 * NetworkModule.provideChuckerInterceptor. Every OkHttpClient provider in this package takes the
 * resulting interceptor. A null result throws NullPointerException.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.chuckerteam.chucker.api.ChuckerCollector;
import com.chuckerteam.chucker.api.ChuckerInterceptor;

import android.content.Context;

public abstract class ChuckerInterceptorProvider implements Factory<ChuckerInterceptor> {
    public static ChuckerInterceptor provide(Context context, ChuckerCollector chuckerCollector) {
        return (ChuckerInterceptor) Preconditions.checkNotNull(NetworkModule.INSTANCE.provideChuckerInterceptor(context, chuckerCollector));
    }
}
