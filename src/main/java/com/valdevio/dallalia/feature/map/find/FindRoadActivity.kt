/*
 * Shows a destination on a map and hands routing off to external map, navigation or taxi apps. The
 * activity forwards every user action and map callback to FindRoadViewModel as a FindRoadEvent,
 * then carries out the MapFindEffect.MapAction values the view model emits in handleEffect. Events
 * start from onCreate, which reads the payload from the intent, and from onMapReady, which stores
 * the NaverMap that most map effects then use. Location permission and location-settings results
 * come back through the permission launcher and onActivityResult, and are also sent to the view
 * model as events.
 */
package com.valdevio.dallalia.feature.map.find

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import map.find.injection.FindRoadBaseActivity
import com.valdevio.dallalia.feature.map.databinding.ActivityFindRoadBinding
import com.valdevio.dallalia.feature.map.navigation.payload.FindRoadPayload
import com.valdevio.dallalia.feature.map.navigation.payload.FindRoadType
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.kakao.sdk.navi.NaviClient
import com.kakao.sdk.navi.model.CoordType
import com.kakao.sdk.navi.model.Location
import com.kakao.sdk.navi.model.NaviOption
import com.kakao.sdk.navi.model.RpOption
import com.kakao.sdk.navi.model.VehicleType
import com.naver.maps.geometry.LatLng
import com.naver.maps.geometry.LatLngBounds
import com.naver.maps.map.CameraPosition
import com.naver.maps.map.CameraUpdate
import com.naver.maps.map.LocationTrackingMode
import com.naver.maps.map.MapFragment
import com.naver.maps.map.NaverMap
import com.naver.maps.map.NaverMapSdk
import com.naver.maps.map.overlay.Marker
import com.naver.maps.map.overlay.OverlayImage
import app.dialog2.showDescriptionSingleButtonDialog
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.ui.openAppInStore
import app.config.LocationSource
import app.core.PermissionRequester
import app.ui.picker.ListDialog
import resource.R
import com.naver.maps.map.util.FusedLocationSource as LocationChangeListener
import app.click.DebouncedClickListener
import app.click.DensityUtils.dp

internal class FindRoadActivity :
    FindRoadBaseActivity<ActivityFindRoadBinding>(ActivityFindRoadBinding::inflate) {

    companion object {
        private const val FIND_ROAD_PAYLOAD_KEY = "FIND_ROAD_PAYLOAD"
        private const val KAKAO_MAP_PACKAGE = "net.daum.android.map"
        private const val NAVER_MAP_PACKAGE = "com.nhn.android.nmap"
        private const val MAP_PADDING = 60
        private const val MAP_PADDING_BOTTOM = 128
        private const val MIN_MAP_ZOOM = 6.5

        /**
         * The payload must be Parcelable, since onCreate reads it back with getParcelableExtra
         * under the same key.
         */
        fun createIntent(context: Context, payload: FindRoadPayload): Intent {
            return Intent(context, FindRoadActivity::class.java).apply {
                putExtra(FIND_ROAD_PAYLOAD_KEY, payload)
            }
        }
    }

    private val viewModel by viewModels<FindRoadViewModel>()

    /**
     * This is only set in onMapReady, so effects that touch the map must not be emitted before
     * FindRoadEvent.OnMapReady has been dispatched, or the lateinit access throws.
     */
    private lateinit var naverMap: NaverMap

    @Inject
    lateinit var locationManager: LocationSource

    /**
     * This is lazy so the requester is built on first use, when the activity is already
     * constructed; permission results and request effects both go through this one instance.
     */
    private val locationPicker by lazy { createLocationPicker() }

    private fun createLocationPicker(): PermissionRequester {
        val permissions = PermissionRequester.LOCATION_PERMISSIONS
        return PermissionRequester(
            this,
            permissions,
            "위치",
            ::onStartLocationPicked,
            ::onDestinationLocationPicked,
        )
    }

    /**
     * Despite its name, this callback reports a granted location permission for the given key.
     */
    private fun onStartLocationPicked(it: String) {
        viewModel.dispatch(FindRoadEvent.AllowLocationPermission(it))
    }

    /**
     * Despite its name, this callback reports a denied location permission for the given key.
     */
    private fun onDestinationLocationPicked(it: String) {
        viewModel.dispatch(FindRoadEvent.DenyLocationPermission(it))
    }

    /**
     * This is registered during property initialization, which keeps it before the activity
     * reaches STARTED, as registerForActivityResult requires.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { onPermissionResult(it) }

    private fun onPermissionResult(permissionResult: Map<String, Boolean>) {
        locationPicker.onPermissionResult(permissionResult)
    }

    private fun observeEffects() {
        // Only the title is taken from state here; flowWithLifecycle stops collecting when the
        // activity drops below STARTED and restarts it when the activity returns.
        viewModel.state
            .map { it.title }
            .flowWithLifecycle(lifecycle)
            .onEach { binding.tvTitle.text = it }
            .launchIn(lifecycleScope)

        // Effects are collected under the same lifecycle rule, so an effect emitted while the
        // activity is stopped is only handled if the effects flow keeps it until collection
        // restarts.
        viewModel.effects
            .flowWithLifecycle(lifecycle)
            .onEach { handleEffect(it) }
            .launchIn(lifecycleScope)
    }

    private fun handleEffect(effect: MapFindEffect.MapAction) = when (effect) {
        is MapFindEffect.MapAction.MoveMapCamera -> {
            naverMap.moveCamera(
                CameraUpdate.toCameraPosition(CameraPosition(effect.naverLatLng, effect.zoomLevel))
            )
        }

        is MapFindEffect.MapAction.MoveMapFitBounds -> {
            // The bottom padding is larger than the other three sides; the last fitBounds argument
            // is the bottom padding.
            val mapPadding = dp(MAP_PADDING)
            val mapPaddingBottom = dp(MAP_PADDING_BOTTOM)
            naverMap.moveCamera(
                CameraUpdate.fitBounds(
                    effect.latLngBounds,
                    mapPadding,
                    mapPadding,
                    mapPadding,
                    mapPaddingBottom,
                )
            )
        }

        is MapFindEffect.MapAction.UpdateMarker -> {
            val icon = when (effect.type) {
                FindRoadType.Hospital -> R.drawable.hospital_icon
                FindRoadType.Pharmacy -> R.drawable.pharmacy_icon
            }
            // Each UpdateMarker effect adds a new Marker to the map; this branch does not remove
            // earlier markers.
            Marker().apply {
                this.icon = OverlayImage.fromResource(icon)
                this.position = LatLng(effect.latitude, effect.longitude)
            }.setMap(naverMap)
        }

        is MapFindEffect.MapAction.Finish -> {
            finish()
        }

        is MapFindEffect.MapAction.RequestLocationPermission -> {
            locationPicker.requestPermissions(permissionLauncher, effect.key)
        }

        is MapFindEffect.MapAction.LocationSettingsCheck -> {
            // The success callback and the failure callback both report back with the effect's
            // key, so the view model can match the result to its request.
            locationManager.requestLocationUpdates(
                {
                    viewModel.dispatch(FindRoadEvent.CheckLocationSettingsSuccess(effect.key))
                },
                { exception ->
                    viewModel.dispatch(FindRoadEvent.CheckLocationSettingsFail(effect.key))
                    // A resolution dialog is shown only for a resolvable RESOLUTION_REQUIRED
                    // failure; other failures are only reported as CheckLocationSettingsFail.
                    if (exception is ResolvableApiException && exception.statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                        exception.startResolutionForResult(
                            this,
                            Activity.RESULT_FIRST_USER + 1000
                        )
                    }
                },
            )
        }

        is MapFindEffect.MapAction.ShowLoadMapFailDialog -> {
            showDescriptionSingleButtonDialog(
                this,
                "지도를 불러오지 못했습니다.\n잠시 후 다시 이용해주세요.",
                "확인",
                cancelable = false,
                onClickSubmitButton = { finish() },
            )
        }

        is MapFindEffect.MapAction.ShowCurrentLocationMarker -> {
            // A new location source is created each time this effect arrives and replaces the one
            // on the map; Follow mode keeps the camera on the reported position.
            val locationSource = LocationChangeListener(this, 1000)
            naverMap.locationSource = locationSource
            naverMap.locationTrackingMode = LocationTrackingMode.Follow
        }

        is MapFindEffect.MapAction.ShowSelectMapDialog -> {
            // The order of this list sets the index passed to onMapSelected: entry 0 maps to the
            // Kakao route and entry 1 to the Naver route.
            ListDialog(
                this,
                "길찾기 선택",
                listOf("카카오맵으로 길찾기", "네이버지도로 길찾기"),
                ::onMapSelected,
            ).show()
        }

        is MapFindEffect.MapAction.NaviToKakaoMap -> {
            // The destination latitude and longitude go in unencoded and the route is fixed to
            // car.
            val uri = "kakaomap://route?ep=${effect.latitude},${effect.longitude}&by=CAR"
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(uri)
            }
            this.openAppInStore(intent, KAKAO_MAP_PACKAGE)
        }

        is MapFindEffect.MapAction.NaviToNaverMap -> {
            // The title is URL-encoded because it may contain spaces or non-ASCII text, and the
            // app's own package name is sent as appname.
            val uri =
                "nmap://route/car?dlat=${effect.latitude}&dlng=${effect.longitude}&dname=${Uri.encode(effect.title)}&appname=${packageName}"
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(uri)
            }
            openAppInStore(intent, NAVER_MAP_PACKAGE)
        }

        is MapFindEffect.MapAction.ShowSelectNavigationDialog -> {
            // The list order must stay aligned with onNavigationSelected: index 0 is Kakao
            // navigation and index 1 is Naver navigation.
            ListDialog(
                this,
                "내비게이션 선택",
                listOf("카카오 내비게이션", "네이버 내비게이션"),
                ::onNavigationSelected,
            ).show()
        }

        is MapFindEffect.MapAction.NaviToKakaoNavigation -> {
            // When Kakao Navi is not installed, this branch opens a store page with startActivity
            // instead of going through openAppInStore.
            val apiClient = NaviClient.instance
            if (apiClient.isKakaoNaviInstalled(this)) {
                val options = NaviOption(
                    coordType = CoordType.WGS84,
                    vehicleType = VehicleType.FIRST,
                    rpOption = RpOption.FAST
                )
                // Kakao Navi takes coordinates as strings, with x as longitude and y as latitude,
                // to match the WGS84 coord type set above.
                val destination = Location(
                    name = effect.title,
                    x = effect.longitude.toString(),
                    y = effect.latitude.toString(),
                )
                startActivity(apiClient.navigateIntent(destination, options))
            } else {
                val uri = "market://details?id=com.locnall.KimGiSa"
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(uri)
                }
                startActivity(intent)
            }
        }

        is MapFindEffect.MapAction.NaviToNaverNavigation -> {
            val uri =
                "nmap://navigation?dlat=${effect.latitude}&dlng=${effect.longitude}&dname=${Uri.encode(effect.title)}&appname=${packageName}"
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(uri)
            }
            openAppInStore(intent, NAVER_MAP_PACKAGE)
        }

        is MapFindEffect.MapAction.NaviToKakaoTaxi -> {
            // This is started with a plain startActivity; if no activity can handle the URL, the
            // call throws.
            val url =
                "https://t.kakao.com/launch?type=taxi&dest_lat=${effect.latitude}&dest_lng=${effect.longitude}"
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
            }
            startActivity(intent)
        }
    }

    private fun onMapSelected(which: Int) {
        // Any index other than 0 or 1 is ignored.
        when (which) {
            0 -> viewModel.dispatch(FindRoadEvent.SelectKakaoMap)
            1 -> viewModel.dispatch(FindRoadEvent.SelectNaverMap)
        }
    }

    private fun onNavigationSelected(which: Int) {
        when (which) {
            0 -> viewModel.dispatch(FindRoadEvent.SelectKakaoNavigation)
            1 -> viewModel.dispatch(FindRoadEvent.SelectNaverNavigation)
        }
    }

    private fun setupClickListeners() {
        with(binding) {
            // Each button waits 500 ms between clicks so that a double tap does not dispatch the
            // same event twice.
            ivBack.setOnClickListener(DebouncedClickListener(500) {
                viewModel.dispatch(FindRoadEvent.ClickBackButton)
            })

            viewNavigation.setOnClickListener(DebouncedClickListener(500) {
                viewModel.dispatch(FindRoadEvent.ClickNavigationButton)
            })

            viewCallTaxi.setOnClickListener(DebouncedClickListener(500) {
                viewModel.dispatch(FindRoadEvent.ClickCallTaxiButton)
            })

            viewFindRoad.setOnClickListener(DebouncedClickListener(500) {
                viewModel.dispatch(FindRoadEvent.ClickFindRoadButton)
            })

            cvLocation.setOnClickListener(DebouncedClickListener(500) {
                viewModel.dispatch(FindRoadEvent.ClickCurrentLocationButton)
            })

            // An authentication failure is sent to the view model, which can emit
            // ShowLoadMapFailDialog.
            NaverMapSdk.getInstance(this@FindRoadActivity)
                .setOnAuthFailedListener(::onAuthFailed)

            val mapFragment = binding.mapFragment.getFragment<MapFragment>()
            // The map is delivered asynchronously, and onMapReady is the point after which
            // naverMap may be used.
            mapFragment.getMapAsync(::onMapReady)
        }
    }

    private fun onMapReady(naverMap: NaverMap) {
        naverMap.apply {
            // The camera is confined to this latitude/longitude rectangle, and the minimum zoom
            // stops zooming out past 6.5.
            extent = LatLngBounds(LatLng(32.136, 124.393), LatLng(39.016, 131.873))
            uiSettings.isZoomControlEnabled = false
            uiSettings.isLocationButtonEnabled = false
            uiSettings.isCompassEnabled = false
            uiSettings.isScaleBarEnabled = false
            minZoom = MIN_MAP_ZOOM
        }
        // The map is stored before OnMapReady is dispatched, so any camera or marker effect the
        // view model emits in response finds naverMap already set.
        this@FindRoadActivity.naverMap = naverMap

        viewModel.dispatch(FindRoadEvent.OnMapReady)
    }

    private fun onAuthFailed(exception: NaverMapSdk.AuthFailedException) {
        viewModel.dispatch(FindRoadEvent.OnAuthFailedMap(exception))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only RESULT_OK from the location-settings resolution is reported; a cancel produces
            // no event here.
            Activity.RESULT_FIRST_USER + 1000 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> viewModel.dispatch(FindRoadEvent.AllowLocationSettings)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Listeners and effect collection are set up before the payload is read, so they are
        // active even when the payload is missing.
        setupClickListeners()

        observeEffects()

        val typedPayload =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    FIND_ROAD_PAYLOAD_KEY,
                    FindRoadPayload::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<FindRoadPayload>(
                    FIND_ROAD_PAYLOAD_KEY,
                )
            } ?: return
        viewModel.dispatch(FindRoadEvent.EnteredScreen(typedPayload))
    }

    override fun onResume() {
        super.onResume()
        // Every resume, including the return from external apps or settings screens, is reported
        // so the view model can re-check its state.
        viewModel.dispatch(FindRoadEvent.OnResume)
    }
}
