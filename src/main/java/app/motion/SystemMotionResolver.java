/*
 * Derives a motion preference from the system animation scale.
 */
package app.motion;

import android.content.Context;

import animation.AnimationSettings;

public class SystemMotionResolver implements MotionResolver {

  /**
   * Only a scale of exactly 0.0f yields REDUCED_MOTION. A null context, or a scale such as 0.5f,
   * yields STANDARD_MOTION.
   */
  @Override
  public MotionPreference resolve(Context context) {
    if (context != null && AnimationSettings.getAnimationScale(context) == 0.0f) {
    return MotionPreference.REDUCED_MOTION;
  } else {
    return MotionPreference.STANDARD_MOTION;
    }
  }
}
