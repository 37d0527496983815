/*
 * Produces FileUploadApi through RetrofitServiceFactory.createApiService11 using the passed
 * Retrofit builder and OkHttp client. A null service fails with NullPointerException before it can
 * reach callers.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.remote.api.FileUploadApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class FileUploadApiProvider implements Factory<FileUploadApi> {
    public static FileUploadApi provide(Retrofit.Builder retrofit, OkHttpClient okHttpClient) {
        return (FileUploadApi) Preconditions.checkNotNull(RetrofitServiceFactory.INSTANCE.createApiService11(retrofit, okHttpClient));
    }
}
