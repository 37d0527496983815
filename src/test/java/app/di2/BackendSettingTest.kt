/*
 * Checks that, with TestSession's backend running, the long-timeout client from NetworkModule
 * reaches it under a host named in the code. A request for server_status.json must come back 200
 * with a body containing "success". The finally block ends the backend session even when the
 * request or an assertion fails.
 */
package app.di2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner
import start.TestSession

/** The setting that points the base URLs the code names at the backend stand-in on this machine. */
@RunWith(PhoneTestRunner::class)
class BackendSettingTest {

    @Test
    fun theAppsClientsReachTheStandInUnderTheHostsTheCodeNames() {
        val backend = TestSession.startBackend()
        try {
            val context = ApplicationProvider.getApplicationContext<Context>()
            // The Chucker interceptor and collector are built as the module builds them, since the
            // client provider takes them as inputs.
            val chucker = NetworkModule.provideChuckerInterceptor(context, NetworkModule.provideChuckerCollector(context))
            val client = NetworkModule.provideLongTimeoutClient(NetworkModule.provideLoggingInterceptor(), chucker)
            val request = Request.Builder().url("https://cdn.clinic.example/app/server_status.json").build()
            // use closes the response once the checks are done.
            client.newCall(request).execute().use { response ->
                assertEquals(200, response.code)
                assertTrue(response.body!!.string().contains("success"))
            }
        } finally {
            TestSession.end(backend)
        }
    }
}
