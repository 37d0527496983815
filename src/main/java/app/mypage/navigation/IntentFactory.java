/*
 * Declares two ways to build an Intent from a Context.
 */
package app.mypage.navigation;

import android.content.Context;
import android.content.Intent;

public interface IntentFactory {
    Intent createLaunchIntent(Context context);
    Intent createFallbackIntent(Context context);
}
