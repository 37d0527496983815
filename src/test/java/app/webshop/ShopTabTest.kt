/*
 * Runs the shopping flow end to end under Robolectric. It puts a shop URL into the component's
 * remote-config holder before launching the main activity, then places the shopping fragment in
 * the main container and checks that its WebView loaded the URL with query parameters. It then
 * calls the page's JavaScript bridge directly, launches the activity from the recorded intent, and
 * checks that the single web fragment there loaded the order-complete URL. Last, it presses back
 * and checks that main is started on the shopping tab.
 */
package app.webshop

import android.app.Application
import android.os.Looper
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import app.inject.web.ShoppingJsBridge
import app.maintab.ScreenType2
import app.navigation7.TabProvider
import backend.BackendStandIn
import com.google.gson.Gson
import com.valdevio.dallalia.R
import com.valdevio.dallalia.feature.core_web.BaseWebFragment
import com.valdevio.dallalia.shared.model.splash.RemoteConfigEntity
import com.valdevio.dallalia.ui.view.main.RenewalMainActivity
import componentsupport.ComponentSource
import deeplink.DeepLinkHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner
import start.TestSession
import webtype.ShoppingWebType

/**
 * The shopping tab's fragment (from the component's shopping navigation) loads the shop page
 * that the remote config names; the page's openOrderComplete opens the shop's order-complete page,
 * whose back goes to the main screen's shopping tab.
 */
@RunWith(PhoneTestRunner::class)
class ShopTabTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun startBackend() {
        // Backend only, no sign-in: the shop page needs just the remote config.
        backend = TestSession.startBackend()
    }

    @After
    fun stopBackend() {
        TestSession.end(backend)
    }

    @Test
    fun shopTabLoadsTheShopPageAndTheOrderCompletePageGoesBackToTheTab() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The component comes from the application, the same one the activities and fragment use.
        val component = (app as ComponentSource).component
        (component as app.di.AppComponent.Component).remoteConfigHolder().response =
            Gson().fromJson("""{"shopUrl":"https://shop.example/home"}""", RemoteConfigEntity.Response::class.java)

        // Main starts on the home tab; the shopping tab is shown by hand below.
        val main = Robolectric.buildActivity(
            RenewalMainActivity::class.java,
            RenewalMainActivity.buildIntent(app, ScreenType2.HOME, ScreenType2.Nothing, null),
        ).setup().get()
        val shop = showShoppingTab(main, component)
        // The looper is drained so the fragment's page load runs before the URL is read.
        shadowOf(Looper.getMainLooper()).idle()

        val webView: WebView = shop.webView
        // The WebView shadow records the last URL passed to loadUrl.
        assertEquals("https://shop.example/home?platform=android&appVersion=10.29.2", shadowOf(webView).lastLoadedUrl)

        (shadowOf(webView).getJavascriptInterface("Ddocdoc") as ShoppingJsBridge)
            .openOrderComplete("https://shop.example/order/complete")
        // nextStartedActivity takes the intent that the bridge call started; the activity is only
        // recorded, not launched.
        val orderIntent = shadowOf(main).nextStartedActivity
        assertEquals("com.valdevio.dallalia.feature.shopping.ShoppingWebViewContainerActivity", orderIntent.component?.className)
        assertEquals(ShoppingWebType.ORDER_COMPLETE, orderIntent.getSerializableExtra("SHOPPING_WEB_TYPE"))

        // The container class is looked up by name from the intent and cast to FragmentActivity,
        // so its fragment manager can be reached.
        @Suppress("UNCHECKED_CAST")
        val container = Robolectric.buildActivity(
            Class.forName(orderIntent.component!!.className) as Class<androidx.fragment.app.FragmentActivity>,
            orderIntent,
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // single() also checks that the container holds exactly one fragment.
        val page = container.supportFragmentManager.fragments.single() as BaseWebFragment<*>
        assertEquals(
            "https://shop.example/order/complete?platform=android&appVersion=10.29.2",
            shadowOf(page.getWebView()).lastLoadedUrl,
        )

        // Back from the order-complete page is expected to start main on the shopping tab.
        container.onBackPressedDispatcher.onBackPressed()
        val back = shadowOf(container).nextStartedActivity
        assertEquals(RenewalMainActivity::class.java.name, back.component?.className)
        assertEquals(ScreenType2.SHOPPING, back.getSerializableExtra(RenewalMainActivity.EXTRA_TABS))
    }

    /** The main screen's shopping tab: the tab factory's fragment when the component sets one. */
    private fun showShoppingTab(main: RenewalMainActivity, component: Any): ShopFragment {
        // tabProvider may be null; the fragment then comes from the component's shop navigator.
        val tabs: TabProvider? = main.tabProvider
        val fragment = tabs?.createFragment(ScreenType2.SHOPPING)
            ?: (component as DeepLinkHandler.NavigationComponent).shopNavigator.getFragment()
        // commitNow attaches the fragment before returning, so its view and WebView exist when the
        // test reads them.
        main.supportFragmentManager.beginTransaction().replace(R.id.mainContainer, fragment, ScreenType2.SHOPPING.name).commitNow()
        return fragment as ShopFragment
    }
}
