/*
 * Reports whether the calling user's storage is unlocked by asking the UserManager system service,
 * which is an API 24 call.
 */
package app.compat;

import android.content.Context;
import android.os.UserManager;

public abstract class UserManagerCompat {
    public abstract static class Api24UserImpl {
        public static boolean isUserUnlocked(Context context) {
            return context.getSystemService(UserManager.class).isUserUnlocked();
        }
    }

    public static boolean isUserUnlocked2(Context context) {
        return Api24UserImpl.isUserUnlocked(context);
    }
}
