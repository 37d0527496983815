/*
 * Supplies the two Clock implementations, building a new instance on every call.
 */
package app.clock;

public abstract class ClockModule {
    public static Clock provideSystemClock() {
        return new SystemClock2();
    }

    public static Clock provideElapsedClock() {
        return new ElapsedRealtimeClock();
    }
}
