/*
 * Dagger factory that yields an elapsed-time Clock by delegating each request to ClockModule and
 * passing the result through a not-null check.
 */
package app.clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ElapsedClockProvider implements Factory {
    /**
     * The JVM runs this static initializer on first access to the holder, so one shared factory
     * exists without explicit locking.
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
        return (Clock) Preconditions.checkNotNull(ClockModule.provideElapsedClock());
    }

    /**
     * Each call returns a new ElapsedRealtimeClock, because ClockModule constructs one every time.
     */
    @Override
    public Clock get() {
        return ElapsedClockProvider.provideElapsedClock();
    }
}
