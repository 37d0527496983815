package launcher

import android.content.Context
import android.content.Intent
import app.click.findActivity

/**
 * Starts the intent from the Activity behind this context, so that its result comes back to that
 * Activity under requestCode. Throws when no Activity holds the context.
 */
fun Context.launchForResult(requestCode: Int, intent: Intent) {
    findActivity().startActivityForResult(intent, requestCode)
}
