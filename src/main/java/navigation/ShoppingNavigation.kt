package navigation

import android.content.Intent
import androidx.fragment.app.Fragment
import webtype.ShoppingWebType

/**
 * Opens the shopping screens: the shopping tab's fragment and the shop web screen.
 */
interface ShoppingNavigation {
    fun getFragment(): Fragment

    fun createIntent(url: String, type: ShoppingWebType): Intent
}
