package compat

import android.os.Bundle

/**
 * Hands a screen's request on to the main screen: [navigate] opens the main screen on the tab that
 * takes the bundle (its "deeplink" entry).
 */
interface CompatInterface {
    fun navigate(bundle: Bundle)
}
