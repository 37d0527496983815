/*
 * Feeds CertificationBridge.sendUserData JSON strings as a page would, and records in calls which
 * CertificationListener callback fires. Each test asserts exactly one outcome: verified with the
 * name, minor, or none. The web listener does nothing, because only the certification outcome is
 * checked.
 */
package web.bridge

import com.valdevio.dallalia.feature.core_web.WebViewJsBridge
import com.valdevio.dallalia.shared.model.user.CertificationEntity.PassWebResponse
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test

class CertificationBridgeTest {

    /**
     * JUnit 4 makes a fresh instance for each test, so this list starts empty every time.
     */
    private val calls = mutableListOf<String>()

    private val bridge = CertificationBridge(NoWebListener, object : CertificationBridge.CertificationListener {
        override fun onMinorAge() {
            calls += "minor"
        }

        override fun onNoResponse() {
            calls += "none"
        }

        override fun onVerified(response: PassWebResponse) {
            calls += "verified:" + response.name
        }
    })

    /**
     * The birth date is today minus the given years, in yyyyMMdd form, so userData(14) is a user
     * turning fourteen today. The other fields are fixed, and the name is kim.
     */
    private fun userData(yearsOld: Int): String {
        val birthDate = LocalDate.now().minusYears(yearsOld).toString("yyyyMMdd")
        return """{"birthDate":"$birthDate","gender":"1","name":"kim","phone":"01000000000"}"""
    }

    @Test
    fun aUserOfFourteenOrMoreIsVerified() {
        bridge.sendUserData(userData(14))

        assertEquals(listOf("verified:kim"), calls)
    }

    @Test
    fun aUserUnderFourteenIsTurnedAway() {
        // Exactly thirteen years is turned away while fourteen is verified, which puts the cutoff
        // at fourteen full years.
        bridge.sendUserData(userData(13))

        assertEquals(listOf("minor"), calls)
    }

    @Test
    fun pageDataThatIsNoJsonGetsNoResponse() {
        bridge.sendUserData("not json")

        assertEquals(listOf("none"), calls)
    }

    @Test
    fun pageDataWithoutABirthDateGetsNoResponse() {
        // JSON that parses but has no birthDate still ends in onNoResponse, not onMinorAge.
        bridge.sendUserData("""{"gender":"1","name":"kim","phone":"01000000000"}""")

        assertEquals(listOf("none"), calls)
    }

    /**
     * Every JsBridgeListener method is empty, since these tests assert only the certification
     * callbacks.
     */
    private object NoWebListener : WebViewJsBridge.JsBridgeListener {
        override fun closeWebview2(event: String?) {}
        override fun openExternalWeb2(url: String) {}
        override fun openInternalWeb2(adId: String, json: String?) {}
        override fun openDeepLink2(url: String) {}
        override fun openChannelTalk2(profileJson: String?) {}
        override fun sendFirebaseEvent2(name: String, params: String?) {}
        override fun sendDfineryEvent2(name: String, params: String?) {}
        override fun getUserToken2(eventName: String) {}
        override fun onClickInDdocdoc2(key: String, payload: String?) {}
        override fun showToast2(message: String) {}
        override fun setDfineryUserData2(clientIdxNo: String) {}
        override fun showProgress() {}
        override fun dismissProgress2() {}
    }
}
