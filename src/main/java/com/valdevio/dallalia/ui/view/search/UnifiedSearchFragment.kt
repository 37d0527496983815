/*
 * Runs a search screen that takes an optional query, preset sort and deep-link Uri from its
 * arguments, shows recent, recommended and paged result lists, and reloads results when the
 * category, sort, filter or location changes. A single SearchViewModel holds the search state; the
 * fragment sends user actions into it and reacts to its LiveData and Flow outputs by showing
 * dialogs, the keyboard or navigation. Location flows in a loop: fetchCurrentLocation hands
 * coordinates to the view model, the coordinates flow comes back to requestLocation for reverse
 * geocoding, and the region name is stored back in the view model. Login results are re-broadcast
 * locally and caught by this fragment's own receiver, which fetches the location again.
 * Subscriptions and receivers are set up in onViewCreated and torn down in onDestroyView; location
 * updates are registered in onResume and removed in onPause.
 */
package com.valdevio.dallalia.ui.view.search

import adapter.ChipAdapter
import adapter.DiseaseAdapter
import adapter.PagingAdapter
import adapter.ResultAdapter
import analytics.Analytics
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import click.ThrottledClickListener
import com.valdevio.dallalia.R
import com.valdevio.dallalia.component.RefreshRecyclerView
import com.valdevio.dallalia.domain.usecase.address.GetAddressUseCase
import com.valdevio.dallalia.presentation.common.rx.rxbus.RxBus
import com.valdevio.dallalia.presentation.common.rx.rxbus.model.FetchAddress
import com.valdevio.dallalia.presentation.enumeration.BottomSheetListType
import com.valdevio.dallalia.presentation.enumeration.FirebaseEventProperty
import com.valdevio.dallalia.presentation.enumeration.ListStatus
import com.valdevio.dallalia.presentation.enumeration.SearchSortType
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import com.valdevio.dallalia.presentation.model.FirebaseEventParams
import com.valdevio.dallalia.presentation.model.Hospital
import com.valdevio.dallalia.presentation.model.SimpleItem
import com.valdevio.dallalia.regecy.disease.entity.DiseaseForApp
import com.valdevio.dallalia.shared.model.address.Latitude
import com.valdevio.dallalia.shared.model.address.Longitude
import com.valdevio.dallalia.ui.dialog.SearchCategoryDialog
import com.jakewharton.rxbinding3.view.focusChanges
import config.AppConfigHolder
import dagger.hilt.android.AndroidEntryPoint
import databinding.DialogSearchDiseaseBinding
import databinding.FragmentUnifiedSearchBinding
import decoration.GridSpacingDecoration
import dialog.SearchDiseaseDialog
import dialog.SearchSortDialog
import extension.collector
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import listener.ListFragmentCallbacks
import listener.ListScrollListener
import location.LocationRegistrar
import location.LocationUpdateRegistry
import logging.Logger
import navigation.AppNavigator
import receiver.LoginReceiver
import util.DensityUtils
import util.GeoCodeLookup
import util.LocationProvider
import viewmodel.SearchParams
import viewmodel.SearchViewModel

@AndroidEntryPoint
class UnifiedSearchFragment : Hilt_UnifiedSearchFragment(),
    ListFragmentCallbacks {

    companion object {
        /**
         * The keys put here are the same keys onCreate and initCollectors read back, so renaming
         * one side breaks the handoff; a null query or uri is stored as absent and read back as
         * null.
         */
        fun newInstance(query: String?, presetSort: String, uri: Uri?) =
            UnifiedSearchFragment().apply {
                arguments = Bundle().apply {
                    putString("queryString", query)
                    putString("presetSort", presetSort)
                    putParcelable("uri", uri)
                }
            }
    }

    /**
     * Set once from the arguments in onCreate; a non-empty value decides in onViewCreated whether
     * a search runs at once or the input is focused instead.
     */
    private var queryString: String? = null
    private var sessionId: String? = null
    /**
     * Holds the most recent disease dialog; each selection replaces it with a new instance.
     */
    private var diseaseDialog: SearchDiseaseDialog? = null

    private val chipAdapter by lazy { ChipAdapter() }
    private val resultAdapter by lazy { ResultAdapter() }
    private val pagingAdapter by lazy { PagingAdapter() }
    private val searchViewModel: SearchViewModel by lazy {
        // The factory captures sessionId and sortType when this is first read, so both must be set
        // before that; onCreate parses sortType before the uri branch makes the first access.
        // getAddressUseCase must already be injected, which Hilt does before onCreate.
        ViewModelProvider(this, SearchParams(sessionId, sortType, chipAdapter, resultAdapter, getAddressUseCase)).get(SearchViewModel::class.java)
    }

    override val viewModel: SearchViewModel
        get() = searchViewModel

    /**
     * Defaults to ACCURACY and is replaced by the parsed preset sort in onCreate.
     */
    private var sortType = SearchSortType.ACCURACY
    /**
     * The order of this list is the order of the rows in the sort dialog.
     */
    private val sortOptions = listOf(
        SearchSortType.ACCURACY, SearchSortType.DISTANCE,
        SearchSortType.POPULAR, SearchSortType.REVIEW
    )

    private val locationProvider by lazy { LocationProvider(requireContext()) }
    private val localBroadcastManager by lazy { LocalBroadcastManager.getInstance(requireActivity()) }
    /**
     * Any broadcast this receiver gets re-fetches the location with directly = false, so a search
     * from the query or deep link does not run again.
     */
    private val loginReceiver by lazy { LoginReceiver { _ -> fetchCurrentLocation(false) } }

    @Inject
    lateinit var getAddressUseCase: GetAddressUseCase
    /**
     * Assigned in onResume and used in onPause; onResume always comes before onPause, so the
     * lateinit is set when it is read.
     */
    private lateinit var unRegistrar: LocationRegistrar

    // ================================================================
    //  Lifecycle
    // ================================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sessionId = AppConfigHolder.sessionId()
        trackScreen("검색 시작 페이지(추천검색어)")
        Analytics.logEvent("search_start")

        arguments?.let { args ->
            queryString = args.getString("queryString")
            // A missing or unknown preset name falls back to ACCURACY.
            sortType = parseSortTypeByName(args.getString("presetSort"))
            (args.getParcelable<Parcelable>("uri") as? Uri)?.let { uri ->
                searchViewModel.searchParams.addQueryFromUri(uri)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // The binding must be set before super.onCreateView, which returns the view from it.
        setBinding(
            DataBindingUtil.inflate<FragmentUnifiedSearchBinding>(
                inflater, R.layout.fragment_unified_search, container, false
            )
        )
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            viewModel = searchViewModel
            executePendingBindings()
        }

        // The calls below follow a fixed order: the receiver and RxBus subscription come first,
        // then lists, clicks, observers and collectors. All observers and collectors are attached
        // before fetchCurrentLocation(true) and initRefreshList, so they see what those produce.
        registerLoginReceiver()
        subscribeFetchAddress()
        setupRecyclerViews()
        setupClickListeners()
        initObservers()
        initCollectors()
        fetchCurrentLocation(true)
        initRefreshList()

        // With a query the search runs at once and the focus stream is never subscribed; without
        // one the input takes focus and keyboard handling follows its focus changes.
        if (!queryString.isNullOrEmpty()) {
            searchViewModel.search(queryString)
        } else {
            binding.includeSearchToolbarLayout.searchInput.run {
                requestFocus()
                // Debounces focus flips by 300 ms so fast toggling shows or hides the keyboard
                // only once. An error in the stream is turned into false, so the keyboard is
                // dismissed and the stream ends.
                addDisposable(focusChanges().debounce(300, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn { false }.subscribe(::onFocusChangedForSearch))
            }
        }

        // Re-applies the category held in the search params to the view model each time the view
        // is created.
        searchViewModel.updateCategory(searchViewModel.searchParams.getCategory())
    }

    override fun onResume() {
        super.onResume()
        registerLocationListener()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with registerLocationListener so location updates only reach the view model while
        // the fragment is resumed.
        unRegistrar.unregister()
    }

    override fun onDestroyView() {
        // The RxBus subscriptions and the receiver are released before releaseBinding, because
        // their callbacks touch the view model and binding.
        RxBus.unsubscribe(this)
        localBroadcastManager.unregisterReceiver(loginReceiver)
        releaseBinding()
        super.onDestroyView()
    }

    override fun onActivityResult(activityResultEvent: ActivityResultEvent) {
        super.onActivityResult(activityResultEvent)
        // Any result other than RESULT_OK is ignored for every request code.
        if (activityResultEvent.resultCode != Activity.RESULT_OK) return
        when (activityResultEvent.requestCode) {
            AppNavigator.REQUEST_LOGIN -> {
                // Re-broadcasts a successful login as a local "LOGIN" intent;
                // registerLoginReceiver listens for that action, so this fragment ends up in
                // fetchCurrentLocation(false).
                Intent("LOGIN").apply { putExtra("isLogin", true) }
                    .also { localBroadcastManager.sendBroadcast(it) }
            }
            // Returning from the filter screen reloads from the first page so the new filter
            // applies.
            AppNavigator.filterRequestCode() -> searchViewModel.loadPage()
        }
    }

    override fun onShown() {
        searchViewModel.onSearchShown()
    }

    // ================================================================
    //  ListFragmentCallbacks
    // ================================================================

    override fun getRecyclerView(): RefreshRecyclerView = binding.includeSearchResultLayout.searchResultList
    override fun onLoadMoreIfNeeded() = loadMoreIfNeeded()
    /**
     * Marks the list as loading more before asking for the page after the current one.
     */
    override fun loadMore() {
        setListStatus(ListStatus.LOADING_MORE)
        searchViewModel.loadPage(nextPage())
    }
    override fun reloadData() {
        // Unlike loadMore, loadPage is called with no page, so the list starts again from the
        // beginning.
        setListStatus(ListStatus.REFRESHING)
        searchViewModel.loadPage()
    }

    // ================================================================
    //  Setup
    // ================================================================

    private fun setupRecyclerViews() {
        binding.run {
            includeRecentSearchLayout.recentSearchList.run {
                setHasFixedSize(true)
                adapter = chipAdapter
            }

            includeSearchToolbarLayout.selectedFilterList.run {
                setHasFixedSize(true)
                adapter = resultAdapter
                // One pixel value is used for every spacing argument, so spacing stays even on
                // each side of the filter grid.
                val s = DensityUtils.SPACING.toPx().toInt()
                addItemDecoration(GridSpacingDecoration(s, s, s, resultAdapter))
            }

            includeRecommendSearchLayout.recommendSearchList.run {
                setHasFixedSize(true)
                adapter = DiseaseAdapter()
            }

            includeSearchResultLayout.searchResultList.run {
                recyclerView.run {
                    setHasFixedSize(true)
                    // A larger cache and no view animation keep rebinding and layout animation to
                    // a minimum while paging.
                    setItemViewCacheSize(20)
                    animation = null
                }
                // The listener takes this fragment as its ListFragmentCallbacks, which links
                // scrolling to onLoadMoreIfNeeded and loadMore above.
                addOnScrollListener(ListScrollListener(this@UnifiedSearchFragment))
                setAdapter(pagingAdapter)
            }
            pagingAdapter.bind(searchViewModel)
        }
    }

    private fun setupClickListeners() {
        binding.run {
            // Each button is wrapped in a 300 ms throttle, so double taps do not open two dialogs
            // or navigate twice.
            includeSearchResultLayout.isOpenBtn.setOnClickListener(ThrottledClickListener(300) { v ->
                v.isSelected = !v.isSelected
                searchViewModel.setOpen(v.isSelected)
            })
            includeSearchToolbarLayout.backBtn.setOnClickListener(ThrottledClickListener(300) {
                onDismissed()
                onBackPressed()
            })
            includeSearchToolbarLayout.searchCategoryBtn.setOnClickListener(ThrottledClickListener(300) {
                SearchCategoryDialog.newInstance(searchViewModel.category.value)
                    .show(childFragmentManager, SearchCategoryDialog::class.java.simpleName)
            })
            includeSearchToolbarLayout.searchRegionBtn.setOnClickListener(ThrottledClickListener(300) {
                showRegionPicker { navigator.openRegionPicker() }
            })
            includeSearchToolbarLayout.filterBtn.setOnClickListener(ThrottledClickListener(300) {
                navigator.searchFilter()
                    .show(searchViewModel.searchParams)
            })
        }

        // Tied to viewLifecycleOwner, so the listener is cleared with the view and set again on
        // each onViewCreated; it gets the category chosen in SearchCategoryDialog.
        childFragmentManager.setFragmentResultListener(
            "selectedCategory", viewLifecycleOwner, ::onCategorySelected
        )
    }

    private fun onCategorySelected(key: String, bundle: Bundle) {
        // A missing key gives null, which is still passed to updateCategory before the reload.
        val category = bundle.getString("selectedCategory")
        searchViewModel.updateCategory(category)
        searchViewModel.loadPage()
    }

    // ================================================================
    //  Observers / Collectors
    // ================================================================

    private fun initCollectors() {
        collector {
            launch {
                // When directly is true and a query exists, the query is fetched together with the
                // deep-link Uri from the arguments, which may be null. Every other case only
                // reloads the page. requireArguments cannot fail here, because a non-empty query
                // comes only from arguments.
                searchViewModel.searchResult.collect { directly ->
                    if (directly) {
                        if (!queryString.isNullOrEmpty()) {
                            val uri = requireArguments().getParcelable<Uri>("uri")
                            searchViewModel.fetchSearchResult(
                                queryString,
                                searchViewModel.searchParams.getValue("queryType"),
                                "딥링크", uri
                            )
                        } else {
                            searchViewModel.loadPage()
                        }
                    } else {
                        searchViewModel.loadPage()
                    }
                }
            }
            launch {
                // collectLatest drops a location fetch still being handled when a new emission
                // arrives.
                searchViewModel.fetchAddressFlow.collectLatest { fetchCurrentLocation(false) }
            }
            launch {
                // Unwraps the Latitude and Longitude values into plain doubles for reverse
                // geocoding.
                searchViewModel.coordinates.collect { (lat, lng) ->
                    requestLocation(lat.value, lng.value)
                }
            }
        }
    }

    private fun initObservers() {
        observeKeyword()
        observeSearchFocus()
        observeDeleteHistory()
        observeSearchState()
        observeDiseaseSelection()

        searchViewModel.hospitalSelected.observe(viewLifecycleOwner) { selected ->
            if (selected == true) {
                // Uses the first Hospital among the loaded items; if none is loaded yet, null is
                // passed to the chat launcher.
                val hospital = pagingAdapter.items.firstOrNull { it is Hospital } as? Hospital
                Logger.d("hospital : ${hospital?.title}")
                navigator.chat().launch(hospital, searchViewModel.searchParams)
            }
        }

        searchViewModel.sortDialogRequested.observe(viewLifecycleOwner) { requested ->
            if (requested == true) {
                // The current sort is matched by label; if sortTypeLive is still null, nothing is
                // preselected.
                SearchSortDialog(
                    currentContext(), BottomSheetListType.DEFAULT,
                    "정렬 필터",
                    sortOptions.map { SimpleItem(it.sortType) }.toList(),
                    searchViewModel.sortTypeLive.value?.sortType,
                    "필터 적용",
                    { label ->
                        val newSort = parseSortTypeByLabel(label as String)
                        Analytics.logEvent(
                            "search_sorting",
                            listOf(
                                FirebaseEventParams(
                                    FirebaseEventProperty.SEARCHLISTORDERBY,
                                    newSort.sortType
                                )
                            )
                        )
                        searchViewModel.setSortType(newSort)
                        // Reloads as a refresh so the new sort starts from the first page.
                        reloadData()
                    }
                ).show()
            }
        }
    }

    private fun observeSearchFocus() {
        searchViewModel.searchFocus.observe(viewLifecycleOwner) {
            if (it == true) {
                // findFocus returns the focused view inside the search input, so the keyboard
                // attaches to the view that has focus.
                showKeyboard(binding.includeSearchToolbarLayout.searchInput.findFocus())
            } else {
                onDismissed()
                binding.includeSearchToolbarLayout.searchInput.clearFocus()
            }
        }
    }

    private fun observeSearchState() {
        searchViewModel.searchState.observe(viewLifecycleOwner) {
            // True means the search is finished, and the screen closes the same way the back
            // button does.
            if (it == true) {
                onDismissed()
                onBackPressed()
            }
        }
    }

    private fun observeKeyword() {
        searchViewModel.keyword.observe(viewLifecycleOwner) {
            it?.let { message -> showMessage(message, 1) }
        }
    }

    private fun observeDiseaseSelection() {
        searchViewModel.diseaseSelected.observe(viewLifecycleOwner) {
            it?.let(::onDiseaseSelected)
        }
    }

    private fun onDiseaseSelected(disease: DiseaseForApp) {
        // Inflated with no parent because the dialog, not this fragment's layout, owns the view.
        val diseaseBinding = DataBindingUtil.inflate<DialogSearchDiseaseBinding>(
            LayoutInflater.from(currentContext()), R.layout.dialog_search_disease, null, false
        ).apply { setDisease(disease) }
        Logger.d("disease : $disease")
        diseaseDialog = SearchDiseaseDialog(
            currentContext(), diseaseBinding,
            DialogInterface.OnDismissListener { onDiseaseDialogDismissed() }
        )
        diseaseDialog?.show()
    }

    private fun onFocusChangedForSearch(focus: Boolean) {
        if (focus) showKeyboard(binding.includeSearchToolbarLayout.searchInput.findFocus())
        else onDismissed()
    }

    private fun observeDeleteHistory() {
        searchViewModel.deleteHistoryDialog.observe(viewLifecycleOwner) {
            if (it == true) {
                showConfirmDialog(
                    "최근 검색어를 모두 삭제하시겠습니까?", "확인",
                    ::onDeleteHistoryConfirmed,
                    "취소"
                )
            }
        }
    }

    // ================================================================
    //  Event handlers
    // ================================================================

    private fun onDeleteHistoryConfirmed(v: View) {
        searchViewModel.deleteHistory()
    }

    // ================================================================
    //  Location
    // ================================================================

    private fun registerLocationListener() {
        // Registered again on every resume because onPause always unregisters.
        unRegistrar = LocationUpdateRegistry.register(activity, searchViewModel)
    }

    private fun subscribeFetchAddress() {
        val disposable = RxBus.publishSubject.ofType(FetchAddress::class.java)
            .subscribe { searchViewModel.fetchAddress(it) }
        // Subscriptions are grouped per owner so RxBus.unsubscribe(this) can dispose them
        val disposables = RxBus.disposables[this]
            ?: CompositeDisposable().also { RxBus.disposables[this] = it }
        disposables.add(disposable)
    }

    private fun registerLoginReceiver() {
        val filter = IntentFilter().apply { addAction("LOGIN") }
        localBroadcastManager.registerReceiver(loginReceiver, filter)
    }

    private fun requestLocation(lat: Double, lng: Double) {
        GeoCodeLookup().run {
            // When the address lookup finds nothing, a second area lookup is tried. In both
            // branches the third-level area name of the first result becomes the region, or null
            // when the lookup returns no results.
            lookup(lat, lng) { geoCodes ->
                if (geoCodes.isEmpty()) {
                    lookupArea(lat, lng) { areaInfos ->
                        searchViewModel.setRegion(areaInfos.firstOrNull()?.region?.area3?.name)
                    }
                } else {
                    searchViewModel.setRegion(geoCodes.firstOrNull()?.area3?.name)
                }
            }
        }
    }

    private fun fetchCurrentLocation(directly: Boolean) {
        // The loading shown here is hidden only in the result or error callbacks, not in the
        // progress callback.
        showLoading()
        locationProvider.fetchLocation(
            { isFinished, _, _ ->
                if (bindingOrNull != null) binding.setLocationLoading(isFinished)
            },
            { isFinished, lat, lng ->
                if (bindingOrNull != null) {
                    hideLoading()
                    binding.setLocationLoading(isFinished)
                    // A fetch that is not finished falls back to the default location, so the view
                    // model always receives coordinates.
                    if (isFinished) {
                        searchViewModel.updateLocation(Latitude(lat), Longitude(lng), directly)
                    } else {
                        val defaultLoc = LocationProvider.getDefaultLocation()
                        searchViewModel.updateLocation(
                            Latitude(defaultLoc.latitude), Longitude(defaultLoc.longitude), directly
                        )
                    }
                }
            },
            { _ ->
                if (bindingOrNull != null) {
                    hideLoading()
                    binding.setLocationLoading(false)
                    val defaultLoc = LocationProvider.getDefaultLocation()
                    searchViewModel.updateLocation(
                        Latitude(defaultLoc.latitude), Longitude(defaultLoc.longitude), directly
                    )
                }
            }
        )
    }

    // ================================================================
    //  Misc
    // ================================================================

    private fun showKeyboard(view: View) {
        // Uses an implicit request, so the system may choose not to show the keyboard.
        ContextCompat.getSystemService(requireContext(), InputMethodManager::class.java)
            ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Matches enum names such as "DISTANCE"; null or any other string, including "ACCURACY", gives
     * ACCURACY.
     */
    private fun parseSortTypeByName(name: String?): SearchSortType = when (name) {
        SearchSortType.DISTANCE.name -> SearchSortType.DISTANCE
        SearchSortType.POPULAR.name -> SearchSortType.POPULAR
        SearchSortType.REVIEW.name -> SearchSortType.REVIEW
        else -> SearchSortType.ACCURACY
    }

    /**
     * Matches display labels from sortType, the same strings the sort dialog shows; an unknown
     * label falls back to ACCURACY.
     */
    private fun parseSortTypeByLabel(label: String?): SearchSortType = when (label) {
        SearchSortType.DISTANCE.sortType -> SearchSortType.DISTANCE
        SearchSortType.POPULAR.sortType -> SearchSortType.POPULAR
        SearchSortType.REVIEW.sortType -> SearchSortType.REVIEW
        else -> SearchSortType.ACCURACY
    }
}
