package com.valdevio.dallalia.feature.document.papers

import android.content.Context
import android.app.Activity
import app.di.AppComponent
import app.document.password.DocumentBrowserPasswordAction
import app.document.password.PasswordViewModel
import app.document.password2.FamilyAddContract
import app.document.password2.PolicyAction
import com.valdevio.dallalia.domain.usecase.document.PasswordEnrollUseCase
import com.valdevio.dallalia.shared.model.document.DocumentPasswordEntity
import componentsupport.ComponentSource
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.document.papers.DocumentEvent
import app.document.papers.DocumentListContract
import app.document.papers.ReducingViewModel
import app.network.interceptor.ApiHeaderInterceptor
import backend.BackendStandIn
import backend.SeedData
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentBrowserPasswordPayload
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.feature.document.password.browser.DocumentBrowserPasswordActivity
import java.time.Duration
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.PhoneTestRunner
import start.TestSession
import start.composeClick
import start.composeTexts
import start.savedPictures
import start.waitFor

/**
 * The document box (DocumentPapersActivity, opened by its intent, injected and its view model made by
 * the component) lists the hospital papers and the check-up papers that the server holds; papers behind the
 * document PIN open the PIN screen; a check-up paper that can't be read any more is deleted after a confirmation.
 */
@RunWith(PhoneTestRunner::class)
class DocumentPapersActivityTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = TestSession.startBackend()
        val context = RuntimeEnvironment.getApplication()
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
            .putString(ApiHeaderInterceptor.PREF_REFRESH_TOKEN, SeedData.REFRESH_TOKEN).commit()
    }

    @After
    fun tearDown() {
        // Compose's frame dispatcher is one for the whole process: close the screen and let its last frame run,
        // or the next test's Compose screens never draw.
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        TestSession.end(backend)
    }

    private var controller: ActivityController<DocumentPapersActivity>? = null

    private fun open(): Pair<DocumentPapersActivity, ReducingViewModel> {
        val intent = DocumentPapersActivity.createIntent(RuntimeEnvironment.getApplication())
        controller = Robolectric.buildActivity(DocumentPapersActivity::class.java, intent).setup()
        val activity = controller!!.get()
        val viewModel = ViewModelProvider(activity)[ReducingViewModel::class.java]
        waitFor(stepMillis = 20) { viewModel.stateFlow.value.let { it.isFetched && it.hospitalDocuments.isNotEmpty() && it.checkupDocuments.isNotEmpty() } }
        return activity to viewModel
    }

    @Test
    fun listsTheHospitalAndCheckUpPapersOfTheServer() {
        val (activity, viewModel) = open()
        val state = viewModel.stateFlow.value
        // Hospital papers: one card per reception, grouped by day, newest first.
        val receptions = state.hospitalDocuments.values.flatten()
        assertEquals(listOf("reception-paper-1", "reception-paper-2", "reception-paper-3"), receptions.map { it.receptionId })
        assertEquals(3, state.hospitalDocuments.size)
        assertEquals("12,300원", receptions.first().patientAmount)
        // Without the document PIN kept on the phone, the detail statement counts as behind the PIN: the card
        // names only the receipt, and its download asks for the PIN.
        assertEquals("진료비 영수증", receptions.first().getPaperShortTitles())
        assertFalse(receptions.first().areAllPapersDecrypted())
        // Check-up papers (asked with type RESULT_SHEET): the inspection result opens as an inspection paper.
        assertEquals(listOf("checkup-paper-1", "checkup-paper-2", "checkup-paper-3"), state.checkupDocuments.map { it.paperId })
        assertTrue(state.checkupDocuments[1].isInspection)
        assertFalse(state.checkupDocuments[2].isAccessible)
        assertTrue(state.isAllLoadedHospitalDocument)

        // The check-up tab shows its page.
        viewModel.dispatch(DocumentEvent.OnClickTab(DocumentListContract.State.Tab.CHECKUP))
        waitFor(stepMillis = 20) { viewModel.stateFlow.value.selectedTab == DocumentListContract.State.Tab.CHECKUP }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(DocumentListContract.State.Tab.CHECKUP, viewModel.stateFlow.value.selectedTab)
        // The user's result, behind the PIN while the phone keeps none, asks for the PIN (not to set a new one).
        composeClick(activity.window.decorView, "검진 결과지 확인")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(DocumentBrowserPasswordActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theFamilyAndPeriodFiltersNarrowTheBoxTogether() {
        val (_, viewModel) = open()
        fun receptions() = viewModel.stateFlow.value.hospitalDocuments.values.flatten().map { it.receptionId }
        // The user herself (sent as "None"), then a period from 2026/11/20: none of her papers is that recent.
        viewModel.dispatch(DocumentEvent.OnClickUserFilterSubmitButton("None", "Han Seoyeon"))
        waitFor(stepMillis = 20) { receptions() == listOf("reception-paper-3") }
        viewModel.dispatch(DocumentEvent.OnClickHospitalDatePeriodFilterSubmitButton("직접설정",
            DateTime(2026, 11, 20, 0, 0).millis, DateTime(2026, 12, 31, 0, 0).millis))
        waitFor(stepMillis = 20) { viewModel.stateFlow.value.selectedPeriodHospital.isNotEmpty() && !viewModel.stateFlow.value.isRefreshing }
        assertEquals(emptyList<String>(), receptions())
        // Han Jiwoo in the same period: only her 2026/12/01 visit.
        viewModel.dispatch(DocumentEvent.OnClickUserFilterSubmitButton("child-1", "Han Jiwoo"))
        waitFor(stepMillis = 20) { receptions().isNotEmpty() }
        assertEquals(listOf("reception-paper-1"), receptions())
    }

    @Test
    fun papersBehindThePinOpenThePinScreen() {
        val (activity, viewModel) = open()
        // reception-paper-2's prescription is behind the document PIN: its download asks for the PIN first.
        viewModel.dispatch(DocumentEvent.OnClickDownloadPapers("reception-paper-2"))
        var started = shadowOf(activity).nextStartedActivity
        val deadline = System.currentTimeMillis() + 10_000
        while (started == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            started = shadowOf(activity).nextStartedActivity
        }
        assertEquals(DocumentBrowserPasswordActivity::class.java.name, started!!.component!!.className)
        val payload = started.extras!!.keySet().map { started.extras!!.get(it) }.filterIsInstance<DocumentBrowserPasswordPayload>().single()
        assertEquals("reception-paper-2", payload.receptionId)

        // The PIN set before (111111). A wrong one is refused with the message; the right one passes the server's
        // check and the PIN screen answers the box with it.
        val component = (activity.application as ComponentSource).component as AppComponent.Component
        PasswordEnrollUseCase(component.documentRepository()).execute(DocumentPasswordEntity.Request.Create("111111", "")).blockingAwait()
        val pin = Robolectric.buildActivity(DocumentBrowserPasswordActivity::class.java, started).setup().get()
        val pinViewModel = ViewModelProvider(pin)[PasswordViewModel::class.java]
        fun consent(digits: String) {
            pinViewModel.dispatch(DocumentBrowserPasswordAction.OnClickSubmitButton)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            ViewModelProvider(pin)[FamilyAddContract::class.java].send(PolicyAction.OnClickBottomSheetButton(digits.toCharArray(), false, true))
        }
        consent("222222")
        waitFor(stepMillis = 20) { pinViewModel.uiState.value.passwordErrorMessage.isNotEmpty() }
        assertEquals("비밀번호가 일치하지 않습니다.", pinViewModel.uiState.value.passwordErrorMessage)
        consent("111111")
        waitFor(stepMillis = 20) { pin.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(pin).resultCode)
        assertEquals("111111", shadowOf(pin).resultIntent.getStringExtra("password"))
        // The box takes the answer and loads its tab again: the PIN now kept on the phone unlocks reception-paper-1.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, shadowOf(pin).resultIntent)
        val unlocked = { viewModel.stateFlow.value.hospitalDocuments.values.flatten().first().areAllPapersDecrypted() }
        waitFor(stepMillis = 20, condition = unlocked)
        assertTrue(unlocked())
    }

    @Test
    fun aVisitsPapersAreSavedIntoThePhonesPictures() {
        val (activity, viewModel) = open()
        // reception-paper-3's receipt is not behind the PIN: 모든 서류 다운로드 saves it into the pictures.
        viewModel.dispatch(DocumentEvent.OnClickDownloadPapers("reception-paper-3"))
        // The box tells of the save as the paper's download begins; its loading ends once the file is written.
        val saved = { viewModel.stateFlow.value.dialog.title.startsWith("진료비 영수증을(를) 기기에 저장했습니다.") && !viewModel.stateFlow.value.showLoading }
        waitFor(stepMillis = 20, condition = saved)
        assertTrue(saved())
        val (name, bytes) = savedPictures(activity).single()
        assertTrue(name.startsWith("paper-4_"))
        assertEquals("PNG", String(bytes, 1, 3))
    }

    @Test
    fun theSavedMessageNamesThePapersOfTheVisitDownloaded() {
        val (_, viewModel) = open()
        // The PIN screen's answer for reception-paper-2 saves its prescription, then names it.
        viewModel.dispatch(DocumentEvent.OnCorrectPassword("reception-paper-2", "111111", true))
        waitFor(stepMillis = 20) { viewModel.stateFlow.value.dialog.visible && !viewModel.stateFlow.value.showLoading }
        assertEquals("처방전을(를) 기기에 저장했습니다.", viewModel.stateFlow.value.dialog.title.lines().first())
    }

    @Test
    fun anUnreadableCheckUpPaperIsDeletedAfterTheConfirmation() {
        val (_, viewModel) = open()
        viewModel.dispatch(DocumentEvent.OnClickCheckUpDeleteButton("checkup-paper-3"))
        waitFor(stepMillis = 20) { viewModel.stateFlow.value.dialog.visible }
        val dialog = viewModel.stateFlow.value.dialog
        assertEquals(DocumentListContract.State.Dialog.ButtonType.DOUBLE, dialog.buttonType)
        assertEquals("checkup-paper-3", dialog.paperId)
        // The dialog shows its title: the question.
        assertTrue(dialog.title.endsWith("선택하신 서류를 삭제할까요?"))

        viewModel.dispatch(DocumentEvent.OnClickCheckUpDeleteSubmitButton(dialog.paperId))
        waitFor(stepMillis = 20) { viewModel.stateFlow.value.checkupDocuments.size == 2 }
        assertEquals(listOf("checkup-paper-1", "checkup-paper-2"), viewModel.stateFlow.value.checkupDocuments.map { it.paperId })
        // Deleted on the server: the box opened again lists it no more.
        controller!!.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(listOf("checkup-paper-1", "checkup-paper-2"), open().second.stateFlow.value.checkupDocuments.map { it.paperId })
    }

    @Test
    fun confirmingTheFamilyFilterWhenItsMemberLeftTheFamilyKeepsTheSheetOpen() {
        val (_, viewModel) = open()
        val sheet = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && "진료대상 필터" in composeTexts(it.window!!.decorView) } }
        // Han Jiwoo is chosen in the family filter sheet.
        viewModel.dispatch(DocumentEvent.OnClickNameFilter)
        waitFor(stepMillis = 20) { sheet() != null }
        composeClick(sheet()!!.window!!.decorView, "Han Jiwoo")
        shadowOf(Looper.getMainLooper()).idle()
        composeClick(sheet()!!.window!!.decorView, "확인")
        waitFor(stepMillis = 20) { viewModel.stateFlow.value.selectedUser == "Han Jiwoo" && !viewModel.stateFlow.value.showNameFilterBottomSheet }
        assertEquals("Han Jiwoo", viewModel.stateFlow.value.selectedUser)

        // She leaves the family (on another phone); the box, entered again, loads the user's info anew.
        synchronized(backend.state) { backend.state.familyMembers.removeAll { it.id == "child-1" } }
        viewModel.dispatch(DocumentEvent.OnHospitalDocumentsEntryScreen)
        waitFor(stepMillis = 20) { UserManager.user?.familyMembers?.none { it.id == "child-1" } == true }
        // The sheet opens again, without her and with no one marked; its confirm sends nothing, so the sheet stays
        // and the filter holds.
        viewModel.dispatch(DocumentEvent.OnClickNameFilter)
        waitFor(stepMillis = 20) { sheet()?.let { "Han Jiwoo" !in composeTexts(it.window!!.decorView) } == true }
        composeClick(sheet()!!.window!!.decorView, "확인")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(viewModel.stateFlow.value.showNameFilterBottomSheet)
        assertEquals("Han Jiwoo", viewModel.stateFlow.value.selectedUser)
    }

    @Test
    fun aMemberWhoseRelationIsNoneIsListedInTheFamilyFilter() {
        synchronized(backend.state) { backend.state.familyMembers.single { it.id == "member-1" }.familyType = "NONE" }
        val (_, viewModel) = open()
        val sheet = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && "진료대상 필터" in composeTexts(it.window!!.decorView) } }
        viewModel.dispatch(DocumentEvent.OnClickNameFilter)
        waitFor(stepMillis = 20) { sheet() != null }
        assertTrue("Han Dongsu" in composeTexts(sheet()!!.window!!.decorView))
    }
}
