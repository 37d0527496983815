/*
 * Converts between milliseconds and nanoseconds and lists one supported feature name.
 */
package app.animation.timing;

import Lp.u;

import java.util.List;

public abstract class TimeUnits {
    public static final List supportedFeatures = u.e("TransformOriginInterruptionHandling");

    public static final long millisToNanos(long millis) {
        return millis * 1000000L;
    }

    // Rounds up to whole milliseconds
    public static final long nanosToMillis(long nanos) {
        // Example: 1 ns gives 1 ms, 1,000,000 gives 1, 1,000,001 gives 2, and 0 gives 0.
        return (999999 + nanos) / 1000000;
    }
}
