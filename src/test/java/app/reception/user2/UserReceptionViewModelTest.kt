/*
 * Drives UserReceptionViewModel against the backend, with the seed user signed in by refresh
 * token; the view model comes from ViewModelFactoryHelper on a bare ComponentActivity. setUp
 * clears any cached UserManager user, starts collecting effectFlow into effects on the main
 * dispatcher, dispatches Initialize and waits for the user list. The tests then click users by id
 * and dispatch Dismiss to go on, checking the selections and the effects. RECEIPT clicks add
 * patients, while a RESERVATION click replaces the earlier pick.
 */
package app.reception.user2

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.network.interceptor.ApiHeaderInterceptor
import app.receipt.state.ReceiptUserAction
import app.receipt.state.ReceptionEffect
import backend.BackendStandIn
import backend.SeedData
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.shared.enumeration.receipt.MedicalQuestionnaireType
import com.valdevio.dallalia.shared.model.receipt.section.common.ListItem
import com.valdevio.dallalia.shared.model.receipt.section.user.WrappingUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.PhoneTestRunner
import start.TestSession
import start.waitFor
import viewmodels.ViewModelFactoryHelper

/**
 * The patient page: the component's view model lists the signed-in user and their children from the
 * stand-in, and going on needs a picked patient; a reception takes several patients, a reservation one.
 */
@RunWith(PhoneTestRunner::class)
class UserReceptionViewModelTest {
    private lateinit var backend: BackendStandIn
    /**
     * This main-dispatcher scope collects the effects; tearDown cancels it so the collector stops
     * with the test.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Holds every collected effect, in the order it was emitted.
     */
    private val effects = mutableListOf<ReceptionEffect>()
    private lateinit var viewModel: UserReceptionViewModel

    @Before
    fun setUp() {
        backend = TestSession.startBackend()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The page lists the cached user when there is one; this test reads the signed-in user from the stand-in.
        if (UserManager.user != null) UserManager.clearUserInfo()
        activity.getSharedPreferences(activity.packageName, Context.MODE_PRIVATE).edit()
            .putString(ApiHeaderInterceptor.PREF_REFRESH_TOKEN, SeedData.REFRESH_TOKEN).commit()
        val factory = ViewModelFactoryHelper.forActivity(activity, ViewModelProvider.NewInstanceFactory())
        viewModel = ViewModelProvider(activity, factory)[UserReceptionViewModel::class.java]
        // Collection starts before Initialize, so effects emitted from then on are caught.
        scope.launch { viewModel.effectFlow.collect { effects += it } }
        viewModel.dispatch(ReceiptUserAction.Initialize)
        // Waits up to 15 seconds for the list to load.
        waitFor(timeoutMillis = 15_000) { viewModel.stateFlowSource.value.userList.isNotEmpty() }
    }

    @After
    fun tearDown() {
        scope.cancel()
        TestSession.end(backend)
    }

    /**
     * Keeps only Item entries, skipping others such as the trailing Footer.
     */
    private fun users() = viewModel.stateFlowSource.value.userList.filterIsInstance<ListItem.Item<*>>().map { it.data as WrappingUser }

    private fun selectedIds() = viewModel.stateFlowSource.value.getSelectedUsers().map { it.id }

    private fun click(type: MedicalQuestionnaireType, id: String) {
        // single throws if the id is missing from the list or appears more than once.
        viewModel.dispatch(ReceiptUserAction.OnClickUserItem(type, users().single { it.id == id }))
    }

    @Test
    fun theUserAndTheirChildrenAreListedAndAReceptionTakesSeveralPickedPatients() {
        assertEquals(listOf(SeedData.USER_ID, "child-1", "child-2"), users().map { it.id })
        assertEquals(ListItem.Footer, viewModel.stateFlowSource.value.userList.last())

        // Dismiss is the go-on action; with nobody picked it emits the snackbar.
        viewModel.dispatch(ReceiptUserAction.Dismiss)
        waitFor(timeoutMillis = 15_000) { effects.lastOrNull() is ReceptionEffect.ShowSnackBar }
        assertEquals(ReceptionEffect.ShowSnackBar("진료 대상을 선택해 주세요."), effects.last())

        click(MedicalQuestionnaireType.RECEIPT, "child-1")
        waitFor(timeoutMillis = 15_000) { selectedIds() == listOf("child-1") }
        click(MedicalQuestionnaireType.RECEIPT, "child-2")
        waitFor(timeoutMillis = 15_000) { selectedIds().size == 2 }
        // The RECEIPT picks add up and keep list order.
        assertEquals(listOf("child-1", "child-2"), selectedIds())

        viewModel.dispatch(ReceiptUserAction.Dismiss)
        // effects already holds the snackbar at this point, so last() cannot throw.
        waitFor(timeoutMillis = 15_000) { effects.last() == ReceptionEffect.ShowLoading }
        assertEquals(ReceptionEffect.ShowLoading, effects.last())
    }

    @Test
    fun aReservationTakesOnePatientAndAChildOpensTheQuestionnaire() {
        click(MedicalQuestionnaireType.RESERVATION, SeedData.USER_ID)
        waitFor(timeoutMillis = 15_000) { selectedIds() == listOf(SeedData.USER_ID) }
        // A second RESERVATION click replaces the pick instead of adding to it.
        click(MedicalQuestionnaireType.RESERVATION, "child-2")
        waitFor(timeoutMillis = 15_000) { selectedIds() == listOf("child-2") }
        assertEquals(listOf("child-2"), selectedIds())
        // Waits until NavigateToQuestionnaire appears anywhere in effects, then asserts it is the
        // last effect.
        waitFor(timeoutMillis = 15_000) { ReceptionEffect.NavigateToQuestionnaire in effects }
        assertEquals(ReceptionEffect.NavigateToQuestionnaire, effects.last())
    }
}
