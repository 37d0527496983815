package app.pharmacy.viewmodel

import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.di.AppComponent
import app.nearby.ViewAction
import app.prefs.UserDiStore
import backend.BackendStandIn
import backend.PharmacyEndpoints
import backend.SeedData
import com.valdevio.dallalia.domain.entity.drugstore.DrugStoreEntity
import com.valdevio.dallalia.presentation.model.UserManager
import componentsupport.ComponentSource
import java.time.Duration
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/**
 * The favourite pharmacies (PharmacyFragment's view model, made by the component) load, for the signed-in
 * user, the pharmacies bookmarked on the stand-in when the tab shows, the latest first, the last one marked as such.
 */
@RunWith(PhoneTestRunner::class)
class FavoritePharmacyListTest {

    private lateinit var backend: BackendStandIn
    private val store = ViewModelStore()
    private val component
        get() = (RuntimeEnvironment.getApplication() as ComponentSource).component as AppComponent.Component

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
        // Signed in as the app counts it: the user and the DI that certification leaves.
        UserDiStore(component.preferenceStore()).putUserDi(UserManager.getUserId(), "di-${UserManager.getUserId()}")
    }

    @After
    fun tearDown() {
        store.clear()
        UserManager.clearUserInfo()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        TestSession.end(backend)
    }

    private fun viewModel() = ViewModelProvider(store, object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
            component.createViewModel(modelClass, extras) as T
    })[MutationViewModel::class.java]

    @Test
    fun aReloadAnsweredWhileThePageIsAwaySwapsItWhenItComesBack() {
        // The reload that a bookmark on the pharmacy detail starts is answered while the main screen is stopped;
        // the page, collecting again on its return, still gets the swap to the list.
        PharmacyEndpoints.stateOf(backend.state).bookmarks[SeedData.USER_ID] = mutableListOf("drugstore-1")
        val viewModel = viewModel()
        viewModel.dispatch(ViewAction.ScreenEvent.ActivityResult("", false, "PHARMACY"))
        waitFor(stepMillis = 20) { viewModel.state.value.items.isNotEmpty() }

        val swap = kotlinx.coroutines.runBlocking { kotlinx.coroutines.withTimeout(5_000) { viewModel.pendingFlow.first() } }
        assertEquals(listOf("drugstore-1"), swap.items.map { (it as DrugStoreEntity.Response).id })
    }

    @Test
    fun showsTheBookmarkedPharmacies() {
        PharmacyEndpoints.stateOf(backend.state).bookmarks[SeedData.USER_ID] = mutableListOf("drugstore-1", "drugstore-3")
        val viewModel = viewModel()

        viewModel.dispatch(ViewAction.ResetAction)
        waitFor(stepMillis = 20) { viewModel.state.value.items.isNotEmpty() }

        val items = viewModel.state.value.items.filterIsInstance<DrugStoreEntity.Response>()
        assertEquals(listOf("drugstore-3", "drugstore-1"), items.map { it.id })
        assertEquals(listOf(false, true), items.map { it.isLastItem })
        assertEquals(2, viewModel.state.value.totalCount)
    }
}
