package com.valdevio.dallalia.feature.search.list

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.navigation2.HospitalNavigator
import app.search.model.AutoCompleteItem
import app.search.model.ListViewState
import app.search.model.SearchListItem
import app.search.model.SearchUiState
import backend.BackendStandIn
import com.valdevio.dallalia.shared.model.search.hospital.HospitalSearchRecentEntity
import com.valdevio.dallalia.ui.view.scheme.SchemeActivity
import componentsupport.ComponentSource
import java.time.Duration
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
import start.composeClick
import start.composeTexts
import app.search.CategoryDialogFragment
import com.valdevio.dallalia.feature.search.filter.SearchFilterActivity

/**
 * The hospital search list, opened through the component's search navigation: typing offers the
 * server's autocomplete, a searched keyword lists the hospitals that the server finds for it, and is kept
 * among the recent keywords. The results' category and filter buttons open the department
 * sheet and the filter screen; a keyword that finds nothing says so.
 */
@RunWith(PhoneTestRunner::class)
class SearchListActivityTest {

    private lateinit var backend: BackendStandIn
    /**
     * tearDown closes only the screen held here, so each test stores its search list controller in
     * this field.
     */
    private var controller: ActivityController<SearchListActivity>? = null

    @Before
    fun setUp() {
        backend = TestSession.startBackend()
    }

    @After
    fun tearDown() {
        // Close the Compose screen and let its last frame run (Compose's frame dispatcher is one per process).
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        TestSession.end(backend)
    }

    @Test
    fun aTypedKeywordListsTheHospitalsFoundAndIsKeptAmongTheRecentKeywords() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The application context is cast to ComponentSource to reach its component, and that
        // component is cast to HospitalEntryPoint to get the router. Either cast throws if the
        // component does not implement that type.
        val navigation = ((context as ComponentSource).component as HospitalNavigator.HospitalEntryPoint).getDeepLinkRouter()
        // With null, the list opens on its entry state, RECENT_KEYWORD, as the next assertions
        // show.
        val controller = Robolectric.buildActivity(SearchListActivity::class.java, navigation.searchListIntent(context, null)).setup()
        this.controller = controller
        // The provider is scoped to the activity, so it returns the same view model instance the
        // screen uses.
        val viewModel = ViewModelProvider(controller.get())[SearchListViewModel::class.java]
        // The entry screen: the active recommended keywords of the server.
        waitFor(stepMillis = 20) { viewModel.state.value.recommendListViewState == ListViewState.SHOW_DATA }
        assertEquals(SearchUiState.RECENT_KEYWORD, viewModel.state.value.searchUIState)
        assertEquals(2, viewModel.state.value.recommendKeywordList.size)

        // While typing, the server's matching hospital titles are offered.
        viewModel.sendAction(SearchAction.InputText("Clin"))
        // The wait is on the UI state switching to AUTO_COMPLETE rather than on the list, so an
        // earlier empty list is not taken for the answer.
        viewModel.sendAction(SearchAction.UpdateAutoComplete("Clin"))
        waitFor(stepMillis = 20) { viewModel.state.value.searchUIState == SearchUiState.AUTO_COMPLETE }
        // The items are cast because the state's list is typed more broadly than AutoCompleteItem.
        val offered = viewModel.state.value.autoCompleteList.map { it as AutoCompleteItem }
        // Compared as sets, so the order the server returns does not matter.
        assertEquals(setOf("Sunny Pediatric Clinic", "Green Leaf ENT Clinic"), offered.map { it.keyword }.toSet())
        assertEquals(setOf("HOSPITAL_TITLE"), offered.map { it.type }.toSet())

        viewModel.sendAction(SearchAction.InputText("Clinic"))
        // Enter submits the same keyword that was just typed, which starts the search.
        viewModel.sendAction(SearchAction.OnClickKeyboardEnter("Clinic"))
        waitFor(stepMillis = 20) { viewModel.state.value.searchHospitalListViewState == ListViewState.SHOW_DATA }

        val state = viewModel.state.value
        assertEquals(SearchUiState.RESULT_LIST, state.searchUIState)
        // A total of 2 matches the two titles asserted next.
        assertEquals(2, state.searchListTotalCount)
        assertEquals(
            setOf("Sunny Pediatric Clinic", "Green Leaf ENT Clinic"),
            state.searchHospitalList.map { (it as SearchListItem).title }.toSet()
        )
        // The recent keywords arrive after the results, so they get a wait of their own.
        waitFor(stepMillis = 20) { viewModel.state.value.recentKeywordList.isNotEmpty() }
        val recent = viewModel.state.value.recentKeywordList.map { it as HospitalSearchRecentEntity.Response }
        assertEquals(listOf("Clinic"), recent.map { it.keyword })
        // The type recorded for a typed keyword; the link test checks a different type for a
        // keyword that arrives by deep link.
        assertEquals("직접입력", recent.single().type)

        // Back from the results, once nothing is loading (back while loading leaves the screen), returns to the
        // entry screen, where the keyword is listed.
        waitFor(stepMillis = 20) { !viewModel.state.value.isLoading }
        // The assertions after this wait check that returning to the entry screen clears the
        // results and shows the recent list.
        viewModel.sendAction(SearchAction.OnPressBack)
        waitFor(stepMillis = 20) { viewModel.state.value.searchUIState == SearchUiState.RECENT_KEYWORD }
        assertTrue(viewModel.state.value.searchHospitalList.isEmpty())
        assertEquals(ListViewState.SHOW_DATA, viewModel.state.value.recentListViewState)
    }

    @Test
    fun aSearchResultLinkOpensTheListWithTheLinksKeywordSearched() {
        // A link opened while the app runs goes from the scheme screen through the hospital navigator's deep-link route.
        val scheme = Robolectric.buildActivity(
            SchemeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("dallalia://searchResult?queryString=ENT")))
        // Set before setup, so the scheme screen runs as if the app already has a task.
        shadowOf(scheme.get()).setIsTaskRoot(false)
        val schemeActivity = scheme.setup().get()
        // Drains every start the scheme screen made until the shadow returns null. single then
        // fails if there is no search list start or more than one.
        val started = generateSequence { shadowOf(schemeActivity).nextStartedActivity }.toList()
        val searchIntent = started.single { it.component?.className == SearchListActivity::class.java.name }

        // The captured intent is launched as its own activity, because the shadow only records
        // starts.
        val controller = Robolectric.buildActivity(SearchListActivity::class.java, searchIntent).setup()
        this.controller = controller
        val viewModel = ViewModelProvider(controller.get())[SearchListViewModel::class.java]
        waitFor(stepMillis = 20) { viewModel.state.value.searchHospitalListViewState == ListViewState.SHOW_DATA }

        val state = viewModel.state.value
        assertEquals(SearchUiState.RESULT_LIST, state.searchUIState)
        // The keyword comes from the link's queryString parameter.
        assertEquals("ENT", state.inputKeyWord)
        assertEquals("딥링크", state.searchType)
        assertEquals(listOf("Green Leaf ENT Clinic"), state.searchHospitalList.map { (it as SearchListItem).title })
    }

    /** The search list opened as the search navigation opens it, with [keyword] searched. */
    private fun search(keyword: String): SearchListViewModel {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val navigation = ((context as ComponentSource).component as HospitalNavigator.HospitalEntryPoint).getDeepLinkRouter()
        val controller = Robolectric.buildActivity(SearchListActivity::class.java, navigation.searchListIntent(context, null)).setup()
        this.controller = controller
        val viewModel = ViewModelProvider(controller.get())[SearchListViewModel::class.java]
        // Sends the same input-then-enter sequence as the typed-keyword test.
        viewModel.sendAction(SearchAction.InputText(keyword))
        viewModel.sendAction(SearchAction.OnClickKeyboardEnter(keyword))
        // Returns once the first results are shown; callers wait further for anything that loads
        // later.
        waitFor(stepMillis = 20) { viewModel.state.value.searchHospitalListViewState == ListViewState.SHOW_DATA }
        return viewModel
    }

    /**
     * Reads the current state on each call, so calling it again after a wait sees the updated
     * list.
     */
    private fun titles(viewModel: SearchListViewModel) = viewModel.state.value.searchHospitalList.map { (it as SearchListItem).title }

    @Test
    fun theFilterScreensChoicesKeepOnlyTheHospitalsThatHoldThem() {
        val viewModel = search("Clinic")
        assertEquals(2, viewModel.state.value.searchListTotalCount)
        // The filter screen's result: night care and a parking lot.
        viewModel.sendAction(SearchAction.UpdateFilter(hashMapOf("parking" to "true", "theme" to "theme-night")))
        // Waits for the count to drop from 2 to 1 once the filter map is applied.
        waitFor(stepMillis = 20) { viewModel.state.value.searchListTotalCount == 1 }
        assertEquals(listOf("Sunny Pediatric Clinic"), titles(viewModel))
    }

    @Test
    fun aDiseaseNameListsTheHospitalsThatTreatItUnderItsCard() {
        val viewModel = search("중이염")
        // The disease card is filled separately from the list, so the test waits on its name.
        waitFor(stepMillis = 20) { viewModel.state.value.disease.name == "중이염" }
        // containsAll allows other hospitals in the result as well.
        assertTrue(titles(viewModel).toString(), titles(viewModel).containsAll(listOf("Green Leaf ENT Clinic", "Maru Ear Nose Throat")))
        assertTrue("Riverside Family Medicine" !in titles(viewModel))
    }

    @Test
    fun theResultsOfferTheCategorySheetAndTheFilterScreenAndSayWhenNothingIsFound() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val navigation = ((context as ComponentSource).component as HospitalNavigator.HospitalEntryPoint).getDeepLinkRouter()
        val controller = Robolectric.buildActivity(SearchListActivity::class.java, navigation.searchListIntent(context, null)).setup()
        this.controller = controller
        val activity = controller.get()
        val viewModel = ViewModelProvider(activity)[SearchListViewModel::class.java]
        val root = activity.window.decorView
        viewModel.sendAction(SearchAction.InputText("ENT"))
        viewModel.sendAction(SearchAction.OnClickKeyboardEnter("ENT"))
        waitFor(stepMillis = 20) { "Green Leaf ENT Clinic" in composeTexts(root) }

        composeClick(root, "진료과목")
        // The category sheet is found through its fragment tag once it is shown.
        waitFor(stepMillis = 20) { activity.supportFragmentManager.findFragmentByTag("selected_category_name") is CategoryDialogFragment }
        composeClick(root, "필터")
        // peek leaves the start in place for the next line to consume and check.
        waitFor(stepMillis = 20) { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(SearchFilterActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        // A new search from the results screen replaces the list.
        viewModel.sendAction(SearchAction.InputText("없는병원"))
        viewModel.sendAction(SearchAction.OnClickKeyboardEnter("없는병원"))
        // startsWith is used so the test matches only the beginning of the empty-result message.
        waitFor(stepMillis = 20) { composeTexts(root).any { it.startsWith("검색 결과가 없어요.") } }
    }
}
