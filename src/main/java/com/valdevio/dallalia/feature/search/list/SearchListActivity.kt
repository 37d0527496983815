/*
 * Runs the hospital search list screen. It renders a Compose search bar and result list from
 * SearchListViewModel's state, and turns the view model's side effects into navigation, dialogs
 * and snackbars. User input leaves as SearchAction values through sendAction, and output returns
 * through state (read by the composables) and effects (consumed in setupNavigationEvents).
 * Filter-screen and category-dialog results come back through an activity-result launcher and a
 * fragment result listener and are sent in again as actions. In onCreate, injection runs before
 * super.onCreate, and the effect and event collectors start before OnViewCreated hands the launch
 * uri to the view model.
 */
package com.valdevio.dallalia.feature.search.list

import analytics.AnalyticsManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import app.search.CategoryDialogFragment
import com.valdevio.dallalia.feature.hospital.navigation.model.HospitalDetailPayload
import app.map.HospitalMapNavigation
import app.config.LocationSource
import app.core.EventHub
import app.core.SnackBarController
import app.navigation4.HospitalNavigation
import javax.inject.Inject
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.fragment.AccountRepository
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.search.collect.SearchBarContent
import app.search.collect.SearchListRouteContent
import app.search.model.AutoCompleteItem
import app.search.model.SearchListItem
import com.valdevio.dallalia.shared.model.search.hospital.HospitalSearchRecentEntity
import com.valdevio.dallalia.shared.model.search.hospital.RelateKeywordEntity
import com.valdevio.dallalia.shared.model.search.list.RecommendKeywordEntity
import search.SearchNavigation
import componentsupport.ComponentSource
import androidx.lifecycle.ViewModelProvider
import viewmodels.ViewModelFactoryHelper

class SearchListActivity : BaseActivity() {

    @Inject
    lateinit var themeConfig: LocationSource

    /**
     * Builds the intent for the filter screen that the result launcher opens.
     */
    @Inject
    lateinit var navigation: SearchNavigation

    /**
     * Builds the map screen intent for the NaviToMap effect.
     */
    @Inject
    lateinit var compatNavigation: HospitalMapNavigation

    /**
     * Supplies the login request dialog shown for ShowLoginDialog.
     */
    @Inject
    lateinit var loginNavigation: AccountRepository

    /**
     * Builds the hospital detail intent when a search result is opened.
     */
    @Inject
    lateinit var hospitalNavigation: HospitalNavigation

    /**
     * Supplies the referring screen name passed along with OnViewCreated.
     */
    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /**
     * Shows snackbars for ShowSnackBar effects, and its state also feeds the list content.
     */
    @Inject
    lateinit var snackBarHandler: SnackBarController

    /**
     * Obtained through viewModels(), which uses the overridden defaultViewModelProviderFactory
     * below.
     */
    private val viewModel: SearchListViewModel by viewModels()

    /**
     * Registered as a property initializer because registerForActivityResult has to be called
     * before the activity reaches STARTED, and every filter result is routed to handleQueryResult.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleQueryResult(it)
        }

    // Refreshes the address after a login or an address refresh event
    private fun observeSearchState() {
        // Both collectors run in lifecycleScope, so they stay active until the activity is
        // destroyed, even while it is in the background, and events whose flag is false are
        // ignored.
        EventHub.state
            .filterIsInstance<EventHub.Event.LoggedResult>()
            .onEach {
                if (it.isLogin) {
                    viewModel.sendAction(SearchAction.UpdateAddress)
                }
            }.launchIn(lifecycleScope)

        EventHub.state
            .filterIsInstance<EventHub.Event.FetchAddress>()
            .onEach {
                if (it.isRefresh) {
                    viewModel.sendAction(SearchAction.UpdateAddress)
                }
            }.launchIn(lifecycleScope)
    }

    /**
     * Acts only on RESULT_OK, so a cancelled filter screen leaves the filter as it was. With no
     * data or no extra, UpdateFilter(null) is still sent.
     */
    private fun handleQueryResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // API 33 and above use the typed overload, while older versions use the untyped call
            // with a safe cast, so a value that is not a HashMap becomes null.
            val selectedQueryMap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                result.data?.getSerializableExtra(
                    "selectedQueryMap",
                    HashMap::class.java
                )
            } else {
                result.data?.getSerializableExtra("selectedQueryMap") as? HashMap<*, *>
            }
            // The cast does not check the map's key or value types.
            @Suppress("UNCHECKED_CAST")
            viewModel.sendAction(SearchAction.UpdateFilter(selectedQueryMap as HashMap<String, Any>?))
        }
    }

    private fun setupNavigationEvents() {
        // flowWithLifecycle uses STARTED by default, so effect collection pauses when the activity
        // is stopped and resumes when it starts again.
        viewModel.effects
            .flowWithLifecycle(lifecycle)
            .onEach { effect ->
                when (effect) {
                    is SearchAction2.SideEffect.ShowSnackBar -> {
                        snackBarHandler.showSnackBar(effect.message)
                    }
                    SearchAction2.SideEffect.ShowLoginDialog -> {
                        loginNavigation.createRequestLoginDialog("").show(supportFragmentManager, "tag")
                    }
                    is SearchAction2.SideEffect.ShowCategoryDialog -> {
                        // The dialog tag matches the fragment result key that the listener below
                        // reads the chosen category from.
                        CategoryDialogFragment.newInstance(effect.selectedCategory)
                            .show(supportFragmentManager, "selected_category_name")
                    }
                    SearchAction2.SideEffect.NaviToBack -> {
                        finish()
                    }

                    SearchAction2.SideEffect.NaviToAddress -> {
                        startActivity(userNavigation.createAddressManagementIntent())
                    }

                    is SearchAction2.SideEffect.NaviToFilter -> {
                        // A null query map becomes empty, and each key and value is stringified,
                        // so an entry 1 to true is passed as "1" to "true".
                        resultLauncher.launch(
                            navigation.filterIntent(
                                this@SearchListActivity,
                                (effect.selectedQueryMap ?: emptyMap<String, String>()).entries
                                    .associate { it.key.toString() to it.value.toString() }
                            )
                        )
                    }

                    is SearchAction2.SideEffect.NaviToSearchResult -> {
                        // The detail payload joins the tapped item's id and title with the
                        // keyword, list position and keyword type that led to it.
                        startActivity(
                            hospitalNavigation.createDetailIntent(
                                this@SearchListActivity,
                                HospitalDetailPayload(
                                    effect.item.id,
                                    effect.item.title,
                                    effect.searchKeyword,
                                    effect.itemPosition,
                                    effect.keywordType
                                )
                            )
                        )
                    }

                    is SearchAction2.UpdateAction -> Unit

                    is SearchAction2.SideEffect.NaviToMap -> {
                        startActivity(
                            compatNavigation.createHospitalMapIntent(
                                effect.firstHospitalLatitude,
                                effect.firstHospitalLongitude,
                                @Suppress("UNCHECKED_CAST") (effect.queryMap as Map<String, Any>)
                            )
                        )
                    }
                }
            }.launchIn(lifecycleScope)

        // The listener is tied to this activity's lifecycle, so results are delivered only while
        // it is started. A missing string becomes "", which is still sent as UpdateCategory.
        supportFragmentManager.setFragmentResultListener(
            "selected_category_name",
            this@SearchListActivity
        ) { _, bundle ->
            val result = bundle.getString("selected_category_name") ?: ""
            viewModel.sendAction(SearchAction.UpdateCategory(result))
        }
    }

    companion object IntentFactory {
        /**
         * The uri may be null, and it is stored under the "uri" extra that onCreate reads back.
         */
        fun createIntent(context: Context, uri: Uri?): Intent {
            val intent = Intent(context, SearchListActivity::class.java)
            intent.putExtra("uri", uri)
            return intent
        }
    }

    /** The list's view model comes from the application's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactoryHelper.forActivity(this, super.defaultViewModelProviderFactory)

    /**
     * The effect and event collectors are set up before content is set and before OnViewCreated,
     * so effects triggered by the first action already have a consumer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ((application as ComponentSource).component as SearchListActivityInjector)
            .injectSearchListActivity(this)
        super.onCreate(savedInstanceState)

        setupNavigationEvents()
        observeSearchState()
        setContent {
            // Collection stops below STARTED, so the UI does not consume state while hidden.
            val state by viewModel.state.collectAsStateWithLifecycle()
            val snackBarState by snackBarHandler.state.collectAsStateWithLifecycle()
            // A single remembered FocusRequester is shared by the search bar and the list content,
            // so both act on the same focus target across recompositions.
            val focusRequester = remember { FocusRequester() }
            // The system back press goes to the view model, and the activity finishes only when
            // the view model emits NaviToBack.
            BackHandler { viewModel.sendAction(SearchAction.OnPressBack) }
            Column {
                // rememberUpdatedState gives the search bar State holders that always reflect the
                // latest keyword and empty flag.
                SearchBarContent(
                    viewModel,
                    rememberUpdatedState(state.inputKeyWord),
                    rememberUpdatedState(state.isEmptyKeyword),
                    remember { mutableStateOf(focusRequester) },
                ).renderSearchBar()
                // filterIsInstance keeps only SearchListItem entries, and the other lists below
                // are narrowed the same way, so entries of any other type are dropped.
                val hospitals = state.searchHospitalList.filterIsInstance<SearchListItem>()
                SearchListRouteContent(
                    paddingValues = PaddingValues(),
                    focusRequester = focusRequester,
                    viewModel = viewModel,
                    lazyListState = rememberLazyListState(),
                    searchItemList = hospitals,
                    snackBarController = snackBarHandler,
                    searchUiState = state.searchUIState,
                    totalCount = state.searchListTotalCount,
                    keyword = state.inputKeyWord,
                    query = state.category,
                    isLoading = state.isLoading,
                    recommendKeywordList = state.recommendKeywordList.filterIsInstance<RecommendKeywordEntity.Response>(),
                    recommendKeywordListViewState = state.recommendListViewState,
                    recentKeywordList = state.recentKeywordList.filterIsInstance<HospitalSearchRecentEntity.Response>(),
                    recentKeywordListViewState = state.recentListViewState,
                    autoCompleteList = state.autoCompleteList.filterIsInstance<AutoCompleteItem>(),
                    autoCompleteListViewState = state.autoCompleteListViewState,
                    relateKeywordList = state.relateKeywordList.filterIsInstance<RelateKeywordEntity.Response>(),
                    relateKeywordListViewState = state.relateKeywordListViewState,
                    resultTotal = state.searchListTotalCount,
                    isFilterApplied = state.isFiltered,
                    sortType = state.sortType,
                    hospitalListViewState = state.searchHospitalListViewState,
                    selectedDisease = state.disease,
                    diseaseListViewState = state.diseaseViewState,
                    nightBannerViewState = state.nightBannerViewState,
                    isDiseaseDialogVisible = state.isShowDiseaseDialog,
                    isSortDialogVisible = state.showSortDialog,
                    isOpenNow = state.isOpenNow,
                    isDeleteDialogVisible = state.isShowAllDeleteDialog,
                    snackBarState = snackBarState,
                )
            }
        }

        // Reads the uri with the same API 33 split as the filter result, so it is null when the
        // intent carries none.
        val uri =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra(
                "uri",
                Uri::class.java
            ) else {
                intent.getParcelableExtra<Uri>("uri")
            }

        // Starts the screen's loading with the launch uri and the referring screen name.
        viewModel.sendAction(
            SearchAction.OnViewCreated(
                uri = uri,
                refScreenName = analyticsManager.getRefScreenName()
            )
        )
    }
}
