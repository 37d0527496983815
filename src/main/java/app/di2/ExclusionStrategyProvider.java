package app.di2;

import inject.Factory;
import inject.NullChecks;

import com.google.gson.ExclusionStrategy;

public abstract class ExclusionStrategyProvider implements Factory<ExclusionStrategy> {
    public static ExclusionStrategy provide() {
        // Takes no inputs. The strategy feeds GsonProvider, so converter setup starts here.
        return (ExclusionStrategy) NullChecks.checkNotNull(NetworkModule.INSTANCE.provideExclusionStrategy());
    }
}
