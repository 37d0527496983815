/*
 * Contract that turns a deep-link string with an optional argument, or a Uri, into an Intent; both
 * return types are nullable. The nested helper applies the default for the argument when its mask
 * bit is set, then delegates to onNavigateDeepLink.
 */
package navigation2;

import android.content.Intent;
import android.net.Uri;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DeepLinkNavigator {
    @Nullable
    public Intent onNavigateDeepLink(@NotNull String deepLink, @Nullable String _argument);

    @Nullable
    public Intent intentForUri(@NotNull Uri uri);

    abstract class DeepLinkNavigatorDefaults{
        // Applies the default for the omitted second argument (bit 2 of the mask).
        public static Intent onNavigateDeepLinkDefault(DeepLinkNavigator navigator, String deepLink, String argument, int defaultMask, Object superCall) {
            // A non-null superCall throws. Otherwise mask 2 replaces argument with null, and mask
            // 0 passes it through unchanged.
            if (superCall == null) {
                if ((defaultMask & 2) != 0) {
                    argument = null;
                }
                return navigator.onNavigateDeepLink(deepLink, argument);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onNavigateDeepLink");
        }
    }
}
