/*
 * Maps each action of the service-error page to the states ActionHandler emits. Every test
 * collects the whole flow for one action and compares the full list, so an extra emission fails
 * the test. Retry depends on the device's network, so only its count and the two possible states
 * are checked.
 */
package app.mutation2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.core.ConnectivityChecker
import com.valdevio.dallalia.feature.misc.navigation.payload.ServiceErrorPayload
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner

/** What each button of the service-error page leads to. */
@RunWith(PhoneTestRunner::class)
class ActionHandlerTest {
    /**
     * The handler is built with a real connectivity checker on the Robolectric application
     * context.
     */
    private val handler = ActionHandler(ConnectivityChecker(ApplicationProvider.getApplicationContext<Context>()))

    /**
     * runBlocking with toList collects until the flow completes, so a flow that never ends would
     * hang the test.
     */
    private fun states(action: AddressInfo) = runBlocking { handler.handle(action).toList() }

    @Test
    fun closeFinishesTheScreen() {
        assertEquals(listOf(ReceptionState.Finish), states(AddressInfo.FindRoadStateUpdate))
    }

    @Test
    fun detailsOpenTheErrorPage() {
        assertEquals(listOf(ReceptionState.Web("https://status.example/1")), states(AddressInfo.ErrorEvents("https://status.example/1")))
    }

    @Test
    fun backOnAConnectErrorLeavesTheApp() {
        // A connect error leads to FinishAffinity, which closes the whole task rather than one
        // screen.
        assertEquals(listOf(ReceptionState.FinishAffinity), states(AddressInfo.RetryWith(ServiceErrorPayload.ConnectError)))
    }

    @Test
    fun backOnAStatusErrorFinishesOnlyThePage() {
        val payload = ServiceErrorPayload.StatusError("title", "description", "https://status.example/1")
        // A status error with the same back action leads only to Finish.
        assertEquals(listOf(ReceptionState.Finish), states(AddressInfo.RetryWith(payload)))
    }

    @Test
    fun retryEmitsOneState() {
        // Restart when a Wi-Fi or cellular network is up, else the "not connected" message.
        val result = states(AddressInfo.Retry)
        // Exactly one state is expected whichever branch the network state picks.
        assertEquals(1, result.size)
        assertTrue(result[0] == ReceptionState.Restart || result[0] is ReceptionState.Message)
    }
}
