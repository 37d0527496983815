package Eo;

import android.content.Context;

/**
 * Whether the injecting fragments' getContext() fix is turned off (Hilt's
 * FragmentGetContextFix setting). The program sets no such switch, so the fix stays on.
 */
public final class a_2 {
    private a_2() {
    }

    public static boolean a(Context context) {
        return false;
    }
}
