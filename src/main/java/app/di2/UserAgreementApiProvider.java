/*
 * Builds UserAgreementApi through RetrofitServiceFactory.createApiService30 from the shared
 * Retrofit builder and OkHttp client. A null from the factory throws NullPointerException.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.remote.api.UserAgreementApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class UserAgreementApiProvider implements Factory<UserAgreementApi> {
    public static UserAgreementApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (UserAgreementApi) Preconditions.checkNotNull(RetrofitServiceFactory.INSTANCE.createApiService30(retrofit, okHttpClient));
    }
}
