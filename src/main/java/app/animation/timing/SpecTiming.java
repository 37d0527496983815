/*
 * Gives a duration for an animation spec of type D1.a_2. The constructor sets bounds, then value,
 * then animation. createAnimation reads its start and end from bounds(), and durationMillis
 * converts animation.d() with TimeUnits.nanosToMillis, which rounds up.
 */
package app.animation.timing;

import Y.g0_2;
import Y.i_2;

public final class SpecTiming implements DurationProvider {
    public final D1.a_2 spec;

    public g0_2 animation;

    public F1.b_2 bounds;

    public Object value;

    public SpecTiming(D1.a_2 spec) {
        this.spec = spec;
        // Start and end both come from the same spec().b().r() value, so the bounds begin with
        // equal ends.
        this.bounds = new F1.b_2(spec().b().r(), spec().b().r());
        // Read once in the constructor; nothing in this class updates it afterwards.
        this.value = spec().d().getValue();
        // Must run after bounds is assigned, since createAnimation reads its start and end values
        // through bounds().
        this.animation = createAnimation();
    }

    @Override
    public long durationMillis() {
        return TimeUnits.nanosToMillis(this.animation.d());
    }

    public D1.a_2 spec() {
        return this.spec;
    }

    public final g0_2 createAnimation() {
        i_2 easing = spec().c();
        Object startValue = bounds().a();
        Object endValue = bounds().b();
        return Y.f_2.a(easing, spec().b().p(), startValue, endValue, spec().b().s());
    }

    public F1.b_2 bounds() {
        return this.bounds;
    }
}
