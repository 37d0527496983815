package app.clock;

import provision.InstanceFactory;
import provision.ProvisionChecks;

public final class ElapsedClockProvider implements InstanceFactory {
    /**
     * The holder class loads on the first create(), so the shared provider is built lazily, once.
     */
    public abstract static class ElapsedClockProviderHolder {
        public static final ElapsedClockProvider INSTANCE;

        static {
            INSTANCE = new ElapsedClockProvider();
        }

        public static ElapsedClockProvider instance() {
            return INSTANCE;
        }
    }

    public static ElapsedClockProvider create() {
        return ElapsedClockProviderHolder.instance();
    }

    public static Clock provideElapsedClock() {
        // get() builds a new ElapsedRealtimeClock on every call; only the provider itself is
        // shared.
        return (Clock) ProvisionChecks.checkNotNull(ClockModule.provideElapsedClock());
    }

    @Override
    public Clock get() {
        return ElapsedClockProvider.provideElapsedClock();
    }
}
