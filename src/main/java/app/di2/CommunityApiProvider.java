package app.di2;

import inject.Factory;
import inject.NullChecks;

import app.remote.api.CommunityApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class CommunityApiProvider implements Factory<CommunityApi> {
    public static CommunityApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        // Delegates to createApiService12; a result that is not a CommunityApi fails the cast.
        return (CommunityApi) NullChecks.checkNotNull(RetrofitServiceFactory.INSTANCE.createApiService12(retrofit, okHttpClient));
    }
}
