/*
 * Builds ShoppingNavigation's screens: getFragment makes a new ShopFragment on each call, and the
 * web intent is built with the context held from construction.
 */
package navigation

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.webshop.ShopFragment
import com.valdevio.dallalia.feature.shopping.ShoppingWebViewContainerActivity
import webtype.ShoppingWebType

class ShoppingNavigationImpl(
    private val context: Context,
) : ShoppingNavigation {

    override fun getFragment(): Fragment = ShopFragment.newInstance()

    override fun createIntent(url: String, type: ShoppingWebType): Intent =
        ShoppingWebViewContainerActivity.createIntent(context, url, type)
}
