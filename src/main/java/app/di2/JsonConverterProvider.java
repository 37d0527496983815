/*
 * Combines the GsonConverterFactory with a second Converter.Factory into an
 * AnnotationAwareConverterFactory through NetworkModule.provideJsonConverter.
 * RetrofitBuilderProvider takes the result, so both converters have to exist before a Retrofit
 * builder can be made.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.network.converter.AnnotationAwareConverterFactory;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class JsonConverterProvider implements Factory<AnnotationAwareConverterFactory> {
    public static AnnotationAwareConverterFactory provide(GsonConverterFactory gsonConverterFactory, Converter.Factory factory) {
        return (AnnotationAwareConverterFactory) Preconditions.checkNotNull(NetworkModule.INSTANCE.provideJsonConverter(gsonConverterFactory, factory));
    }
}
