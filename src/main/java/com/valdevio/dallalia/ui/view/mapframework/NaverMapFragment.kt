/*
 * Hosts a Naver MapView driven by an activity-scoped NaverMapViewModel and gives the map a
 * FusedLocationSource when location can be used. onViewCreated starts the map view, observes the
 * view model and builds the source right away if both fine and coarse location are already
 * granted. Otherwise a later ready event from the view model builds the source and initialises the
 * map view again. onMapReady attaches whichever source exists at that moment, limits the camera,
 * hides the built-in controls and registers the view model for events. needsPermissionRequest
 * allows one source per view, and onDestroyView resets it.
 */
package com.valdevio.dallalia.ui.view.mapframework

import databinding.FragmentMapNaverBinding
import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.createViewModelLazy
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.common.rx.rxbus.model.map.NaverMapReady
import com.naver.maps.geometry.LatLng
import com.naver.maps.geometry.LatLngBounds
import com.naver.maps.map.LocationTrackingMode
import com.naver.maps.map.MapView
import com.naver.maps.map.NaverMap
import com.naver.maps.map.OnMapReadyCallback
import com.naver.maps.map.util.FusedLocationSource
import viewmodel.NaverMapViewModel
import factory.NaverMapViewModelFactory
import base.BaseFragment
import util.LocationProvider
import util.MapTypeHelper
import logging.Logger2

class NaverMapFragment : BaseFragment(), OnMapReadyCallback {

    companion object {

        fun create() = NaverMapFragment()

        /**
         * Runs at most once per view because needsPermissionRequest is cleared. It builds the
         * location source and initialises the map view again, so the next onMapReady attaches the
         * new source.
         */
        private fun NaverMapFragment.onMapReadyChanged(
            savedInstanceState: Bundle?,
            mapReady: NaverMapReady?
        ) {

            if (mapReady != null && mapReady.isReady && needsPermissionRequest) {
                needsPermissionRequest = false
                permissionHelper = FusedLocationSource(this,100)
                initMapView(savedInstanceState)
            }
        }

        /**
         * Only true resumes or pauses the map view; null and false are ignored.
         */
        private fun NaverMapFragment.startMapIfTrue(isTrue: Boolean?) {
            if (isTrue == true) mapView?.onResume()
        }

        private fun NaverMapFragment.stopMapIfTrue(isTrue: Boolean?) {
            if (isTrue == true) mapView?.onPause()
        }

    }

    private lateinit var binding: FragmentMapNaverBinding
    private var mapView: MapView? = null
    private var naverMap: NaverMap? = null

    /**
     * Stays null until permission is found granted in onViewCreated or a ready event arrives;
     * onMapReady attaches whatever it holds at that moment.
     */
    private var permissionHelper: FusedLocationSource? = null
    private var needsPermissionRequest = true

    private val bounds = LatLngBounds(
        LatLng(32.136, 124.393), // south west
        LatLng(39.016, 131.873)  // north east
    )

    /**
     * The store is the activity's, so this view model outlives the fragment's views and is shared
     * within the activity.
     */
    private val viewModel: NaverMapViewModel by createViewModelLazy(
        NaverMapViewModel::class,
        NaverMapViewModelStoreProvider(this),
        factoryProducer = { NaverMapViewModelFactory(requireActivity()) }
    )

    @SuppressLint("CheckResult")
    private fun initMapView(savedInstanceState: Bundle?) {
        // Runs from onViewCreated and again from onMapReadyChanged; each call repeats onCreate and
        // getMapAsync on the binding's view.
        mapView = binding.mapView
        mapView?.let {
            it.onCreate(savedInstanceState)
            it.getMapAsync(this)
        }
    }

    override fun onMapReady(naverMap: NaverMap) {
        Logger2.log("on map ready : ${NaverMapFragment()::class.java.simpleName}")
        viewModel.setNaverMap(naverMap)
        this@NaverMapFragment.naverMap = naverMap
        this.naverMap?.run {
            extent = bounds //카메라 이동가능 영역 : 대한민국
            // If neither path has built the source yet, this is null and the map has no location
            // source on this pass.
            locationSource = permissionHelper
            // NoFollow shows the position without the camera following it.
            locationTrackingMode = LocationTrackingMode.NoFollow
            uiSettings.let { settings ->
                settings.isCompassEnabled = false //회전시 나침판 비등장
                settings.isLocationButtonEnabled = false
                settings.isZoomControlEnabled = false //우측 +/- 버튼 비등장
                settings.isScaleBarEnabled = false // 왼쪽 아래 스케일 비등장
            }
            mapType = MapTypeHelper.mapType()
            uiSettings.isLogoClickEnabled = false
            setMapListeners(this)
            // Centres on LocationProvider's coordinates at zoom 16 through the view model, which
            // received the map above.
            viewModel.moveCamera(
                LatLng(LocationProvider.latitude, LocationProvider.longitude),
                16f
            )
        }
    }

    private fun setMapListeners(naverMap: NaverMap) {
        naverMap.run {
            // The view model receives location changes and camera-idle events.
            addOnLocationChangeListener(viewModel)
            addOnCameraIdleListener(viewModel)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_map_naver,
            container,
            false
        )
        return binding.root
    }

    override fun onDestroyView() {
        mapView?.onDestroy()
        // The location source holds this fragment, so it is released together with the view, and
        // the next view builds a new one.
        permissionHelper = null
        needsPermissionRequest = true
        super.onDestroyView()
    }

    override fun onLowMemory() {
        mapView?.onLowMemory()
        super.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // The location source sees the result first; if it reports the result as handled, super is
        // skipped, and with no source the result goes straight to super.
        if (permissionHelper?.onRequestPermissionsResult(
                requestCode, permissions, grantResults
            ) ==
            true
        ) {
            return
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Forwarded so the map view can restore its state from the bundle that initMapView later
        // passes to onCreate.
        mapView?.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        mapView?.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMapView(savedInstanceState)
        observeViewModel(savedInstanceState)

        // Both permissions must already be granted and no source may exist yet for this view; the
        // constructor gets the same 100 as in onMapReadyChanged.
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED &&
            needsPermissionRequest
        ) {
            needsPermissionRequest = false
            permissionHelper = FusedLocationSource(this, 100)
        }

    }

    private fun observeViewModel(savedInstanceState: Bundle?) {

        // savedInstanceState is captured here so that a later ready event can initialise the map
        // view again with it.
        viewModel.startLiveData.observe(viewLifecycleOwner) { isTrue ->
            startMapIfTrue(isTrue)
        }

        viewModel.stopLiveData.observe(viewLifecycleOwner) { isTrue ->
            stopMapIfTrue(isTrue)
        }

        viewModel.mapReadyLiveData.observe(viewLifecycleOwner) { mapReady ->
            onMapReadyChanged(savedInstanceState, mapReady)
        }

    }

}
