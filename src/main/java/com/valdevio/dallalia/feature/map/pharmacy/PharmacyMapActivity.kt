/*
 * Runs a map screen that shows pharmacy markers, a pharmacy detail card and an expandable all-day
 * filter panel, all driven by PharmacyViewModel. User input and map callbacks become MapEvent
 * objects sent through viewModel.dispatch, and the view model answers in two ways: uiState fields
 * that are bound to views, and one-off PharmacyMapEffect values that this activity carries out on
 * the map, dialogs, permissions and animations. The map object arrives asynchronously, so every
 * effect that touches naverMap relies on OnMapReady being dispatched only after the field is
 * assigned. The panel animations report their start and end back to the view model, which uses
 * them to disable the filter button while one is running.
 */
package com.valdevio.dallalia.feature.map.pharmacy

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.ui.addSafeUpdateListener
import app.badge2.CategoryDialog
import app.badge2.ImageAdapter
import app.badge2.ListType
import app.map.pharmacy.PharmacyMapActivityBase
import com.valdevio.dallalia.feature.map.databinding.ActivityPharmacyMapBinding
import com.valdevio.dallalia.feature.map.pharmacy.PharmacyMapAction.PharmacyMapEffect
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.naver.maps.geometry.LatLng
import com.naver.maps.geometry.LatLngBounds
import com.naver.maps.map.LocationTrackingMode
import com.naver.maps.map.MapFragment
import com.naver.maps.map.NaverMap
import com.naver.maps.map.NaverMapSdk
import app.dialog2.showDescriptionSingleButtonDialog
import com.naver.maps.map.util.FusedLocationSource as MapLocationSource
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.config.LocationSource as LocationSettingsManager
import pharmacy.intent.ActivityLauncher as CompatInterface
import app.core.PermissionRequester
import ui.snackbar.BuiltSnackbar
import app.click.DebouncedClickListener
import app.click.DensityUtils

/**
 * Screen host whose binding is inflated by the base class; the injected fields are available by
 * the time onCreate runs its setup.
 */
class PharmacyMapActivity :
    PharmacyMapActivityBase<ActivityPharmacyMapBinding>(ActivityPharmacyMapBinding::inflate) {

    /**
     * Obtained through viewModels(), so the same instance is kept across configuration changes
     * while views and listeners are rebuilt.
     */
    internal val viewModel: PharmacyViewModel by viewModels()

    @Inject
    lateinit var locationManager: LocationSettingsManager

    @Inject
    lateinit var compatInterface: CompatInterface

    /**
     * Assigned only inside the getMapAsync callback; reading it earlier throws, which is why the
     * all-day click checks isInitialized.
     */
    private lateinit var naverMap: NaverMap
    /**
     * Lazy, so the permission helper is built on first use, when the activity and view model are
     * already usable.
     */
    private val sheet by lazy { createPlaceSheet() }
    /**
     * Registered as a field initializer so registration happens before the activity is started, as
     * the result API requires; results go straight to the permission helper.
     */
    private val permissionLauncher =
        this.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
        ) { granted ->
            sheet.onPermissionResult(granted)
        }
    /**
     * Holds the pending delayed collapse of the filter panel so a later panel effect can cancel
     * it.
     */
    private var searchJob: Job? = null

    /**
     * A single adapter instance is set on the badge list once and then fed new lists from uiState.
     */
    private val badgeAdapter = ImageAdapter()

    /**
     * Order matters: listeners first, then the map request, then observation; effects needing the
     * map only come after OnMapReady.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindClickListeners()
        initNaverMap()
        observeViewModel()
    }

    private fun observeViewModel() {
        // Each uiState field gets its own collector that runs only while the activity is at least
        // started, so views are refreshed again when it returns to the foreground.
        viewModel.uiState.map { it.title }.flowWithLifecycle(lifecycle).onEach { title ->
            binding.tvTitle.text = title
        }.launchIn(lifecycleScope)

        viewModel.uiState.map {
            it.pharmacyDetailInfo
        }.flowWithLifecycle(lifecycle).onEach { detailPharmacyMapInfo ->
            badgeAdapter.submitList(detailPharmacyMapInfo.badges)
            // Hides the badge row entirely when there are no badges instead of leaving an empty
            // list taking space.
            binding.rvBadge.isVisible = detailPharmacyMapInfo.badges.isNotEmpty()
            binding.tvPharmacyName.text = detailPharmacyMapInfo.title
            binding.tvSchedule.text = detailPharmacyMapInfo.schedule
            binding.tvDistance.text = detailPharmacyMapInfo.distance
            binding.tvAddress.text = detailPharmacyMapInfo.address
        }.launchIn(lifecycleScope)

        viewModel.uiState.map { it.isAllDayFilterSelected }.flowWithLifecycle(lifecycle).onEach {
            binding.layoutAllDay.isSelected = it
        }.launchIn(lifecycleScope)

        // Disables the filter button while the view model reports an animation, so a second tap
        // cannot start an overlapping resize.
        viewModel.uiState.map { it.isDuringAnimation }.flowWithLifecycle(lifecycle).onEach {
            binding.layoutAllDay.isEnabled = !it
        }.launchIn(lifecycleScope)

        viewModel.uiState.map { it.isDetailInfoVisible }.flowWithLifecycle(lifecycle).onEach {
            binding.detailArea.isVisible = it
        }.launchIn(lifecycleScope)

        // Effects are collected without flowWithLifecycle, so they are handled for as long as
        // lifecycleScope lives, including while stopped.
        viewModel.effectFlow.onEach { effect ->
            when (effect) {
                is PharmacyMapEffect.ShowMarkers -> {
                    // Attaching a marker to the map makes it visible; the click listener passes
                    // the current projection so the view model can work out screen positions.
                    effect.markers.forEach {
                        it.map = naverMap
                        it.setOnClickListener { _ ->
                            viewModel.dispatch(
                                MapEvent.ClickMarker(
                                    it,
                                    naverMap.projection
                                )
                            )
                            // Returning true marks the marker click as handled, so it is not
                            // passed on to the map click listener that dispatches ClickMap.
                            true
                        }
                    }
                }

                is PharmacyMapEffect.RemoveMarkers -> {
                    // Detaching by setting map to null removes the marker from the screen.
                    effect.markers.forEach {
                        it.map = null
                    }
                }

                is PharmacyMapEffect.ShowSnackBar -> {
                    BuiltSnackbar.Builder(binding.root)
                        .setMessage(effect.message)
                        .show()
                }

                is PharmacyMapEffect.StartAnimation -> {
                    // Expand shows the panel at once and drops any scheduled collapse; Timer
                    // restarts a 4000 ms countdown, so for example a Timer at 0 s followed by
                    // another at 3 s collapses the panel at 7 s, not 4 s.
                    when (effect.type) {
                        PanelState.Expand -> {
                            searchJob?.cancel()
                            showPanel(effect.type)
                        }

                        PanelState.Timer -> {
                            searchJob?.cancel()
                            // Launched in lifecycleScope, so the pending collapse is cancelled
                            // automatically when the activity is destroyed.
                            searchJob = lifecycleScope.launch {
                                delay(4000)
                                hidePanel(effect.type)
                            }
                        }
                    }
                }

                PharmacyMapEffect.Finish -> finish()
                is PharmacyMapEffect.MoveMapCamera -> {
                    naverMap.moveCamera(effect.cameraUpdate)
                }

                // The helper receives the launcher registered above; its result comes back through
                // onPermissionResult and ends in AllowLocationPermission or
                // DenyLocationPermission.
                PharmacyMapEffect.RequestLocationPermission -> sheet.requestPermissions(
                    permissionLauncher
                )

                is PharmacyMapEffect.ShowOverlapListDialog -> {
                    // The chosen item in the dialog is sent back as ClickMedicalItem, the same
                    // path a single selection follows.
                    CategoryDialog(this, ListType.Pharmacy, effect.pharmacies) {
                        viewModel.dispatch(MapEvent.ClickMedicalItem(it))
                    }.show()
                }

                // The dialog cannot be dismissed by back or outside taps, so its single button,
                // which closes the screen, is the only way out.
                PharmacyMapEffect.ShowLoadMapFailDialog -> showDescriptionSingleButtonDialog(
                    this,
                    "지도를 불러오지 못했습니다.\n잠시 후 다시 이용해주세요.",
                    "확인",
                    cancelable = false,
                ) {
                    finish()
                }

                // Success is reported to the view model; a failure is handled only when it can be
                // resolved by the user, in which case the system settings dialog is shown.
                PharmacyMapEffect.CheckLocationSettings -> locationManager.requestLocationUpdates(
                    onSuccess = {
                        viewModel.dispatch(MapEvent.CheckLocationSettingsSuccess)
                    },
                    onFail = { exception ->
                        when (exception) {
                            is ResolvableApiException -> {
                                // Other status codes and exception types are ignored, so no event
                                // reaches the view model for them.
                                if (exception.statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                                    exception.startResolutionForResult(this, 1001)
                                }
                            }
                        }
                    }
                )

                PharmacyMapEffect.ShowCurrentLocationMarker -> {
                    // Gives the map a location source with 1000 as its permission request code;
                    // NoFollow shows the current position marker without moving the camera along
                    // with it.
                    naverMap.locationSource = MapLocationSource(
                        this@PharmacyMapActivity,
                        1000
                    )
                    naverMap.locationTrackingMode = LocationTrackingMode.NoFollow
                }

                PharmacyMapEffect.SetCameraIdleListener -> {
                    // Each time the camera stops, the visible content bounds, centre and zoom are
                    // sent so the view model can load markers for that area; every
                    // SetCameraIdleListener effect adds one more listener.
                    naverMap.addOnCameraIdleListener {
                        val bounds = naverMap.contentBounds
                        val target = naverMap.cameraPosition.target
                        val zoom = naverMap.cameraPosition.zoom

                        viewModel.dispatch(
                            MapEvent.OnCameraIdle(
                                bounds,
                                target,
                                zoom
                            )
                        )
                    }
                }

                is PharmacyMapEffect.NaviToPharmacyDetail -> {
                    // The detail screen intent is built by the injected launcher from the pharmacy
                    // id carried by the effect.
                    startActivity(
                        compatInterface.run {
                            createIntent(
                                effect.id
                            )
                        }
                    )
                }
            }
        }.launchIn(lifecycleScope)
    }

    private fun initNaverMap() {
        // Authentication failures of the map SDK are handed to the view model, which can then
        // react, for example with the load failure dialog.
        NaverMapSdk.getInstance(this).setOnAuthFailedListener { exception ->
            viewModel.dispatch(MapEvent.OnAuthFailedMap(exception))
        }

        // The extent box limits how far the camera can pan, and minZoom 6.5 limits how far out it
        // can zoom; the built-in map controls are turned off.
        binding.mapContainer.getFragment<MapFragment>()
            .getMapAsync { map ->
                map.extent =
                    LatLngBounds(
                        LatLng(32.136, 124.393),
                        LatLng(39.016, 131.873)
                    )
                map.uiSettings.isCompassEnabled = false
                map.uiSettings.isZoomControlEnabled = false
                map.uiSettings.isLocationButtonEnabled = false
                map.uiSettings.isScaleBarEnabled = false
                map.minZoom = 6.5

                // The field is set before OnMapReady is dispatched, so effects issued in response
                // can use naverMap safely.
                naverMap = map
                naverMap.setOnMapClickListener { _, _ ->
                    viewModel.dispatch(MapEvent.ClickMap)
                }
                viewModel.dispatch(MapEvent.OnMapReady)
            }
    }

    private fun bindClickListeners() {
        // Every button uses a 500 ms debounce so rapid repeated taps send at most one event per
        // window.
        binding.ivClose.setOnClickListener(
            DebouncedClickListener(500) {
                viewModel.dispatch(MapEvent.ClickCloseButton)
            }
        )

        binding.cvLocation.setOnClickListener(
            DebouncedClickListener(500) {
                viewModel.dispatch(MapEvent.ClickCurrentLocationButton)
            }
        )

        binding.layoutAllDay.setOnClickListener(
            DebouncedClickListener(500) {
                // Taps before the map is ready are dropped because the filter request needs the
                // current bounds, centre and zoom.
                if (::naverMap.isInitialized) {
                    val bounds = naverMap.contentBounds
                    val target = naverMap.cameraPosition.target
                    val zoom = naverMap.cameraPosition.zoom
                    viewModel.dispatch(
                        MapEvent.ClickAllDayFilterButton(
                            bounds,
                            target,
                            zoom
                        )
                    )
                }
            }
        )

        binding.detailArea.setOnClickListener(
            DebouncedClickListener(500) {
                viewModel.dispatch(MapEvent.ClickPharmacyDetailInfo)
            }
        )

        // A wrapping row flexbox lets badges flow onto further lines instead of scrolling
        // sideways.
        binding.rvBadge.run {
            adapter = badgeAdapter
            FlexboxLayoutManager(this@PharmacyMapActivity).apply {
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.FLEX_START
                flexWrap = FlexWrap.WRAP
            }.also {
                layoutManager = it
            }
        }
    }

    /**
     * The permission helper reports its outcome as MapEvent values, so the view model decides what
     * to do after a grant or a denial.
     */
    private fun createPlaceSheet() = PermissionRequester(
        activity = this,
        permissions = PermissionRequester.LOCATION_PERMISSIONS,
        permissionName = "위치",
        onGranted = {
            viewModel.dispatch(MapEvent.AllowLocationPermission)
        },
        onDenied = {
            viewModel.dispatch(MapEvent.DenyLocationPermission)
        }
    )

    /**
     * Shrinks the filter panel from its current width to 48 dp while fading its label from 1 to 0,
     * both over 500 ms.
     */
    private fun hidePanel(panel: PanelState) {
        val startWidthMap = binding.layoutAllDay.width
        val endWidthMap = DensityUtils.dpToPx(48)
        val sizeAnim = ValueAnimator.ofInt(startWidthMap, endWidthMap).apply {
            duration = 500
            addSafeUpdateListener(
                block = {
                    applyPanelWidthCollapse(it)
                }
            )
        }

        val alphaAnim = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 500
            addSafeUpdateListener(
                block = {
                    applyAlphaCollapse(it)
                }
            )
        }

        // The set's start dispatches StartAnimation and its end dispatches EndAnimation with the
        // panel state, which brackets the disabled period of the filter button.
        AnimatorSet().apply {
            playTogether(sizeAnim, alphaAnim)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    viewModel.dispatch(MapEvent.StartAnimation)
                }

                override fun onAnimationEnd(animation: Animator) {

                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    viewModel.dispatch(MapEvent.EndAnimation(panel))
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
        }.start()
    }

    /**
     * Grows the panel from whatever width it has now to 120 dp, so an expand that interrupts a
     * collapse halfway continues from that middle width.
     */
    private fun showPanel(panel: PanelState) {
        val startWidthMap = binding.layoutAllDay.width
        val endWidthMap = DensityUtils.dpToPx(120)
        val sizeAnim = ValueAnimator.ofInt(startWidthMap, endWidthMap).apply {
            duration = 500
            addSafeUpdateListener(
                block = {
                    applyPanelWidthExpand(it)
                }
            )
        }

        // Fades the label in from 0 to 1 over the same 500 ms as the width change, so both finish
        // together.
        val alphaAnim = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 500
            addSafeUpdateListener(
                block = {
                    applyAlphaExpand(it)
                }
            )
        }

        AnimatorSet().apply {
            playTogether(sizeAnim, alphaAnim)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    viewModel.dispatch(MapEvent.StartAnimation)
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })

            // EndAnimation carries the panel state so the view model knows which transition has
            // finished.
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    viewModel.dispatch(MapEvent.EndAnimation(panel))
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
        }.start()
    }

    /*****************************
     * Helper Functions
     *****************************/
    private fun applyPanelWidthCollapse(animator: ValueAnimator) {
        // Writing the animated pixel width into the layout params takes effect only after
        // requestLayout.
        val layoutParams = binding.layoutAllDay.layoutParams
        layoutParams.width = animator.animatedValue as Int
        binding.layoutAllDay.requestLayout()
    }

    private fun applyAlphaCollapse(animator: ValueAnimator) {
        // The label alpha follows the animated fraction, for example 0.5 halfway through a 500 ms
        // fade.
        binding.tvAllDay.alpha = animator.animatedValue as Float
        binding.layoutAllDay.requestLayout()
    }

    private fun applyPanelWidthExpand(animator: ValueAnimator) {
        val layoutParams = binding.layoutAllDay.layoutParams
        layoutParams.width = animator.animatedValue as Int
        binding.layoutAllDay.requestLayout()
    }

    private fun applyAlphaExpand(animator: ValueAnimator) {
        binding.tvAllDay.alpha = animator.animatedValue as Float
        binding.layoutAllDay.requestLayout()
    }

    /**
     * Builds an explicit intent for opening this screen; no extras are added.
     */
    companion object {
        fun createIntent(context: Context) =
            Intent(context, PharmacyMapActivity::class.java)
    }
}
