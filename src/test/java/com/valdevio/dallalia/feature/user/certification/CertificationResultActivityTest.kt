/*
 * Drives the certification result screen under Robolectric with no backend. `open` builds the
 * launch intent from a fixed payload through the navigation class, runs the activity up to resumed
 * and drains the main looper so that posted work has finished before any assertion. One test reads
 * the list adapter and the snackbar in the window. The other collects the `MutateViewModel`
 * effects on a main-dispatcher scope before pressing back. `tearDown` cancels that scope and then
 * walks the activity down.
 */
package com.valdevio.dallalia.feature.user.certification

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.account.link.LinkedAccountContract
import app.state4.MutateViewModel
import app.user.model.CertificationResultPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.PhoneTestRunner

/**
 * The certification result screen, opened with the extra UserNavigationImpl.createCertificationResultIntent
 * puts, asks for the accounts the certified person holds (the non-login lookup has no known endpoint, so the
 * call is refused: the list stays empty and the error is shown as a message); back never leaves the screen
 * but asks for the Kakao link.
 */
@RunWith(PhoneTestRunner::class)
class CertificationResultActivityTest {
    /**
     * Used only to build the navigation intent in `open`.
     */
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Nullable so that `tearDown` does nothing when a test never opened the screen; each call to
     * `open` replaces it.
     */
    private var controller: ActivityController<CertificationResultActivity>? = null
    /**
     * Work launched here runs on the main looper, so a collector only gets values when the looper
     * is idled; it is cancelled in `tearDown`.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    @After
    fun tearDown() {
        // Cancelled first, so the effect collector stops before the activity and its view model
        // are torn down.
        scope.cancel()
        controller?.pause()?.stop()?.destroy()
        // Runs the callbacks posted while the activity was being destroyed.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun open(): CertificationResultActivity {
        val result = CertificationResultPayload(
            name = "김하늘", phone = "01012345678", di = "di-1", timeStamp = "1700000000", hmac = "hmac-1",
            birthDate = "19900101", nationalInfo = 0, ci = "ci-1", gender = "F"
        )
        // Going through the navigation builder keeps the extra's key the same as the one the
        // activity reads.
        val intent = app.navigation6.UserNavigationImpl(context).createCertificationResultIntent(result)
        controller = Robolectric.buildActivity(CertificationResultActivity::class.java, intent).setup()
        // `setup()` returns once the activity is resumed, but the account lookup's outcome is
        // posted to the main looper and lands only when it is idled.
        shadowOf(Looper.getMainLooper()).idle()
        return controller!!.get()
    }

    @Test
    fun theRefusedAccountLookupLeavesTheListEmptyAndShowsAMessage() {
        val activity = open()
        // Zero items, because the refused lookup never fills the adapter.
        assertEquals(0, activity.binding.recyclerView.adapter!!.itemCount)
        // The Material snackbar's text view is looked up from the decor view; it is null when no
        // snackbar is showing, hence the null check below.
        val message = activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertTrue(message != null && message.text.isNotBlank())
    }

    @Test
    fun backAsksForTheKakaoLinkInsteadOfLeaving() {
        val activity = open()
        val effects = mutableListOf<LinkedAccountContract.Effect>()
        // The same activity as owner yields the view model the screen uses; idling after
        // `launchIn` subscribes the collector before back is pressed, so the effect is not missed.
        ViewModelProvider(activity)[MutateViewModel::class.java].effectFlow.onEach { effects += it }.launchIn(scope)
        shadowOf(Looper.getMainLooper()).idle()

        // Dispatching through `onBackPressedDispatcher` reaches the activity's registered callback
        // instead of finishing it directly.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()

        // `effects.toString()` is the failure message, so a failing run shows what was actually
        // collected.
        assertTrue(effects.toString(), effects.contains(LinkedAccountContract.Effect.ShowSnackBar("서비스 이용을 위해 카카오 계정 연동이 필요합니다.")))
        // Not finishing shows that the back callback consumed the press.
        assertFalse(activity.isFinishing)
    }
}
