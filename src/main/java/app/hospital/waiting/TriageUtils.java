/*
 * Threshold checks on an integer count: exactly zero, or at most five; the wait-named methods only
 * delegate, so a negative count also passes isShortWait.
 */
package app.hospital.waiting;

public abstract class TriageUtils {

    public static final boolean isZeroCount(int count) { return count == 0; }

    public static final boolean isAtMostFive(int count) { return count <= 5; }

    public static final boolean isNoWaitTime(int count) {
        return isZeroCount(count);
    }

    public static final boolean isShortWait(int count) {
        return isAtMostFive(count);
    }
}
