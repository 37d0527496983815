/*
 * Gives a duration for a spring spec of type j_2. Bounds come from a().h() and a().n(), and the
 * duration is a().o() converted by TimeUnits.nanosToMillis, rounded up.
 */
package app.animation.timing;

import D1.j_2;

public final class SpringTiming implements DurationProvider {
    public final j_2 spec;

    public F1.b_2 bounds;

    public SpringTiming(j_2 spec) {
        this.spec = spec;
        this.bounds = new F1.b_2(spec().a().h(), spec().a().n());
    }

    @Override
    public long durationMillis() {
        return TimeUnits.nanosToMillis(spec().a().o());
    }

    public j_2 spec() {
        return this.spec;
    }
}
