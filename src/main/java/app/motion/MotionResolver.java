/*
 * Maps a Context to a MotionPreference, letting the decision rule vary by implementation.
 */
package app.motion;

import android.content.Context;

public interface MotionResolver {
  MotionPreference resolve(Context context);
}
