package com.valdevio.dallalia.feature.childScheduleCare.infant

import android.content.Intent
import android.net.Uri
import backend.BackendStandIn
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.chart.ViewState
import app.navigation5.NavigationIntents
import java.lang.reflect.Proxy
import app.childinfo.ChildInfoViewModel
import app.childinfo.InfantUpdateContract.InfantUpdateState.InfantStatus
import com.valdevio.dallalia.shared.model.infant.InfantResultEntity
import com.valdevio.dallalia.ui.view.scheme.SchemeActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import start.PhoneTestRunner
import start.TestSession
import start.composeTexts
import start.waitFor
import start.composeClick
import app.core.PermissionRequester
import android.os.Environment
import android.provider.MediaStore

/**
 * The infant check-up list, opened with the intent the child-care navigator builds
 * (getInfantListIntent(response, childName): the synced targets and the child to show).
 */
@RunWith(PhoneTestRunner::class)
class InfantListActivityTest {

    private var controller: ActivityController<InfantListActivity>? = null
    private val navigatorCalls = mutableListOf<String>()

    private var backend: BackendStandIn? = null

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        TestSession.end(backend)
    }

    private fun child(id: String, name: String, gender: String, vararg items: InfantResultEntity.Response.InfantData.InfantItem) =
        InfantResultEntity.Response.InfantData(id, "20240305", name, gender, "240305-3", items.toList(), "2026-12-01")

    private fun item(id: String, title: String, state: String) =
        InfantResultEntity.Response.InfantData.InfantItem(id, title, "INFANT", "튼튼소아과", "20260101", "20261231", state, null, null)

    private val response = InfantResultEntity.Response(
        listOf(
            child("infant-1", "Han Jiwoo", "M", item("i-1", "1차 검진", "COMPLETED"), item("i-2", "2차 검진", "TARGET")),
            child("infant-2", "Han Seoa", "F", item("i-3", "1차 검진", "EXPECTED"))
        )
    )

    private fun open(childName: String?, response: InfantResultEntity.Response? = this.response): ChildInfoViewModel {
        // As ChildCareNavigatorImpl.getInfantListIntent builds it.
        val intent = InfantListActivity.createIntent(RuntimeEnvironment.getApplication(), response, childName)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        controller = Robolectric.buildActivity(InfantListActivity::class.java, intent).create()
        // A recording navigator stands in the component's (ChildCareNavigatorImpl), so the test sees what the
        // screen asks it for.
        controller!!.get().childScheduleCareNavigation = Proxy.newProxyInstance(
            NavigationIntents::class.java.classLoader, arrayOf(NavigationIntents::class.java)
        ) { _, method, _ -> navigatorCalls += method.name; Intent() } as NavigationIntents
        controller!!.start().resume().visible()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        return ViewModelProvider(controller!!.get())[ChildInfoViewModel::class.java]
    }

    @Test
    fun showsTheNamedChildsCheckUps() {
        val state = open("Han Seoa").uiState.value
        assertEquals(ViewState.SHOW_DATA, state.viewState)
        assertEquals("Han Seoa", state.userName)
        assertEquals(listOf("i-3"), state.infantList.map { it.id })
        assertEquals(InfantStatus.EXPECTED, state.infantList.single().state)
    }

    @Test
    fun withoutANameTheFirstChildIsShownAndTheDialogSwitchesChild() {
        val viewModel = open(null)
        var state = viewModel.uiState.value
        assertEquals("Han Jiwoo", state.userName)
        // The check-up in its period is the current card.
        assertEquals("2차 검진", state.currentInfantUiData!!.type)

        viewModel.onClickChildList("Han Jiwoo")
        assertEquals(listOf("Han Jiwoo", "Han Seoa"), viewModel.uiState.value.showChildListDialog.childList.map { it.name })
        viewModel.onClickDialogChildName("Han Seoa", "F", "20240305")
        state = viewModel.uiState.value
        assertEquals(false, state.showChildListDialog.isShow)
        assertEquals("Han Seoa", state.userName)
        assertEquals(null, state.currentInfantUiData)

        // The update button pulls the check-up states again through the government subscription screen.
        viewModel.onRefreshList()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(listOf("getShareIntent"), navigatorCalls)
    }

    /** The list as the link opens it: getInfantListIntent(null, null), the children read from the stand-in. */
    private fun openByLink(): android.view.View {
        backend = TestSession.startSignedIn()
        val scheme = Robolectric.buildActivity(SchemeActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("dallalia://infantList")))
        shadowOf(scheme.get()).setIsTaskRoot(false)
        scheme.setup()
        val page = generateSequence { shadowOf(scheme.get()).nextStartedActivity }
            .first { it.component?.className == InfantListActivity::class.java.name }
        controller = Robolectric.buildActivity(InfantListActivity::class.java, page).setup()
        val root = controller!!.get().window.decorView
        waitFor(stepMillis = 20) { "Han Jiwoo" in composeTexts(root) }
        return root
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone tall enough that the list composes both rows
    fun theLinkShowsTheServersChildWithItsDatesAndAgeFormatted() {
        val root = openByLink()
        val shown = composeTexts(root)
        // The seed child (born 20210305): the birth date as a date, the check-up due from 66 months of age on,
        // the rows' periods as dates, the update day.
        assertTrue(shown.toString(), "2021.03.05" in shown)
        assertTrue(shown.toString(), "생후 66개월\n6차 영유아검진 기간입니다." in shown)
        assertTrue(shown.toString(), listOf("23.03.05 ~ 23.09.04", "26.09.05 ~ 27.03.04").all { it in shown })
        assertTrue(shown.toString(), shown.any { it.startsWith("2026.12.01(") })
        assertEquals(listOf(InfantStatus.COMPLETED, InfantStatus.TARGET),
            ViewModelProvider(controller!!.get())[ChildInfoViewModel::class.java].uiState.value.infantList.map { it.state })
    }

    /** A finished check-up's 결과보기 (storage allowed) saves the stand-in's result PDF in Downloads. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun theResultIsSavedInDownloads() {
        val root = openByLink()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*PermissionRequester.STORAGE_PERMISSIONS)
        // The saved file's row in the phone's media store, and what is written to it.
        val resolver = shadowOf(app.contentResolver)
        val file = java.io.ByteArrayOutputStream()
        resolver.registerOutputStream(Uri.parse("${MediaStore.Downloads.EXTERNAL_CONTENT_URI}/1"), file)
        composeClick(root, "결과보기")
        waitFor(stepMillis = 20) { "Downloads" in composeTexts(root).joinToString() }
        val row = resolver.insertStatements.single { it.uri == MediaStore.Downloads.EXTERNAL_CONTENT_URI }.contentValues
        assertEquals(listOf("infant-item-1.pdf", Environment.DIRECTORY_DOWNLOADS),
            listOf(row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME), row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)))
        assertTrue(file.toString(Charsets.ISO_8859_1).startsWith("%PDF"))
    }

    /** 결과보기 on a finished check-up that has no result file (storage allowed) selects nothing and keeps the list open. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun theResultOfACheckUpWithoutAFileDoesNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PermissionRequester.STORAGE_PERMISSIONS)
        open("Han Jiwoo")
        composeClick(controller!!.get().window.decorView, "결과보기")
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(!controller!!.get().isFinishing)
        assertEquals(null, shadowOf(controller!!.get()).nextStartedActivity)
    }
}
