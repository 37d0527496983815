/*
 * Returns ReceptionReviewApi from RetrofitServiceFactory.createApiService01, given the injected
 * Retrofit builder and OkHttp client. It uses a different factory method than
 * ReceptionApiProvider, and a null result throws NullPointerException.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.remote.api.ReceptionReviewApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class ReceptionReviewApiProvider implements Factory<ReceptionReviewApi> {
    public static ReceptionReviewApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (ReceptionReviewApi) Preconditions.checkNotNull(RetrofitServiceFactory.INSTANCE.createApiService01(retrofit, okHttpClient));
    }
}
