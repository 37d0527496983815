/*
 * Each getter looks up a fixed key in the request parameters with e and casts the result, so a
 * value of some other type stored under that key throws ClassCastException.
 */
package app.request;

import J3.l_2;

public abstract class AnimationExtensionsKt {
    public static final M3.a_2 getAnimatedTransformation(l_2 parameters) {
        // Whatever is stored is only handed to a.a; this getter returns null in every case.
        android.support.v4.media.session.a_2.a(parameters.e("coil#animated_transformation"));
        return null;
    }

    public static final Zp.a_2 getAnimationEndCallback(l_2 parameters) {
        return (Zp.a_2) parameters.e("coil#animation_end_callback");
    }

    public static final Zp.a_2 getAnimationStartCallback(l_2 parameters) {
        return (Zp.a_2) parameters.e("coil#animation_start_callback");
    }

    public static final Integer getRepeatCount(l_2 parameters) {
        return (Integer) parameters.e("coil#repeat_count");
    }
}
