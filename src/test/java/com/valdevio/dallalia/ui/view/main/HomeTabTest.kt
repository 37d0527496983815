package com.valdevio.dallalia.ui.view.main

import android.app.Application
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.maintab.ScreenType2
import backend.BackendStandIn
import backend.CommunityFeedRecord
import backend.CommunityWriteEndpoints
import backend.SeedData
import com.valdevio.dallalia.R
import com.valdevio.dallalia.feature.hospital.detail.HospitalDetailContainerActivity
import com.valdevio.dallalia.ui.view.home.banner.HomeTopBannerFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner
import start.TestSession
import start.viewTexts
import start.waitFor

/**
 * The home tab, opened in the main screen with its view models from the component, shows the
 * home sections that the server's home-contents file lists (active ones only). Its top banner
 * section shows the server's running main banners. Also: the popular community section lists the week's feeds.
 * The recommended-hospitals section draws the server's recommended hospitals as rows; a tapped row opens the
 * hospital and its click is logged.
 */
@RunWith(PhoneTestRunner::class)
class HomeTabTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    /** The main screen on its home tab, with the tab's fragment in the tab's place, as the tab provider puts it there. */
    private fun openHomeTab(): HomeFragment {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val activity = Robolectric.buildActivity(
            RenewalMainActivity::class.java,
            RenewalMainActivity.buildIntent(context, ScreenType2.HOME, ScreenType2.Nothing, null),
        ).setup().get()
        val home = HomeFragment.newInstance()
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.mainContainer, home, ScreenType2.HOME.name)
            .commitNow()
        return home
    }

    @Test
    fun homeTabShowsTheActiveSectionsFromTheServer() {
        val home = openHomeTab()

        waitFor { "News" in viewTexts(home.requireView()) }
        val shown = viewTexts(home.requireView())
        assertTrue(shown.toString(), "Quick menu" in shown)
        assertTrue(shown.toString(), "News" in shown)
        assertFalse(shown.toString(), "Events" in shown)
    }

    @Test
    fun homeTabShowsTheServersRunningTopBanners() {
        val home = openHomeTab()
        val frame = home.requireView().findViewById<FragmentContainerView>(R.id.id_7f0905e1)!!

        waitFor { frame.isVisible }
        assertTrue(frame.isVisible)
        val banners = frame.getFragment<HomeTopBannerFragment>().viewModel.topBanners.value
        assertEquals(setOf("banner-main-1", "banner-main-2"), banners.map { it.bannerId }.toSet())
    }

    @Test
    fun homeTabShowsThisWeeksPopularCommunityFeeds() {
        val titles = listOf("Fever at night", "First steps", "Picky eater")
        val now = backend.state.now().toString()
        titles.forEachIndexed { i, title ->
            CommunityWriteEndpoints.stateOf(backend.state).feeds +=
                CommunityFeedRecord("feed-$i", SeedData.USER_ID, "category-talk", title, "text", emptyList(), now, now)
        }
        val home = openHomeTab()

        waitFor { titles.all { it in viewTexts(home.requireView()) } }
        val shown = viewTexts(home.requireView())
        assertTrue(shown.toString(), titles.all { it in shown })
    }

    @Test
    fun homeTabDrawsTheRecommendedHospitalsNearTheUser() {
        val recommended = backend.state.hospitals.filter { it.recommended && it.active }.map { it.title }
        val home = openHomeTab()
        val section = home.requireView().findViewById<FragmentContainerView>(R.id.id_7f0905e4)!!

        // The rows the section's list lays out (a list draws only the rows it lays out).
        waitFor { section.isVisible && recommended.all { it in viewTexts(section) } }
        assertTrue(section.isVisible)
        val shown = viewTexts(section)
        assertTrue(shown.toString(), recommended.isNotEmpty() && recommended.all { it in shown })

        // A tap on the first row opens that hospital's detail and logs the click with the stand-in.
        val list = section.findViewById<RecyclerView>(R.id.recommend_rv_hospital)!!
        val first = backend.state.hospitals.single { it.title == viewTexts(list.getChildAt(0)).first { t -> t in recommended } }
        list.getChildAt(0).performClick()
        waitFor { backend.state.recommendClicks.isNotEmpty() }
        assertEquals(listOf(first.id to "HOSPITAL_DETAIL"), backend.state.recommendClicks.map { it.hospitalId to it.clickType })
        assertEquals(HospitalDetailContainerActivity::class.java.name,
            shadowOf(home.requireActivity()).nextStartedActivity?.component?.className)
    }
}
