/*
 * Returns the nested UserApi.UserIdentityApi from RetrofitServiceFactory.createApiService09, a
 * separate call from the createApiService07 used for UserApi, with the given Retrofit builder and
 * client. A null result throws NullPointerException.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.remote.api.UserApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class UserIdentityApiProvider implements Factory<UserApi.UserIdentityApi> {
    public static UserApi.UserIdentityApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (UserApi.UserIdentityApi) Preconditions.checkNotNull(RetrofitServiceFactory.INSTANCE.createApiService09(retrofit, okHttpClient));
    }
}
