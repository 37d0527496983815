package app.di2;

import inject.Factory;
import inject.NullChecks;

import app.remote.api.UserApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class UserApiProvider implements Factory<UserApi> {
    public static UserApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        // Delegates to createApiService07. UserApi.UserIdentityApi comes from a separate method,
        // createApiService09.
        return (UserApi) NullChecks.checkNotNull(RetrofitServiceFactory.INSTANCE.createApiService07(retrofit, okHttpClient));
    }
}
