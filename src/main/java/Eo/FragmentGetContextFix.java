package Eo;

import android.content.Context;

/**
 * Whether the injecting fragments' getContext() fix is turned off (Hilt's
 * FragmentGetContextFix setting). The program sets no such switch, so the fix stays on.
 */
public final class FragmentGetContextFix {
    private FragmentGetContextFix() {
    }

    public static boolean isFragmentGetContextFixDisabled(Context context) {
        return false;
    }
}
