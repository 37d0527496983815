/*
 * Gives a duration for a tween spec of type D1.c_2 and can set that spec's duration. The
 * constructor reads a().h() as a Boolean and stores one of two F1.a_2.b direction strings.
 * setDuration turns that direction into a pair of flags and passes them, with the nanosecond
 * value, to a().A. durationMillis reads b() instead and falls back to 0 when it is null.
 */
package app.animation.timing;

import Kp.s_2;
import Kp.z_2;

import Y.h0_2;

public final class TweenTiming implements DurationProvider {
    public final D1.c_2 spec;

    public String direction;

    public TweenTiming(D1.c_2 spec) {
        this.spec = spec;
        // Cast fails with ClassCastException if a().h() does not return a Boolean.
        boolean currentState = ((Boolean) spec().a().h()).booleanValue();
        // Trace: a true state stores F1.a_2.b.b(), and a false state stores F1.a_2.b.a().
        this.direction = currentState ? F1.a_2.b.b() : F1.a_2.b.a();
    }

    @Override
    public long durationMillis() {
        h0_2 transition = spec().b();
        // No transition from b() means no measurable duration, so the result is 0 rather than an
        // exception.
        if (transition != null) {
            return TimeUnits.nanosToMillis(transition.o());
        }
        return 0L;
    }

    public D1.c_2 spec() {
        return this.spec;
    }

    public String direction() {
        return this.direction;
    }

    public void setDuration(long nanos) {
        h0_2 transition = spec().a();
        s_2 reverseFlags = reverseFlags(direction());
        transition.A(reverseFlags.a(), reverseFlags.b(), nanos);
    }

    // Initial and target states for the given direction
    public final s_2 reverseFlags(String direction) {
        s_2 flags;
        // Trace: a false starting state gave direction F1.a_2.b.a(), which yields flags (false,
        // true); any other direction yields (true, false).
        if (F1.a_2.f(direction, F1.a_2.b.a())) {
            flags = z_2.a(false, true);
        } else {
            flags = z_2.a(true, false);
        }
        return flags;
    }
}
