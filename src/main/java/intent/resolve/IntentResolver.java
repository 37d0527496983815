/*
 * Declares two ways to derive an Intent from a Context and a base Intent.
 */
package intent.resolve;

import android.content.Context;
import android.content.Intent;

public interface IntentResolver {
    Intent resolveIntent(Context context, Intent baseIntent);
    Intent buildIntent(Context context, Intent baseIntent);
}
