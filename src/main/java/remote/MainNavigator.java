/*
 * Lets callers go to the main screen, optionally with an Intent, or finish. The no-argument goMain
 * routes through NavigatorDefaults, which supplies a null intent.
 */
package remote;

import android.content.Intent;

public interface MainNavigator {
    void goMain(Intent intent);
    void onFinish();

    /** goMain with its default argument: no intent. */
    default void goMain() {
        NavigatorDefaults.goMain$default(this, null, 1, null);
    }

    public static abstract class NavigatorDefaults {
    public static void goMain$default(MainNavigator navigator, Intent intent, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: goMain");
        }
        // the default intent is null
        if ((mask & 1) != 0) {
            intent = null;
        }
        navigator.goMain(intent);
    }
    }
}
