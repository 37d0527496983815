/*
 * Hosts the home screen: it installs the intelligence and content child fragments, shows or hides
 * its sections from shared activity-scoped view models, and forwards pull-to-refresh, banner
 * scroll position, address and location updates to those children as fragment results. Location
 * flows through it too: each emission of observeLocation requests permissions, refreshLocation
 * asks the location source for updates, and a resolvable failure starts a system dialog whose
 * result comes back through handleActivityResult. An RxBus FetchAddress subscription made in
 * onViewCreated only marks a pending recommendation refresh, which onResume applies, and
 * onDestroyView disposes it.
 */
package com.valdevio.dallalia.ui.view.main

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.binding3.ReceptionDetailBinding
import app.ui3.SingleClickListener
import com.valdevio.dallalia.presentation.common.rx.rxbus.RxBus
import com.valdevio.dallalia.ui.base.BaseFragment
import com.valdevio.dallalia.presentation.common.rx.rxbus.model.FetchAddress
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import com.valdevio.dallalia.shared.model.cdn.BannerEntity
import com.valdevio.dallalia.shared.model.location.LocationEntity
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import constants.LocationCodes
import app.home2.HomeContentFragment
import app.core.EventHub
import app.core.PermissionRequester
import componentsupport.ComponentSource
import dagger.hilt.android.AndroidEntryPoint
import lifecycleutil.launchWithLifecycle
import banner2.BannerViewModel
import banner2.RecommendHospitalViewModel
import app.home2.HomeViewModel2
import viewmodel2.PrescriptionViewModel
import intelligence.IntelligenceFragment
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.config.LocationSource
import app.medicalrecord.MedicalRecordSource
import app.navigation2.Navigator
import router.MainRouter
import app.ui.banner.BannerScrollListener
import bottomnav.BottomNavigationEnum

/**
 * Injected by Hilt and also by hand in onAttach, and takes its binding type and router type
 * through BaseFragment.
 */
@AndroidEntryPoint
class HomeFragment :
    BaseFragment<ReceptionDetailBinding, MainRouter>() {

    @Inject
    lateinit var locationManager: LocationSource

    @Inject
    lateinit var medicalRecordNavigation: MedicalRecordSource
    /**
     * Each of the four view models is scoped to the host activity, so its state is shared with
     * other fragments of that activity and outlives this fragment's view.
     */
    private val homeContentViewModel: HomeViewModel2 by activityViewModels()
    private val bannerViewModel: BannerViewModel by activityViewModels()
    private val recommendHospitalViewModel: RecommendHospitalViewModel by activityViewModels()
    private val homeViewModel: PrescriptionViewModel by activityViewModels()

    /**
     * Lazy because requireActivity() only works once the fragment is attached; first use happens
     * either in collectStates or in the permission launcher callback, both after attach. It is
     * built with refreshLocation as its callback.
     */
    private val permissionRequester by lazy {
        PermissionRequester(
            requireActivity(),
            PermissionRequester.LOCATION_PERMISSIONS,
            "위치",
            { refreshLocation() },
        )
    }


    /**
     * Built on each read because binding and viewLifecycleOwner belong to the current view; read
     * when setupMainViews installs it as the scroll listener.
     */
    private val bannerScrollListener: BannerScrollListener
        get() = run {
        // TOP banners report half-visibility to children under the "banner" key; BOTTOM banners
        // log exposure with topPosition; any other position is ignored.
        BannerScrollListener(binding, viewLifecycleOwner) { bannerPosition, topPosition, isHalfVisible ->
            when (bannerPosition) {
                BannerEntity.BannerPosition.TOP -> childFragmentManager.setFragmentResult(
                    "banner",
                    bundleOf("isHalfVisible" to isHalfVisible)
                )

                BannerEntity.BannerPosition.BOTTOM -> bannerViewModel.logExposure(topPosition)
                else -> {}
            }
        }
    }

    /**
     * Registered in a field initializer because registerForActivityResult must run before the
     * fragment is created; the grant map is passed back to permissionRequester.
     */
    private val activityResultLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
        ) { results ->
            permissionRequester.onPermissionResult(results)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The binding is set before super.onCreateView, which returns the view that BaseFragment
        // builds.
        setBinding(ReceptionDetailBinding.inflate(inflater, container, false))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onAttach(context: Context) {
        ((requireActivity().application as ComponentSource).component as HomeFragmentInjector)
            .injectHomeFragment(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setScreenName("홈")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The state variable is bound and pending bindings run at once, so the layout reflects
        // homeViewModel before the listeners and collectors below start.
        withBinding {
            it.state = homeViewModel
            it.executePendingBindings()
        }
        // Each new view adds one RxBus subscription, and onDestroyView removes it, so the two
        // calls stay paired.
        subscribeFetchAddress()
        setupMainViews(binding)
        setupClicks(binding)
        collectStates()
        setupFragmentResults()
    }

    override fun onResume() {
        super.onResume()
        // Applies any refresh that a FetchAddress event marked while the fragment was not resumed.
        recommendHospitalViewModel.flushPendingRefresh()
    }

    fun withBinding(body: (ReceptionDetailBinding) -> Unit) {
        // Runs the block immediately on the current binding; nothing is deferred.
        body(binding)
    }

    private fun collectStates() {
        viewLifecycleOwner.launchWithLifecycle {
            // The spinner is driven only by homeContentViewModel, so onRefreshListener never
            // clears it itself.
            launch { homeContentViewModel.state.map { it.isRefreshing }.collectLatest { binding.refreshLayout.isRefreshing = it } }
            // Each section is shown only while its list is non-empty; an empty emission hides the
            // frame.
            launch { recommendHospitalViewModel.uiState.collectLatest { binding.frameRecommendSection.isVisible = it.isNotEmpty() } }
            launch { bannerViewModel.bottomBanners.collectLatest { binding.frameBannerLinearSection.isVisible = it.isNotEmpty() } }
            launch { bannerViewModel.topBanners.collectLatest { binding.frameBannerSection.isVisible = it.isNotEmpty() } }
            launch {
                // On each event the location card is re-checked, children are told to fetch the
                // address, and recommendations are reloaded, in that order.
                recommendHospitalViewModel.eventFlow.collect {
                    binding.cardLocation.isVisible = locationManager.isEnabled()
                    childFragmentManager.setFragmentResult(
                        "address",
                        bundleOf("fetch_address" to LocationCodes.fetchAddressCode)
                    )
                    recommendHospitalViewModel.loadRecommendations()
                }
            }
            launch {
                // Every emission asks for location permissions again through the launcher
                // registered above.
                locationManager.observeLocation().collect { permissionRequester.requestPermissions(activityResultLauncher) }
            }
        }
    }

    private fun setupFragmentResults() {
        // Listens on the parent fragment manager; only a "selectType" of "Reselect" scrolls to the
        // top, and any other or missing value is ignored.
        setFragmentResultListener(BottomNavigationEnum.HOME.title) { _, bundle ->
            val selectType = bundle.getString("selectType")
            if (selectType == "Reselect") {
                binding.scrollContainer.smoothScrollTo(0, 0)
            }
        }
        childFragmentManager.setFragmentResultListener(
            "INTELLIGENCE_VISIBLE", viewLifecycleOwner
        ) { _, bundle ->
            binding.frameIntelligenceSection.isVisible = (bundle.getBoolean("INTELLIGENCE_VISIBLE", false))
        }
    }

    private fun setupClicks(binding: ReceptionDetailBinding) {
        binding.apply {
            cardLocation.setOnClickListener(
                SingleClickListener(
                    debounceMillis = 500,
                    onSingleClick = {
                        locationManager.stop()
                    }
                )
            )
        }
        binding.constraintTopCard.setOnClickListener(
            SingleClickListener(
                debounceMillis = 500,
                onSingleClick = {
                    val receptionEntity = homeViewModel.uiState.value.stickyItems.firstOrNull()
                    if (receptionEntity != null) {
                        startActivity(medicalRecordNavigation.createRecordDetailIntent(requireContext(), receptionEntity.id))
                    }
                }
            )
        )

    }

    private fun setupMainViews(binding: ReceptionDetailBinding) {
        binding.apply {
            refreshLayout.setOnRefreshListener(onRefreshListener)
            // replace swaps out whatever fragment already sits in each container, so a recreated
            // view gets one fresh child per container instead of stacked copies.
            childFragmentManager.beginTransaction()
                .replace(frameIntelligenceSection.id, IntelligenceFragment.newInstance()).commit()
            childFragmentManager.beginTransaction()
                .replace(frameContentSection.id, HomeContentFragment.newInstance())
                .commit()
            // The getter builds a new listener here, bound to this view's binding and lifecycle.
            scrollContainer.setOnScrollChangeListener(bannerScrollListener)
            cardLocation.isVisible = locationManager.isEnabled()
        }
    }

    // RxBus Subject에 Subscribe 하는 코드
    private fun subscribeFetchAddress() {
        val disposable: Disposable = RxBus.getPublishSubject().ofType(FetchAddress::class.java).subscribe {
            recommendHospitalViewModel.markPendingRefresh()
        }
        // Disposables are kept in RxBus keyed by this fragment; a CompositeDisposable is created
        // and stored the first time, then reused.
        val disposables = RxBus.getDisposables()[this] ?: CompositeDisposable().also { RxBus.getDisposables()[this] = it }
        disposables.add(disposable)
    }

    private val onRefreshListener = SwipeRefreshLayout.OnRefreshListener {
        // Refresh posts the hub event, reloads both banner lists, sends an empty "PULL_TO_REFRESH"
        // result to children, and reloads recommendations for the CURRENT location type.
        EventHub.post(EventHub.Event.ChannelTalkShutdown)
        bannerViewModel.loadTopBanners()
        bannerViewModel.loadBottomBanners()
        childFragmentManager.setFragmentResult("PULL_TO_REFRESH", bundleOf())
        recommendHospitalViewModel.loadRecommendations(LocationEntity.LocationType.CURRENT)

    }

    private fun refreshLocation() {
        // Success updates the card and notifies children; failure goes to handleLocationError.
        locationManager.requestLocationUpdates(
            onSuccess = { refreshLocationVisibility() },
            onFail = { exception -> handleLocationError(exception) }
        )
    }

    private fun refreshLocationVisibility() {
        binding.cardLocation.isVisible = locationManager.isEnabled()
        childFragmentManager.setFragmentResult("location_update", Bundle())
    }

    private fun handleLocationError(exception: Exception) {
        // Only a resolvable exception with RESOLUTION_REQUIRED starts the system dialog; every
        // other failure is dropped. The dialog's result returns through handleActivityResult under
        // resolutionRequestCode.
        if (exception is ResolvableApiException && exception.statusCode == CommonStatusCodes.RESOLUTION_REQUIRED) {
            exception.startResolutionForResult(
                requireActivity(),
                LocationCodes.resolutionRequestCode
            )
        }
    }

    override fun onActivityResultEvent(activityResultEvent: ActivityResultEvent) {
        super.onActivityResultEvent(activityResultEvent)
        when (activityResultEvent.requestCode) {
            // Returning from app settings re-checks the card whatever the result code was.
            Navigator.REQUEST_CODE_APP_SETTINGS -> binding.cardLocation.isVisible = locationManager.isEnabled()
            else -> {
                // Any other request code acts only on RESULT_OK, and only code 3294 is handled.
                when (activityResultEvent.resultCode) {
                    Activity.RESULT_OK -> {
                        when (activityResultEvent.requestCode) {
                            3294 -> Navigator.openMain(requireContext())
                        }
                    }
                }
            }
        }
    }

    override fun handleActivityResult(activityResultEvent: ActivityResultEvent) {
        when (activityResultEvent.resultCode) {
            Activity.RESULT_OK -> {
                when (activityResultEvent.requestCode) {
                    // A successful resolution may have enabled location, so the card visibility is
                    // read again.
                    LocationCodes.resolutionRequestCode -> binding.cardLocation.isVisible = locationManager.isEnabled()
                }
            }
        }
    }

    override fun onDestroyView() {
        // Disposes this fragment's RxBus subscriptions before the view goes away, so later
        // FetchAddress events no longer reach it.
        RxBus.unsubscribe(this)
        super.onDestroyView()
    }


    companion object {

        /**
         * Takes no arguments.
         */
        fun newInstance(): HomeFragment = HomeFragment()
    }
}
