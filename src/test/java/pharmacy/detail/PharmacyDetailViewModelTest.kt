/*
 * Runs the pharmacy detail view model (TransitViewModel) in a Robolectric activity against the
 * backend that TestSession starts signed in. It checks the loaded state, the bookmark changes on
 * the server and the side effects. Each test builds the view model through viewModel(id), which
 * creates an activity whose intent carries the id as PHARMACY_ID and keeps its controller so that
 * tearDown can destroy it. Effects are collected on viewModelScope before the first dispatch.
 * Every check that follows a dispatch waits with waitFor, and server-side bookmarks are read
 * straight from backend.state through PharmacyEndpoints.
 */
package pharmacy.detail

import android.os.Looper
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import org.robolectric.Robolectric
import viewmodels.ViewModelFactoryHelper
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import backend.PharmacyEndpoints
import backend.SeedData
import com.valdevio.dallalia.DdocdocApplication
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/**
 * The pharmacy detail's view model (made by the component, reading "PHARMACY_ID" as the detail
 * intent puts it) shows the server's pharmacy; the favorite button bookmarks it on the server and a second press
 * removes it, each with its message; the call button dials the pharmacy's number.
 */
@RunWith(PhoneTestRunner::class)
class PharmacyDetailViewModelTest {

    private lateinit var backend: BackendStandIn
    /**
     * The cast to DdocdocApplication requires that to be the application class under the test
     * runner.
     */
    private val context = ApplicationProvider.getApplicationContext<DdocdocApplication>()

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        // Null-safe because a test that never calls viewModel leaves no controller.
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.end(backend)
    }

    /**
     * Holds only the last activity built by viewModel; a second call overwrites it, so a test that
     * builds two activities must destroy the first itself.
     */
    private var controller: org.robolectric.android.controller.ActivityController<ComponentActivity>? = null

    /** Made as the detail screen makes it: the component's factory, the intent's extras as its arguments. */
    private fun viewModel(id: String): TransitViewModel {
        val intent = Intent(context, ComponentActivity::class.java).putExtra("PHARMACY_ID", id)
        controller = Robolectric.buildActivity(ComponentActivity::class.java, intent).setup()
        val activity = controller!!.get()
        // The component's factory wraps the activity's default factory. The default creation
        // extras carry the intent's extras as default arguments, which is how PHARMACY_ID reaches
        // the view model.
        val factory = ViewModelFactoryHelper.forActivity(activity, activity.defaultViewModelProviderFactory)
        // The instance is keyed to this activity's store, so each new activity gets a fresh view
        // model.
        return ViewModelProvider.create(activity.viewModelStore, factory, activity.defaultViewModelCreationExtras)[TransitViewModel::class.java]
    }

    @Test
    fun showsTheServersPharmacyAndTogglesItsBookmark() {
        val viewModel = viewModel("drugstore-1")
        val effects = mutableListOf<PlaceDetailEvent.SideEffect>()
        // Collection starts before EnteredScreen, so none of the snack bar or call effects that
        // follow are missed.
        viewModel.viewModelScope.launch { viewModel.effects.collect { effects += it } }

        viewModel.dispatch(ScreenEvent.EnteredScreen)
        // Waits until the title is filled and loading has stopped, so every field read below comes
        // from the finished load.
        waitFor { viewModel.state.value.title.isNotEmpty() && !viewModel.state.value.isLoading }
        val state = viewModel.state.value
        assertEquals("강남온누리약국", state.title)
        assertEquals("02-555-0101", state.tel)
        assertEquals("서울 강남구 강남대로 396", state.address)
        // The latitude is compared through its value with a 1e-9 tolerance.
        assertEquals(37.4979, state.latitude.value, 1e-9)
        assertEquals(7, state.schedules.items.size)
        assertFalse(state.isFavorite)

        viewModel.dispatch(ScreenEvent.ClickFavoriteButton)
        waitFor { viewModel.state.value.isFavorite }
        assertTrue(viewModel.state.value.isFavorite)
        // The bookmark is stored on the server under the seeded user's id.
        assertEquals(listOf("drugstore-1"), PharmacyEndpoints.stateOf(backend.state).bookmarks[SeedData.USER_ID])

        viewModel.dispatch(ScreenEvent.ClickFavoriteButton)
        // Also waits for two effects, the snack bars from adding and from removing, before
        // comparing them in that order.
        waitFor { !viewModel.state.value.isFavorite && effects.size >= 2 }
        assertTrue(PharmacyEndpoints.stateOf(backend.state).bookmarks[SeedData.USER_ID]!!.isEmpty())
        assertEquals(
            listOf("찜한 약국으로 등록되었습니다.", "찜한 약국이 해제되었습니다."),
            effects.filterIsInstance<PlaceDetailEvent.SideEffect.ShowSnackBar>().map { it.message }
        )

        viewModel.dispatch(ScreenEvent.ClickCallButton)
        waitFor { effects.any { it is PlaceDetailEvent.SideEffect.NaviToCall } }
        // The call effect carries the same phone number the state showed.
        assertEquals("02-555-0101", effects.filterIsInstance<PlaceDetailEvent.SideEffect.NaviToCall>().single().tel)
    }

    @Test
    fun closedDaysAndBadgesFollowThePharmacysHours() {
        // drugstore-3 opens on weekdays only; drugstore-2 is open all day and has an automatic dispenser.
        val weekdays = viewModel("drugstore-3")
        weekdays.dispatch(ScreenEvent.EnteredScreen)
        waitFor { weekdays.state.value.title.isNotEmpty() }
        // Past the fourth entry come one entry with opening hours and then two closed-day labels.
        assertEquals(listOf("08:30 ~ 19:00", "휴무일", "휴무일"),
            weekdays.state.value.schedules.items.drop(4).map { it.openingTime })
        assertTrue(weekdays.state.value.badges.items.isEmpty())
        // The first activity is destroyed here because the next viewModel call replaces
        // controller, and tearDown destroys only the last one.
        controller?.pause()?.stop()?.destroy()

        val allDay = viewModel("drugstore-2")
        allDay.dispatch(ScreenEvent.EnteredScreen)
        waitFor { allDay.state.value.title.isNotEmpty() }
        // The badge icons are compared in order: the all-day badge first, then the dispenser
        // badge.
        assertEquals(listOf(com.valdevio.dallalia.R.drawable.badgeAllDay, com.valdevio.dallalia.R.drawable.badgeAutoFac),
            allDay.state.value.badges.items.map { it.iconRes })
    }

    @Test
    fun anUnknownPharmacyShowsTheServersError() {
        val viewModel = viewModel("drugstore-x")
        val effects = mutableListOf<PlaceDetailEvent.SideEffect>()
        viewModel.viewModelScope.launch { viewModel.effects.collect { effects += it } }
        viewModel.dispatch(ScreenEvent.EnteredScreen)
        // For an unknown id, a snack bar is the only effect and the title stays empty.
        waitFor { effects.isNotEmpty() }
        assertTrue(effects.single() is PlaceDetailEvent.SideEffect.ShowSnackBar)
        assertEquals("", viewModel.state.value.title)
    }
}
