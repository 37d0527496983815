/*
 * Supplies QuestionnaireApi from RetrofitServiceFactory.createApiService34 using the injected
 * Retrofit builder and OkHttp client. The value is null-checked before the cast, so a null throws
 * NullPointerException.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.remote.api.QuestionnaireApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class QuestionnaireApiProvider implements Factory<QuestionnaireApi> {
    public static QuestionnaireApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (QuestionnaireApi) Preconditions.checkNotNull(RetrofitServiceFactory.INSTANCE.createApiService34(retrofit, okHttpClient));
    }
}
