/*
 * Checks the favourite hospitals screen built from MedicalNavigator's createFavoriteIntent.
 * Bookmarks are added through hospitalApi on the backend signed in by TestSession before the
 * screen opens. shownTitles lays out the list fragment's RecyclerView so its rows can be read, and
 * returns null while another fragment is shown. The second test opens a hospital's detail for a
 * result, removes the bookmark, and feeds back a detail result. It then expects the container to
 * swap the list for FavoriteHospitalFragment.
 */
package com.valdevio.dallalia.feature.medical.favorite

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import app.di.AppComponent
import app.hospital.favorite.FavoriteHospitalFragment
import app.hospital.favorite.HospitalAdapter
import app.hospital.favorite.HospitalFavoriteFragment
import backend.BackendStandIn
import com.valdevio.dallalia.feature.hospital.detail.HospitalDetailContainerActivity
import componentsupport.ComponentSource
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * The favourite hospitals, opened with the intent MedicalNavigator.createFavoriteIntent builds (my page's
 * and the home status window's favourite button), list the hospitals the user bookmarked on the stand-in; a
 * hospital unbookmarked on its detail leaves the list, and the last one gone gives the empty page.
 */
@RunWith(PhoneTestRunner::class)
class FavoriteContainerActivityTest {

    private lateinit var backend: BackendStandIn
    private var controller: ActivityController<FavoriteContainerActivity>? = null

    /**
     * A getter, so each use reads the component of the current application instead of holding one
     * captured when the test instance was created.
     */
    private val component
        get() = (RuntimeEnvironment.getApplication() as ComponentSource).component as AppComponent.Component

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        TestSession.end(backend)
    }

    /**
     * Keeps the controller in the field so tearDown can destroy the activity.
     */
    private fun open(): FavoriteContainerActivity {
        controller = Robolectric.buildActivity(FavoriteContainerActivity::class.java,
            component.medicalNavigator().createFavoriteIntent()).setup()
        return controller!!.get()
    }

    /** The titles that the favourites list draws in its rows. */
    private fun shownTitles(activity: FavoriteContainerActivity): List<String>? {
        // Returns null until exactly one fragment is attached and it is the list fragment. waitFor
        // callers treat that as not ready yet.
        val fragment = activity.supportFragmentManager.fragments.singleOrNull() as? HospitalFavoriteFragment ?: return null
        val list = fragment.binding.recyclerView
        // Gives the RecyclerView an exact 1080×1920 size and lays it out so view holders exist.
        // findViewHolderForAdapterPosition returns null for rows that were never laid out, and the
        // cast below would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until (list.adapter?.itemCount ?: 0)).map { position ->
            (list.findViewHolderForAdapterPosition(position) as HospitalAdapter.ItemViewHolder).binding.titleText.text.toString()
        }
    }

    @Test
    fun listsTheBookmarkedHospitals() {
        // Destructuring needs at least two seeded hospitals.
        val (first, second) = backend.state.hospitals
        runBlocking {
            component.hospitalApi().addHospitalBookmark(first.id)
            component.hospitalApi().addHospitalBookmark(second.id)
        }

        val activity = open()
        waitFor(stepMillis = 20) { shownTitles(activity)?.isNotEmpty() == true }

        // Expects the hospital bookmarked last to be listed first.
        assertEquals(listOf(second.title, first.title), shownTitles(activity))
    }

    @Test
    fun aHospitalUnbookmarkedOnItsDetailLeavesTheList() {
        val hospital = backend.state.hospitals.first()
        runBlocking { component.hospitalApi().addHospitalBookmark(hospital.id) }
        val activity = open()
        waitFor(stepMillis = 20) { shownTitles(activity)?.isNotEmpty() == true }

        val fragment = activity.supportFragmentManager.fragments.single() as HospitalFavoriteFragment
        fragment.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The row click starts the detail for a result, so the result queue is polled instead of
        // the plain started-activity queue.
        waitFor(stepMillis = 20) { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val detail = shadowOf(activity).nextStartedActivityForResult
        assertEquals(HospitalDetailContainerActivity::class.java.name, detail.intent.component?.className)

        // The detail removes the bookmark and answers with the hospital and its favourite flag.
        runBlocking { component.hospitalApi().removeHospitalBookmark(hospital.id) }
        // Delivers the detail's answer as if it had finished with RESULT_OK. The extras carry the
        // hospital id and a false favourite flag.
        shadowOf(activity).receiveResult(detail.intent, Activity.RESULT_OK,
            Intent().putExtra("hospitalId", hospital.id).putExtra("HOSPITAL_FAVORITE", false))
        // With its only bookmark gone, the container is expected to replace the list fragment with
        // FavoriteHospitalFragment.
        waitFor(stepMillis = 20) { activity.supportFragmentManager.fragments.singleOrNull() is FavoriteHospitalFragment }

        assertTrue(activity.supportFragmentManager.fragments.single() is FavoriteHospitalFragment)
    }
}
