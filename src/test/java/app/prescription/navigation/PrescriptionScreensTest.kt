package app.prescription.navigation

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.document.list.PrescriptionUserFilterDialog
import app.inject.fragment.PrescriptionManagementFragment
import app.network.BackendOverride
import app.ui.list.MedicineDetailFragment
import backend.BackendStandIn
import backend.SeedData
import com.valdevio.dallalia.R
import componentsupport.ComponentSource
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.presentation.model.UserManager
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.PhoneTestRunner

/**
 * J12.1 / J12.3: the prescription list opens in NavigationActivity through the component's
 * PrescriptionNavigator and shows the server's prescriptions; tapping a medicine opens, through the
 * same navigator, its detail with the server's drug information.
 */
@RunWith(PhoneTestRunner::class)
class PrescriptionScreensTest {

    private lateinit var backend: BackendStandIn
    private val opened = mutableListOf<ActivityController<NavigationActivity>>()

    @Before
    fun setUp() {
        backend = BackendStandIn().start()
        System.setProperty(BackendOverride.PROPERTY, backend.baseUrl)
        val context = ApplicationProvider.getApplicationContext<Application>()
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
            .putString("DDOCDOC_NEW_REFRESH_TOKEN", SeedData.REFRESH_TOKEN).commit()
        UserManager.getUserInfo().blockingGet()
    }

    @After
    fun tearDown() {
        opened.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        UserManager.clearUserInfo()
        System.clearProperty(BackendOverride.PROPERTY)
        backend.shutdown()
    }

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun open(intent: android.content.Intent): NavigationActivity =
        Robolectric.buildActivity(NavigationActivity::class.java, intent).setup().also { opened += it }.get()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The list, as the component's navigator makes it, in NavigationActivity, once it shows its first row. */
    private fun openList(): NavigationActivity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val navigator = ((app as ComponentSource).component as app.di.AppComponent.Component).recordNavigator
        val listIntent = android.content.Intent(app, NavigationActivity::class.java)
            .putExtra("FRAGMENT_CLASS", navigator.createFragment().javaClass)
        val list = open(listIntent)
        assertEquals(1, list.supportFragmentManager.fragments.filterIsInstance<PrescriptionManagementFragment>().size)
        val recycler = list.findViewById<RecyclerView>(R.id.screenRecyclerView)!!
        // The family filter's row comes first, then the prescriptions, newest first.
        waitUntil { recycler.childCount >= 2 && "Han Seoyeon" in texts(recycler.getChildAt(1)) }
        return list
    }

    @Test
    fun theListShowsThePrescriptionsAndAMedicineOpensItsDetail() {
        val list = openList()
        val recycler = list.findViewById<RecyclerView>(R.id.screenRecyclerView)!!
        assertEquals(4, recycler.adapter!!.itemCount)
        val first = texts(recycler.getChildAt(1))
        assertEquals(listOf(true, true, true, true),
            listOf("Han Seoyeon", "Sunny Pediatric Clinic", "Tylenol 500mg", "Mucopect").map { it in first })

        // Tapping Tylenol 500mg (ppCode A11) starts the detail screen that the navigator builds.
        val medicines = recycler.getChildAt(1).findViewById<RecyclerView>(R.id.medicineList)!!
        medicines.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val detailIntent = shadowOf(list as Activity).nextStartedActivity
        assertEquals(MedicineDetailFragment::class.java, detailIntent.getSerializableExtra("FRAGMENT_CLASS"))

        val detail = open(detailIntent)
        val name = detail.findViewById<TextView>(R.id.flowTextFifth)!!
        waitUntil { name.text.isNotEmpty() }
        assertEquals("Tylenol 500mg", name.text.toString())
        assertEquals("Analgesic", detail.findViewById<TextView>(R.id.labelText)!!.text.toString())
        assertEquals("Do not take with alcohol.", detail.findViewById<TextView>(R.id.flowTextEighth)!!.text.toString())
    }

    @Test
    fun theFamilyFilterShowsOneChildsPrescriptions() {
        val list = openList()
        val recycler = list.findViewById<RecyclerView>(R.id.screenRecyclerView)!!
        recycler.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val management = list.supportFragmentManager.fragments.filterIsInstance<PrescriptionManagementFragment>().single()
        val filter = management.childFragmentManager.findFragmentByTag("PrescriptionUserFilterDialog") as PrescriptionUserFilterDialog
        val members = filter.binding.listView
        waitUntil { members.childCount == 4 }
        // All, the user, then the two children: pick Han Jiwoo and confirm.
        members.getChildAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        filter.binding.titleView.performClick()
        waitUntil { recycler.adapter!!.itemCount == 2 && "Han Jiwoo" in texts(recycler.getChildAt(1)) }
        assertEquals(2, recycler.adapter!!.itemCount)
        assertEquals(listOf(true, false), listOf("Han Jiwoo", "Han Seoyeon").map { it in texts(recycler.getChildAt(1)) })
    }
}
