/*
 * Creates the Retrofit.Builder from the AnnotationAwareConverterFactory through
 * NetworkModule.provideRetrofitBuilder. Each API provider in this package except
 * LocalStoreProvider takes this builder together with an OkHttpClient. A null result throws
 * NullPointerException.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.network.converter.AnnotationAwareConverterFactory;

import retrofit2.Retrofit;

public abstract class RetrofitBuilderProvider implements Factory<Retrofit.Builder> {
    public static Retrofit.Builder provide(AnnotationAwareConverterFactory annotationAwareConverterFactory) {
        return (Retrofit.Builder) Preconditions.checkNotNull(NetworkModule.INSTANCE.provideRetrofitBuilder(annotationAwareConverterFactory));
    }
}
