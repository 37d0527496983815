/*
 * Wraps the provided Gson in a GsonConverterFactory through
 * NetworkModule.provideGsonConverterFactory. JsonConverterProvider takes this factory as its first
 * argument. A null result throws NullPointerException.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.gson.Gson;

import retrofit2.converter.gson.GsonConverterFactory;

public abstract class GsonConverterFactoryProvider implements Factory<GsonConverterFactory> {
    public static GsonConverterFactory provide(Gson gson) {
        return (GsonConverterFactory) Preconditions.checkNotNull(NetworkModule.INSTANCE.provideGsonConverterFactory(gson));
    }
}
