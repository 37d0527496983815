/*
 * Supplies the Gson ExclusionStrategy from NetworkModule.provideExclusionStrategy, with no inputs.
 * GsonProvider takes this strategy as its only argument.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.gson.ExclusionStrategy;

public abstract class ExclusionStrategyProvider implements Factory<ExclusionStrategy> {
    public static ExclusionStrategy provide() {
        return (ExclusionStrategy) Preconditions.checkNotNull(NetworkModule.INSTANCE.provideExclusionStrategy());
    }
}
