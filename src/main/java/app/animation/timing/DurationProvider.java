/*
 * Reports one duration in milliseconds; the spec, spring and tween timings implement it.
 */
package app.animation.timing;

public interface DurationProvider {
    long durationMillis();
}
