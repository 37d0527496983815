package com.valdevio.dallalia.ui.view.reception

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import backend.SeedData
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.shared.model.login.DdocdocAuthToken
import com.valdevio.dallalia.ui.view.reception.receipt.section.user.ReceptionUserFragment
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
import start.waitFor

/**
 * The reception's first page: the patient page lists the signed-in parent and the children from the
 * backend stand-in, and a tap on a child's row makes that child the reception's patient.
 */
@RunWith(PhoneTestRunner::class)
class ReceptionUserPageTest {

    /**
     * Replaced in each setUp; the family rows and the child-1 id come from its seed data.
     */
    private lateinit var backend: BackendStandIn
    private var controller: ActivityController<NavigationActivity>? = null

    @Before
    fun setUp() {
        backend = TestSession.startBackend()
        val context = ApplicationProvider.getApplicationContext<Application>()
        // commit() writes synchronously, so the token is stored before any activity reads the
        // preferences.
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
            .putString("DDOCDOC_NEW_REFRESH_TOKEN", SeedData.REFRESH_TOKEN).commit()
        DdocDocToken.saveToken(DdocdocAuthToken.Response(null, null, SeedData.ACCESS_TOKEN, SeedData.REFRESH_TOKEN, 30))
        if (UserManager.user != null) UserManager.clearUserInfo()
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.end(backend)
    }

    @Test
    fun thePatientPageListsTheFamilyAndATapPicksTheChild() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // NavigationActivity hosts whichever fragment class the extra names, with the bundle as
        // that fragment's arguments.
        val intent = Intent(context, NavigationActivity::class.java)
            .putExtra("FRAGMENT_CLASS", ReceptionUserFragment::class.java)
            .putExtra("FRAGMENT_BUNDLE", bundleOf("medicalType" to HospitalMedicalType.RECEIPT))
        controller = Robolectric.buildActivity(NavigationActivity::class.java, intent).setup()
        // single fails if the fragment was not added, or was added twice.
        val page = controller!!.get().supportFragmentManager.fragments.filterIsInstance<ReceptionUserFragment>().single()
        val list = page.binding.itemList
        // For each laid-out row, the texts of its direct TextView children are joined into one
        // string; deeper views and rows not yet laid out are not seen.
        fun names() = (0 until list.childCount).map { (list.getChildAt(it) as android.view.ViewGroup).let { row ->
            (0 until row.childCount).map { row.getChildAt(it) }.filterIsInstance<TextView>().joinToString { it.text } } }
        // A 15-second limit gives the network load and the list binding time to finish.
        waitFor(timeoutMillis = 15_000) { names().any { "Han Jiwoo" in it } }
        // The message carries the row texts, the state's user count and the adapter count, so a
        // failure shows which stage was empty.
        assertTrue("rows: ${names()} state: ${page.viewModel.stateFlowSource.value.userList.size} adapter: ${list.adapter?.itemCount}", names().any { "Han Jiwoo" in it })

        // single needs exactly one laid-out row with a direct TextView showing the child's name.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.single { v ->
            (v as android.view.ViewGroup).let { g -> (0 until g.childCount).any { (g.getChildAt(it) as? TextView)?.text == "Han Jiwoo" } } }
        row.performClick()
        waitFor(timeoutMillis = 15_000) { page.viewModel.stateFlowSource.value.getSelectedUsers().isNotEmpty() }
        // The tap selects only the child, not the signed-in parent.
        assertEquals(listOf("child-1"), page.viewModel.stateFlowSource.value.getSelectedUsers().map { it.id })
    }
}
