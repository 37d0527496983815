/*
 * Builds an OkHttpClient through NetworkModule.provideAuthRefreshClient from only a
 * TokenAuthInterceptor and a ChuckerInterceptor, so no LoggingInterceptor is handed to this
 * client. A null from the module throws NullPointerException.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.chuckerteam.chucker.api.ChuckerInterceptor;

import app.network.interceptor.TokenAuthInterceptor;

import okhttp3.OkHttpClient;

public abstract class AuthRefreshClientProvider implements Factory<OkHttpClient> {
    public static OkHttpClient provide(TokenAuthInterceptor tokenAuthInterceptor, ChuckerInterceptor chuckerInterceptor) {
        return (OkHttpClient) Preconditions.checkNotNull(NetworkModule.INSTANCE.provideAuthRefreshClient(tokenAuthInterceptor, chuckerInterceptor));
    }
}
