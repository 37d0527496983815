/*
 * Shows hospitals on a Naver map and returns the launch URI to the calling activity when the user
 * leaves. onCreate reads the URI, onCreateView inflates the binding, and onViewCreated wires the
 * map, the click flows and the observers, in that order. The ViewModel is both the presenter and
 * the camera listener: it drives markers, the hospital card and the overlap dialog through
 * LiveData. Location permission, settings resolution and the first camera move go through
 * locationManager and locationPicker. The map starts at the coordinates from the arguments, or at
 * the last known location when those are zero.
 */
package com.valdevio.dallalia.ui.view

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.valdevio.dallalia.base.BaseActivity
import com.valdevio.dallalia.presentation.common.rx.rxbus.RxBus
import com.valdevio.dallalia.presentation.common.rx.rxbus.model.FetchAddress
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import com.valdevio.dallalia.presentation.model.Hospital
import com.valdevio.dallalia.presentation.model.Hospital as MarkerEntity
import com.valdevio.dallalia.shared.model.location.LocationEntity
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.naver.maps.geometry.LatLng
import com.naver.maps.geometry.LatLngBounds
import com.naver.maps.map.LocationTrackingMode
import com.naver.maps.map.NaverMap
import com.naver.maps.map.OnMapReadyCallback
import viewflow.clicks
import app.core.EventHub
import app.core.PermissionRequester
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding3.MedicalMapBinding
import app.dialog.SelectionListDialog
import ui.showToast
import app.global.AppGlobals
import app.hospitalmap.HospitalMapViewModel
import app.hospitalmap.MapViewModelFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import listener.ItemClickListener
import app.config.LocationSource as LocationManager
import logging.Logger2
import app.helpers.MapGeometry
import app.map.marker.MarkerFacade
import constants.LocationCodes
import app.di.LayoutIds
import com.naver.maps.map.util.FusedLocationSource

@SuppressLint("CheckResult")
@AndroidEntryPoint
class SearchHospitalMapFragment : Hilt_SearchHospitalMapFragment(), OnMapReadyCallback {

    @Inject
    lateinit var locationManager: LocationManager

    /**
     * Assigned in onCreateView; touching it before then throws, and most methods below depend on
     * it.
     */
    private lateinit var binding: MedicalMapBinding

    /**
     * Replaced by each showOverlapMarkers call and dismissed by dismissListDialog.
     */
    private var listDialog: SelectionListDialog? = null
    private var naverMap: NaverMap? = null
    /**
     * Created in up to four places and attached to the map as its location source; onDestroyView
     * clears it so requestLocationUpdates builds a new one.
     */
    private var locationTracker: FusedLocationSource? = null
    /**
     * Read from the "uri" argument in onCreate and handed back as the result Intent data, which
     * may be null.
     */
    private var resultUri: Uri? = null
    private var sessionKey: String? = null

    /**
     * Null when the "queryMap" argument is missing or is not a Map.
     */
    val queryMap: Map<String, Any>? by lazy {
        requireArguments().getSerializable("queryMap") as? Map<String, Any>
    }

    /**
     * ViewModel 을 lazy 초기화하여 필요한 의존성을 안전하게 전달한다.
     */
    val viewModel: HospitalMapViewModel by lazy {
        // The first access reads latitude, longitude and queryMap, so arguments must be set and
        // locationManager injected by then. The first access happens in onCreate when a URI was
        // passed, otherwise in onViewCreated.
        ViewModelProvider(
            this,
            MapViewModelFactory(
                domainLocationManager = locationManager,
                markerBitmap = MarkerFacade(baseContext()),
                centerLat = latitude,
                centerLng = longitude,
                options = queryMap
            )
        )[HospitalMapViewModel::class.java]
    }

    val latitude: Double by lazy {
        // getDouble returns 0.0 for a missing key, so both a missing value and an explicit 0.0
        // fall back to locationManager. For example, no "latitude" argument gives
        // locationManager.latitude.
        if (requireArguments().getDouble("latitude") == 0.0) locationManager.latitude else requireArguments().getDouble(
            "latitude"
        )
    }

    /**
     * Same fallback as latitude: 0.0 or a missing key uses locationManager.longitude.
     */
    val longitude: Double by lazy {
        if (requireArguments().getDouble("longitude") == 0.0) locationManager.longitude else requireArguments().getDouble(
            "longitude"
        )
    }

    private fun setupClickListeners() {
        // Flow debounce(500) waits 500 ms with no further click before emitting, so a burst of
        // taps finishes only once.
        binding.backButton.clicks()
            .debounce(500)
            .onEach { finishWithResult() }
            .catch { it.printStackTrace() }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Taps are ignored unless loadingState is true, which matches the isEnabled binding set in
        // observeViewModel.
        binding.imageView.clicks()
            .onEach { if (viewModel.loadingState.value == true) locationPicker.requestPermissions(permissionLauncher) }
            .catch { it.printStackTrace() }.launchIn(viewLifecycleOwner.lifecycleScope)


        binding.floatingButton.clicks()
            .debounce(500)
            .onEach { finishWithResult() }
            .catch { it.printStackTrace() }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private val koreaBounds = LatLngBounds(LatLng(32.136, 124.393), LatLng(39.016, 131.873))
    /**
     * Lazy, so requireActivity is called only on first use. A grant leads to
     * requestLocationUpdates.
     */
    private val locationPicker by lazy {
        PermissionRequester(
            requireActivity(),
            PermissionRequester.LOCATION_PERMISSIONS,
            "위치",
            onGranted = {
                requestLocationUpdates()
            }
        )
    }
    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the fragment is created. Results go back to locationPicker.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        locationPicker.onPermissionResult(permissions)
    }
    /**
     * Makes sure the location source is attached only once, whether onMapReady or the
     * mapReadyState observer gets there first.
     */
    private var needsInitialLocation = true

    /**
     * The MapView needs onCreate before getMapAsync. The callback arrives later in onMapReady.
     */
    fun initMapView(savedInstanceState: Bundle?) {
        binding.mapView.apply {
            onCreate(savedInstanceState)
            getMapAsync(this@SearchHospitalMapFragment)
        }
    }

    /**
     * ViewModel 상태를 구독해 UI 갱신과 지도 컨트롤을 담당한다.
     */
    fun observeViewModel(savedInstanceState: Bundle?) {
        // The location button is enabled only while loadingState is exactly true; null counts as
        // false.
        viewModel.loadingState.observe(viewLifecycleOwner) {
            binding.imageView.isEnabled = it == true
        }
        viewModel.searchFinishedEvent.observe(viewLifecycleOwner) {
            if (it == true) onSearchFinished()
        }
        viewModel.markerSelectedState.observe(viewLifecycleOwner) {
            if (it == true) binding.mapView.onResume()
        }
        viewModel.cameraMoveState.observe(viewLifecycleOwner) {
            if (it == true) binding.mapView.onPause()
        }
        // Attaches the location source once the ViewModel reports the map ready, unless onMapReady
        // already did so.
        viewModel.mapReadyState.observe(viewLifecycleOwner) { ready ->
            if (ready != null && ready.isReady && needsInitialLocation) {
                needsInitialLocation = false
                locationTracker = FusedLocationSource(this@SearchHospitalMapFragment, 100)
                naverMap?.locationSource = locationTracker
            }
        }
        viewModel.selectedHospitalState.observe(viewLifecycleOwner) { showHospitalInfo(it) }
        // Picking a row forwards its index to the ViewModel and closes the dialog.
        viewModel.hospitalListEvent.observe(viewLifecycleOwner) { list ->
            showOverlapMarkers(list) { v, i ->
                viewModel.onHospitalItemSelected(i)
                dismissListDialog()
            }
        }
        viewModel.noResultMessage.observe(viewLifecycleOwner) { showToast(requireContext(), it) }
        // Each location emission asks for permissions again. Collection runs while the view
        // lifecycle is at least CREATED.
        viewLifecycleOwner.lifecycleScope.launch {
            locationManager.observeLocation()
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.CREATED)
                .collect {
                    locationPicker.requestPermissions(permissionLauncher)
                }
        }
    }

    override fun onActivityResultEvent(activityResultEvent: ActivityResultEvent) {
        super.onActivityResultEvent(activityResultEvent)
        viewModel.onActivityResult(activityResultEvent)
    }

    /**
     * baseContext must be a BaseActivity, or the cast throws. The camera listeners are removed
     * before the map resources are released and the base class finishes.
     */
    override fun finishWithResult() {
        prepareForExit()
        (baseContext() as BaseActivity).let {
            it.setResult(Activity.RESULT_OK, Intent().apply {
                this.data = resultUri
            })
            viewModel.clearBoundsQuery()
            naverMap?.removeOnCameraChangeListener(viewModel)
            naverMap?.removeOnCameraIdleListener(viewModel)
            releaseMapResources()
            super.finishWithResult()
        }
    }

    /**
     * On success, fetches the current location and centres the camera at zoom 16. On failure, it
     * may show the system settings dialog.
     */
    fun requestLocationUpdates() {
        locationManager.requestLocationUpdates(onSuccess = {
            // 위치 요청 성공 시 최신 위치를 받아 지도 상태를 갱신한다.
            viewLifecycleOwner.lifecycleScope.launch {
                // A failed fetch is only printed, so the camera stays where it was.
                runCatching {
                    withContext(Dispatchers.Main) {
                        locationManager.fetchLocation(LocationEntity.LocationType.CURRENT)
                    }
                }.onSuccess {
                    // Rebuilds the tracker when onDestroyView has cleared it.
                    if (locationTracker == null) {
                        locationTracker = FusedLocationSource(this@SearchHospitalMapFragment, 100)
                        naverMap?.locationSource = locationTracker
                    }
                    val latLng = LatLng(
                        locationManager.latitude,
                        locationManager.longitude
                    )
                    viewModel.moveCameraWithZoom(latLng, 16f)
                    viewModel.postMapReady(latLng)
                    // Address refreshes are posted on both RxBus and EventHub.
                    RxBus.post(FetchAddress())
                    EventHub.post(EventHub.Event.FetchAddress())
                }.onFailure {
                    it.printStackTrace()
                }
            }
        }, onFail = { exception ->
            // 위치 설정 변경이 필요한 경우 해결 화면을 띄운다.
            if (exception is ResolvableApiException && exception.statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                exception.startResolutionForResult(requireActivity(), LocationCodes.resolutionRequestCode)
            }
        })
    }

    /**
     * Runs after getMapAsync. It stores the map in both the ViewModel and the field, limits
     * panning to koreaBounds, and applies the UI settings before the first camera move.
     */
    override fun onMapReady(@NonNull naverMap: NaverMap) {
        Logger2.log("on map ready : " + SearchHospitalMapFragment::class.java.simpleName + " , latitude: $latitude ,longitude:$longitude")
        viewModel.setNaverMap(naverMap)
        this.naverMap = naverMap
        naverMap.extent = koreaBounds
        // When locationManager reports itself disabled, the tracker is attached here instead of
        // waiting for the mapReadyState observer.
        if (!locationManager.isEnabled() && needsInitialLocation) {
            needsInitialLocation = false
            locationTracker = FusedLocationSource(this, 100)
            naverMap.locationSource = locationTracker
        }
        naverMap.locationTrackingMode = LocationTrackingMode.NoFollow
        naverMap.uiSettings.isCompassEnabled = false
        naverMap.uiSettings.isZoomControlEnabled = false
        naverMap.uiSettings.isLocationButtonEnabled = false
        // Zooming out below MapGeometry.defaultZoom is blocked.
        naverMap.minZoom = MapGeometry.defaultZoom.toDouble()
        naverMap.uiSettings.isScaleBarEnabled = false
        // Starts the camera at the argument coordinates or the fallback location.
        viewModel.moveCameraWithZoom(LatLng(latitude, longitude), 16.0f)
        // Registered here and removed in finishWithResult.
        naverMap.addOnCameraChangeListener(viewModel)
        naverMap.addOnCameraIdleListener(viewModel)
        scheduleCollapse()
    }

    override fun onCreate(@Nullable savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sessionKey = AppGlobals.locale
        resultUri = arguments?.getParcelable<Parcelable>("uri") as? Uri
        // Merges the URI's query into the ViewModel's query map together with the current
        // location. This is the earliest access to viewModel.
        resultUri?.let { viewModel.getQueryMap().addQueryFromUri(it, locationManager.latitude, locationManager.longitude) }
        setupToolbar()
        setToolbarTitle("병원지도")
    }

    override fun onCreateView(
        @NonNull inflater: LayoutInflater,
        @Nullable container: ViewGroup?,
        @Nullable savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate(
            inflater,
            LayoutIds.searchHospitalMap, container, false
        )
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    /**
     * The MapView is destroyed before the base class tears the view down. The tracker is dropped
     * because it belongs to this view.
     */
    override fun onDestroyView() {
        binding.mapView.onDestroy()
        locationTracker = null
        super.onDestroyView()
    }

    /**
     * Each lifecycle override below forwards the same event to the MapView, which needs them to
     * render and free resources.
     */
    override fun onLowMemory() {
        binding.mapView.onLowMemory()
        super.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onSaveInstanceState(@NonNull outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.mapView.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        binding.mapView.onStart()
    }

    override fun onStop() {
        super.onStop()
        binding.mapView.onStop()
    }

    override fun onViewCreated(@NonNull view: View, @Nullable savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setPresenter(viewModel)
        initMapView(savedInstanceState)
        setupClickListeners()
        observeViewModel(savedInstanceState)
        // The tracker is created early only when both fine and coarse location are already
        // granted.
        if (ContextCompat.checkSelfPermission(
                baseContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                baseContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            locationTracker = FusedLocationSource(this, 100)
        }
    }

    /**
     * A non-null hospital fills the card and slides it into view. Null shifts it down by its own
     * height, for example 120 px for a 120 px card.
     */
    fun showHospitalInfo(hospital: Hospital?) {
        hospital?.let {
            binding.listItemView.setData(it)
            binding.contentLayout.translationY = 0f
        } ?: run {
            binding.contentLayout.translationY = binding.listItemView.height.toFloat()
        }
    }

    /**
     * Does nothing when no dialog exists or it is already hidden.
     */
    fun dismissListDialog() {
        listDialog?.let {
            if (it.isShowing) it.dismiss()
        }
    }

    /**
     * A null list shows nothing. Each call builds a new dialog and replaces the stored reference.
     */
    fun showOverlapMarkers(overlapMarkers: List<MarkerEntity>?,itemClickListener: ItemClickListener) {
        overlapMarkers?.let {
            listDialog = SelectionListDialog(baseContext(), it, itemClickListener)
            listDialog?.show()
        }
    }


    /**
     * After 4 seconds, collapses the floating button on the main thread.
     */
    fun scheduleCollapse() {
        Observable.timer(4, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { binding.floatingButton.setCollapse() }
    }

    companion object

}
