/*
 * Builds MutateHandler over an in-memory RemoteConfigHolder filled from JSON parsed by Gson, then
 * collects what handle emits for a state and an action. On Resume in an unloaded state it emits
 * first a FetchLoaded event marking the state loaded, then LoadPage with the shop URL plus
 * platform and appVersion query parameters. In a loaded state Resume emits nothing. Reselect and
 * LogOut each emit one action and do not need the config.
 */
package app.webshop

import app.prefs.RemoteConfigHolder
import com.google.gson.Gson
import com.valdevio.dallalia.shared.model.splash.RemoteConfigEntity
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The shopping tab's first resume loads the shop page from the remote config. */
class MutateHandlerTest {

    private fun handler(shopUrl: String?): MutateHandler {
        // With no URL the JSON is an empty object, so the parsed response has no shop URL.
        val response = Gson().fromJson(
            if (shopUrl == null) "{}" else "{\"shopUrl\":\"$shopUrl\"}",
            RemoteConfigEntity.Response::class.java,
        )
        // The holder returns whatever was last set, starting from the parsed response.
        val holder = object : RemoteConfigHolder {
            private var value: RemoteConfigEntity.Response? = response
            override fun setResponse(response: RemoteConfigEntity.Response?) { value = response }
            override fun getResponse(): RemoteConfigEntity.Response? = value
        }
        return MutateHandler(holder)
    }

    @Test
    fun firstResumeMarksLoadedThenLoadsTheShopUrl() = runBlocking {
        val emitted = handler("https://shop.test/main")
            .handle(ShopContract.State(isLoaded = false), ShopAction.Resume).toList()

        assertEquals(
            listOf(
                ShopContract.Event.FetchLoaded(isLoaded = true),
                ShopContract.Action.LoadPage("https://shop.test/main?platform=android&appVersion=10.29.2"),
            ),
            emitted,
        )
    }

    @Test
    fun resumeAfterLoadingDoesNotReload() = runBlocking {
        val emitted = handler("https://shop.test/main")
            .handle(ShopContract.State(isLoaded = true), ShopAction.Resume).toList()

        // The loaded flag alone stops the reload, even though the config still names a URL.
        assertEquals(emptyList<ShopContract>(), emitted)
    }

    @Test
    fun reselectScrollsToTopAndLogOutTellsThePage() = runBlocking {
        // No shop URL is configured; these two actions still emit.
        val handler = handler(null)

        assertEquals(
            listOf(ShopContract.Action.ScrollToTop),
            handler.handle(ShopContract.State(), ShopAction.Reselect).toList(),
        )
        // LogOut tells the page through a script that dispatches logOutSuccess on window.
        assertEquals(
            listOf(ShopContract.Action.EvaluateScript("(function() { window.dispatchEvent(logOutSuccess); })();")),
            handler.handle(ShopContract.State(), ShopAction.LogOut).toList(),
        )
    }
}
