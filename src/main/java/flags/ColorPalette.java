package flags;

import android.content.Context;

/**
 * Whether the injecting fragments' getContext() fix is turned off (Hilt's FragmentGetContextFix
 * setting under the name the Hilt_*Fragment bases use), as Eo.a_2.
 */
public final class ColorPalette {
    private ColorPalette() {
    }

    public static boolean isGetContextFixDisabled(Context context) {
        return Eo.a_2.a(context);
    }
}
