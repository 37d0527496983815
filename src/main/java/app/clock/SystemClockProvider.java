/*
 * Dagger factory that yields a wall-clock Clock by delegating each request to ClockModule and
 * passing the result through a not-null check.
 */
package app.clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SystemClockProvider implements Factory {
    /**
     * The holder's static initializer runs once on first access, so create always hands back the
     * same factory.
     */
    public abstract static class SystemClockProviderHolder {
        public static final SystemClockProvider INSTANCE;

        static {
            INSTANCE = new SystemClockProvider();
        }

        public static SystemClockProvider instance() {
            return INSTANCE;
        }
    }

    public static SystemClockProvider create() {
        return SystemClockProviderHolder.instance();
    }

    public static Clock provideSystemClock() {
        return (Clock) Preconditions.checkNotNull(ClockModule.provideSystemClock());
    }

    /**
     * Each call produces a new SystemClock2 instance, not a cached one.
     */
    @Override
    public Clock get() {
        return SystemClockProvider.provideSystemClock();
    }
}
