/*
 * Provides UserApi from RetrofitServiceFactory.createApiService07 using the injected Retrofit
 * builder and OkHttp client. Its nested type is supplied separately by UserIdentityApiProvider.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.remote.api.UserApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class UserApiProvider implements Factory<UserApi> {
    public static UserApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (UserApi) Preconditions.checkNotNull(RetrofitServiceFactory.INSTANCE.createApiService07(retrofit, okHttpClient));
    }
}
