/*
 * Builds NotificationBadgeApi through RetrofitServiceFactory.createApiService17 using the injected
 * Retrofit builder and OkHttp client. The result is null-checked and then cast, so a null fails
 * with NullPointerException.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.remote.api.NotificationBadgeApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class NotificationBadgeApiProvider implements Factory<NotificationBadgeApi> {
    public static NotificationBadgeApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (NotificationBadgeApi) Preconditions.checkNotNull(RetrofitServiceFactory.INSTANCE.createApiService17(retrofit, okHttpClient));
    }
}
