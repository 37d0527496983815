package com.valdevio.dallalia.feature.medicalRecord.penalty.view

import android.content.Context
import android.os.Looper
import android.widget.TextView
import app.di.AppComponent
import app.history.tabs.PenaltyHistoryAdapter
import app.history.tabs.PenaltyHistoryFragment
import app.history.tabs.PenaltyQuestionnaireFragment
import app.network.interceptor.ApiHeaderInterceptor
import backend.BackendStandIn
import backend.SeedData
import componentsupport.ComponentSource
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/**
 * The no-show penalty history, opened with the intent of the component's penalty navigator (the one
 * DeepLinkHandler and the my-page tab use), shows the stand-in's penalty state and cancelled receptions per tab.
 */
@RunWith(PhoneTestRunner::class)
class PenaltyContainerActivityTest {

    private lateinit var backend: BackendStandIn
    /**
     * Stays null until the test builds the activity, so tearDown's safe calls skip the lifecycle
     * steps if setup failed first.
     */
    private var controller: ActivityController<PenaltyContainerActivity>? = null

    @Before
    fun setUp() {
        backend = TestSession.startBackend()
        val context = RuntimeEnvironment.getApplication()
        // The refresh token goes into the same SharedPreferences file and key that
        // ApiHeaderInterceptor reads, so the screen's requests run as the seeded user.
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
            .putString(ApiHeaderInterceptor.PREF_REFRESH_TOKEN, SeedData.REFRESH_TOKEN).commit()
        // The user cancelled their reservation (reception-3) a minute ago.
        backend.state.receptions.first { it.id == "reception-3" }.apply {
            state = "RESERVATION_CANCEL"
            updatedAt = backend.state.now().minusSeconds(60)
        }
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        TestSession.end(backend)
    }

    @Test
    fun showsThePenaltyHistoryOfEachTab() {
        val app = RuntimeEnvironment.getApplication()
        // The penalty navigator is taken from the application's component, so the test uses the
        // same intent the app's other entry points build.
        val navigator = ((app as ComponentSource).component as AppComponent.Component).checkupNavigator
        controller = Robolectric.buildActivity(PenaltyContainerActivity::class.java, navigator.createIntent(app)).setup()
        val activity = controller!!.get()
        assertEquals("패널티 내역", activity.findViewById<TextView>(com.valdevio.dallalia.R.id.hostTitle)!!.text.toString())
        val history = activity.supportFragmentManager.fragments.filterIsInstance<PenaltyHistoryFragment>().single()

        // The receipt tab: nothing cancelled today.
        val receipt = { history.childFragmentManager.fragments.filterIsInstance<PenaltyQuestionnaireFragment>().firstOrNull() }
        // Both checks are needed: the page fragment can exist before its view does, and the
        // subtitle stays empty until the count arrives.
        waitFor(stepMillis = 20) { receipt()?.view != null && receipt()!!.binding.subtitleText.text.isNotEmpty() }
        // The subtitle format is count then (count/limit), so "0회 (0/3)" means no receipt
        // cancellations against a limit of 3.
        assertEquals("0회 (0/3)", receipt()!!.binding.subtitleText.text.toString())
        assertEquals(0, receipt()!!.binding.recyclerView.adapter!!.itemCount)

        // The reservation tab: the cancelled reservation, counted against the limit, with its hospital.
        history.binding.viewPager.setCurrentItem(1, false)
        val pages = { history.childFragmentManager.fragments.filterIsInstance<PenaltyQuestionnaireFragment>() }
        // The page is picked by its "type" argument rather than its position, because the child
        // fragment manager can hold several page fragments in any order.
        val reservation = { pages().firstOrNull { it.requireArguments().getString("type") == "RESERVATION" } }
        waitFor(stepMillis = 20) { reservation()?.view != null && reservation()!!.binding.recyclerView.adapter != null }
        val page = reservation()!!.binding
        assertEquals("1회 (1/3)", page.subtitleText.text.toString())
        assertEquals(1, page.recyclerView.adapter!!.itemCount)
        // The tab label carries the same count as the page, here the one cancelled reservation.
        assertEquals("예약 (1회)", history.binding.tabLayout.getTabAt(1)!!.text.toString())
        val adapter = page.recyclerView.adapter as PenaltyHistoryAdapter
        // Creating and binding position 0 directly checks the row's content without depending on
        // the RecyclerView having laid out its children.
        val row = adapter.createViewHolder(page.recyclerView, 0).also { adapter.bindViewHolder(it, 0) }
        assertEquals("Green Leaf ENT Clinic", row.binding.titleText.text.toString())
        assertEquals("예약취소", row.binding.statusText.text.toString())
    }
}
