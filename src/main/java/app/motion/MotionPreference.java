/*
 * The two animation modes a MotionResolver can report: standard motion or reduced motion.
 */
package app.motion;

public enum MotionPreference {
  STANDARD_MOTION,
  REDUCED_MOTION
}
