/*
 * Obtains KakaoGeoCodeApi from RetrofitServiceFactory.createKakaoService rather than a numbered
 * createApiService method, using the injected Retrofit builder and client. A null result throws
 * NullPointerException.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.remote.api.KakaoGeoCodeApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class KakaoGeoCodeApiProvider implements Factory<KakaoGeoCodeApi> {
    public static KakaoGeoCodeApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (KakaoGeoCodeApi) Preconditions.checkNotNull(RetrofitServiceFactory.INSTANCE.createKakaoService(retrofit, okHttpClient));
    }
}
