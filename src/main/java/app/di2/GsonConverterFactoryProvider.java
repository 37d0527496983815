package app.di2;

import inject.Factory;
import inject.NullChecks;

import com.google.gson.Gson;

import retrofit2.converter.gson.GsonConverterFactory;

public abstract class GsonConverterFactoryProvider implements Factory<GsonConverterFactory> {
    public static GsonConverterFactory provide(Gson gson) {
        // Wraps the Gson instance. JsonConverterProvider combines the result with the Kotlinx
        // converter factory.
        return (GsonConverterFactory) NullChecks.checkNotNull(NetworkModule.INSTANCE.provideGsonConverterFactory(gson));
    }
}
