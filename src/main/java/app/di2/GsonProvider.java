package app.di2;

import inject.Factory;
import inject.NullChecks;

import com.google.gson.ExclusionStrategy;
import com.google.gson.Gson;

public abstract class GsonProvider implements Factory<Gson> {
    public static Gson provide(ExclusionStrategy exclusionStrategy) {
        // Builds Gson from the ExclusionStrategy. GsonConverterFactoryProvider depends on the
        // result.
        return (Gson) NullChecks.checkNotNull(NetworkModule.INSTANCE.provideGson(exclusionStrategy));
    }
}
