package app.di2;

import inject.Factory;
import inject.NullChecks;

import app.remote.api.AddressApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class AddressApiProvider implements Factory<AddressApi> {
    /**
     * Delegates to createApiService10; a result that is not an AddressApi fails the cast.
     */
    public static AddressApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (AddressApi) NullChecks.checkNotNull(RetrofitServiceFactory.INSTANCE.createApiService10(retrofit, okHttpClient));
    }
}
