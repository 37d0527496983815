/*
 * Declares a factory that builds an Intent from a given Context.
 */
package app.resources3;

import android.content.Context;
import android.content.Intent;

public interface IntentProvider {
    Intent createIntent(Context context);
}
