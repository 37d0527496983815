package app.webshop

import android.os.Bundle
import android.view.View
import app.inject.web.ShoppingWebFragment

/**
 * Base of the shopping tab's fragment: the shop web page of ShoppingWebFragment, collecting the
 * page's common web events; the page's log-out (WebEvent.LogOutSuccess) reaches onLogOut.
 */
abstract class ShopBaseFragment : ShoppingWebFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        collectCommonWebSideEffect()
    }

    override fun onPageReset() {
        onLogOut()
    }

    open fun onLogOut() {}
}
