/*
 * Builds the Gson instance from the ExclusionStrategy through NetworkModule.provideGson.
 * GsonConverterFactoryProvider takes this Gson as its input.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.gson.ExclusionStrategy;
import com.google.gson.Gson;

public abstract class GsonProvider implements Factory<Gson> {
    public static Gson provide(ExclusionStrategy exclusionStrategy) {
        return (Gson) Preconditions.checkNotNull(NetworkModule.INSTANCE.provideGson(exclusionStrategy));
    }
}
