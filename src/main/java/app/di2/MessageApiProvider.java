/*
 * Returns MessageApi from RetrofitServiceFactory.createApiService28, given the injected Retrofit
 * builder and OkHttp client. It throws NullPointerException if the factory yields null.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.remote.api.MessageApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class MessageApiProvider implements Factory<MessageApi> {
    public static MessageApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (MessageApi) Preconditions.checkNotNull(RetrofitServiceFactory.INSTANCE.createApiService28(retrofit, okHttpClient));
    }
}
