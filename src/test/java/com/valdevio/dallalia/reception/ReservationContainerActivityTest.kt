package com.valdevio.dallalia.reception

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.network.BackendOverride
import app.reception.ReceptionInformationState
import app.network.interceptor.ApiHeaderInterceptor
import backend.BackendStandIn
import backend.SeedData
import com.valdevio.dallalia.DdocdocApplication
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.shared.model.login.DdocdocAuthToken
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import reception4.ReceptionViewModel
import start.PhoneTestRunner

/**
 * J10: every reservation caller's intent (ReservationIntentFactory) opens the container on the hospital's
 * patient page, filled from the backend stand-in; a picked child and the next button move it on to the
 * information page.
 */
@RunWith(PhoneTestRunner::class)
class ReservationContainerActivityTest {

    private lateinit var backend: BackendStandIn
    private val context = ApplicationProvider.getApplicationContext<DdocdocApplication>()
    private var controller: ActivityController<ReservationContainerActivity>? = null

    @Before
    fun setUp() {
        backend = BackendStandIn().start()
        System.setProperty(BackendOverride.PROPERTY, backend.baseUrl)
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
            .putString(ApiHeaderInterceptor.PREF_REFRESH_TOKEN, SeedData.REFRESH_TOKEN).commit()
        DdocDocToken.saveToken(DdocdocAuthToken.Response(null, null, SeedData.ACCESS_TOKEN, SeedData.REFRESH_TOKEN, 30))
        UserManager.getUserInfo().blockingGet()
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        DdocDocToken.deleteAllToken()
        UserManager.clearUserInfo()
        System.clearProperty(BackendOverride.PROPERTY)
        backend.shutdown()
    }

    private fun nodes(activity: ReservationContainerActivity): List<SemanticsNode> =
        composeRoot(activity.window.decorView)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = false).orEmpty()

    private fun texts(activity: ReservationContainerActivity): List<String> =
        nodes(activity).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    private fun composeRoot(view: View): RootForTest? = when (view) {
        is RootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun click(activity: ReservationContainerActivity, text: String) {
        val node = nodes(activity).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun open(): ReservationContainerActivity {
        val intent = ReservationIntentFactory().createIntent(
            context, "hospital-1", "Sunny Pediatric Clinic", "RESERVATION", emptyList(), "hospital_detail"
        )
        controller = Robolectric.buildActivity(ReservationContainerActivity::class.java, intent).setup()
        val activity = controller!!.get()
        waitFor { "Han Jiwoo" in texts(activity) }
        return activity
    }

    @Test
    fun opensOnTheHospitalsPatientPageWithTheStandInsFamily() {
        val activity = open()
        val shown = texts(activity)
        assertTrue(shown.toString(), "Sunny Pediatric Clinic" in shown)
        assertTrue(shown.toString(), "Han Seoyeon" in shown)
        assertTrue(shown.toString(), "Han Jiwoo" in shown)
    }

    @Test
    fun aPickedChildMovesTheReservationOnToTheInformationPage() {
        val activity = open()
        val viewModel = ViewModelProvider(activity)[ReceptionViewModel::class.java]
        click(activity, "Han Jiwoo")
        waitFor { viewModel.stateFlow.value.userState.selectedItems.isNotEmpty() }
        assertEquals(listOf("child-1"), viewModel.stateFlow.value.userState.selectedItems.map { it.id })
        // The intent asks for no SSN input, so the user page's MoveToNextPage comes back to the container.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        click(activity, "다음")
        waitFor { viewModel.stateFlow.value.currentState == ReceptionInformationState::class }
        assertEquals(ReceptionInformationState::class, viewModel.stateFlow.value.currentState)
    }
}
