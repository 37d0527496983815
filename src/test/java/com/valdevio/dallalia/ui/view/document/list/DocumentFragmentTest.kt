package com.valdevio.dallalia.ui.view.document.list

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.agreement3.CheckUpInspectionViewModel
import app.document.viewmodel.DocumentViewModel
import app.navigation2.DocumentNavigator
import app.ui.binding3.TabsBinding
import backend.BackendStandIn
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.presentation.model.document.DocumentItem
import com.valdevio.dallalia.presentation.viewmodel.health_checkup.type.PaperListType
import com.valdevio.dallalia.ui.view.scheme.SchemeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.PhoneTestRunner
import start.TestSession
import start.overlappingTexts
import start.waitFor

/**
 * The document tab (DocumentFragment), opened as the check-up deep link and my page open it
 * (DocumentNavigator.openDocumentTab), pages the user's papers: for a user with a name-check DI the documents page
 * first, then the check-up page, which lists the user's results from the server, newest first.
 */
@RunWith(PhoneTestRunner::class)
class DocumentFragmentTest {

    private var backend: BackendStandIn? = null
    private var controller: ActivityController<NavigationActivity>? = null

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.end(backend)
    }

    @Test
    fun theCheckUpTabListsTheUsersResultsNewestFirst() {
        // Opened by its link, as a push or a web page opens it.
        val host = Robolectric.buildActivity(SchemeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("dallalia://checkDocumentList")))
            .also { shadowOf(it.get()).setIsTaskRoot(false) }.setup().get()
        waitFor { shadowOf(host).peekNextStartedActivity() != null }
        controller = Robolectric.buildActivity(NavigationActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val activity = controller!!.get()

        val viewModel = ViewModelProvider(activity)[CheckUpInspectionViewModel::class.java]
        waitFor(stepMillis = 20) { viewModel.liveDataSources.getInspectionListLiveData().value != null }

        // The seeded user's name check gives a DI: the tab pages the documents and the check-up results.
        val documentFragment = activity.supportFragmentManager.fragments.filterIsInstance<DocumentFragment>().single()
        val tabs = documentFragment.binding as TabsBinding
        assertEquals(2, tabs.tabLayout.tabCount)
        val checkUp = documentFragment.childFragmentManager.fragments.filterIsInstance<HospitalCheckUpListFragment>().single()

        val results = viewModel.liveDataSources.getInspectionListLiveData().value!!
        assertEquals(listOf("reception-checkup-1", "reception-checkup-2", "reception-checkup-3"), results.map { it.receptionId })
        assertEquals("2026/11/20", results.first().receptionDate)
        // The rows are the check-up list's own (not the pager's page list), drawn on arrival.
        waitFor(stepMillis = 20) { findList(checkUp.requireView())?.childCount == 3 }
        assertEquals(3, findList(checkUp.requireView())!!.childCount)
    }

    @Test
    fun theTabShowsTheUsersDocumentsFirst() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DocumentNavigator(host).openDocumentTab()
        controller = Robolectric.buildActivity(NavigationActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val activity = controller!!.get()

        val viewModel = ViewModelProvider(activity)[DocumentViewModel::class.java]
        waitFor(stepMillis = 20) { viewModel.sources.documentItems.value != null }

        val documentFragment = activity.supportFragmentManager.fragments.filterIsInstance<DocumentFragment>().single()
        assertEquals(2, (documentFragment.binding as TabsBinding).tabLayout.tabCount)
        val list = documentFragment.childFragmentManager.fragments.filterIsInstance<DocumentListFragment>().single()
        val rows = viewModel.sources.documentItems.value.orEmpty().filterIsInstance<DocumentItem.Item>()
        assertEquals(listOf("reception-paper-1", "reception-paper-2", "reception-paper-3"), rows.map { it.receptionId })
        // The list draws its rows (laid out, not only held by its adapter).
        waitFor(stepMillis = 20) { (findList(list.requireView())?.childCount ?: 0) > 0 }
        assertTrue(findList(list.requireView())!!.childCount > 0)
        // The check-up page stands laid out beside it with its rows: the pager does not take it out and put it back
        // while moving to a tab (rows that came meanwhile were not laid out until the tabs were switched).
        val checkUp = documentFragment.childFragmentManager.fragments.filterIsInstance<HospitalCheckUpListFragment>().single()
        waitFor(stepMillis = 20) { findList(checkUp.requireView())?.childCount == 3 }
        assertEquals(3, findList(checkUp.requireView())!!.childCount)
    }

    @Test
    fun aCheckUpResultsRowShowsItsTextsApart() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DocumentNavigator(host).openDocumentTab(PaperListType.CHECK_UP_DOCUMENT.position)
        controller = Robolectric.buildActivity(NavigationActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val documentFragment = controller!!.get().supportFragmentManager.fragments.filterIsInstance<DocumentFragment>().single()
        val checkUp = documentFragment.childFragmentManager.fragments.filterIsInstance<HospitalCheckUpListFragment>().single()
        waitFor(stepMillis = 20) { (findList(checkUp.requireView())?.findViewHolderForAdapterPosition(0)?.itemView?.height ?: 0) > 0 }
        // The member, the hospital, the result's name, its date and its button, each where a person reads it.
        val row = findList(checkUp.requireView())!!.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(overlappingTexts(row).toString(), overlappingTexts(row).isEmpty())
    }

    @Test
    fun theCheckUpFilterOpensItsPeriodsApart() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DocumentNavigator(host).openDocumentTab(PaperListType.CHECK_UP_DOCUMENT.position)
        controller = Robolectric.buildActivity(NavigationActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        controller!!.get().findViewById<android.view.View>(com.valdevio.dallalia.R.id.swipe_list_filter)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The period sheet (radio_select.xml): its title, the four labelled periods in their group and 확인, none over another.
        val sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView
        val texts = start.viewTexts(sheet)
        assertTrue(texts.toString(), texts.containsAll(listOf("기간", "전체기간", "1개월", "3개월", "직접설정", "확인")))
        assertTrue(overlappingTexts(sheet).toString(), overlappingTexts(sheet).isEmpty())
    }

    private fun findList(view: android.view.View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }
}
