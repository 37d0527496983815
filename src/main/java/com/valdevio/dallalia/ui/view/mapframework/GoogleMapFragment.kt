/*
 * Hosts a Google MapView that is set up here but driven by a GoogleMapViewModel scoped to the
 * activity. onCreateView inflates the layout, and onViewCreated creates the map view and asks for
 * the map asynchronously. onMapReady then hands the map to the view model, limits the camera,
 * hides the built-in controls and makes the view model the listener for user events. The fragment
 * forwards its lifecycle to the MapView, and the view model can also resume or pause the map view
 * through two LiveData streams.
 */
package com.valdevio.dallalia.ui.view.mapframework

import databinding.FragmentMapGoogleBinding
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.createViewModelLazy
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.common.rx.rxbus.RxBus
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import viewmodel.GoogleMapViewModel
import factory.GoogleMapViewModelFactory
import base.BaseActivity
import base.BaseFragment
import util.LocationProvider
import util.MapTypeHelper
import logging.Logger2

class GoogleMapFragment : BaseFragment(), OnMapReadyCallback {

    companion object {
        fun create() = GoogleMapFragment()

        /**
         * Only true resumes the map view; false and null are ignored, and nothing happens while
         * mapView is still null.
         */
        private fun GoogleMapFragment.resumeMapIfTrue(isTrue: Boolean?) {
            if (isTrue == true) mapView?.onResume()
        }

        private fun GoogleMapFragment.pauseMapIfTrue(isTrue: Boolean?) {
            if (isTrue == true) mapView?.onPause()
        }
    }

    private lateinit var binding: FragmentMapGoogleBinding
    private var mapView: MapView? = null
    private var map: GoogleMap? = null

    /**
     * The store comes from the hosting activity, so the view model outlives this fragment's views
     * and is shared with anything in that activity that asks for the same class.
     */
    private val viewModel: GoogleMapViewModel by createViewModelLazy(
        GoogleMapViewModel::class,
        GoogleMapViewModelStoreProvider(this),
        factoryProducer = { GoogleMapViewModelFactory(requireActivity()) }
    )

    private val bounds = LatLngBounds(
        LatLng(32.136, 124.393), // south west
        LatLng(39.016, 131.873)  // north east
    )

    @SuppressLint("CheckResult")
    private fun initMapView(savedInstanceState: Bundle?) {
        // binding is set in onCreateView, so this runs only from onViewCreated; the MapView needs
        // onCreate before getMapAsync.
        mapView = binding.mapView
        mapView?.let {
            it.onCreate(savedInstanceState)
            it.getMapAsync(this)
        }
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        Logger2.log("on map ready : ${GoogleMapFragment()::class.java.simpleName}")
        // If the map is null, nothing is configured and the view model never receives a map.
        if (googleMap != null) {
            viewModel.setGoogleMap(googleMap)
            this@GoogleMapFragment.map = googleMap
            googleMap.setLatLngBoundsForCameraTarget(bounds) //카메라 이동가능 영역 : 대한민국
            googleMap.uiSettings?.isCompassEnabled = false //회전시 나침판 안보이게
            googleMap.uiSettings?.isMyLocationButtonEnabled = false
            googleMap.uiSettings?.isZoomControlsEnabled = false //지도위에 +/- 버튼
            // The cast requires the host to be a BaseActivity; without location permission the
            // my-location layer stays off.
            if ((context as BaseActivity).isLocationPermitted()) {
                googleMap.isMyLocationEnabled = true
            }
            googleMap.mapType = MapTypeHelper.mapType()
            setMapCallbacks(googleMap)
            // Centres on LocationProvider's coordinates at zoom 16 through the view model, which
            // has held the map since setGoogleMap above.
            viewModel.moveCamera(
                LatLng(LocationProvider.latitude, LocationProvider.longitude),
                16f
            )
        }
    }

    private fun observeViewModel() {

        // Observers are tied to viewLifecycleOwner, so they end with each view and are added again
        // for the next one.
        viewModel.resumeLiveData.observe(viewLifecycleOwner) { isTrue ->
            resumeMapIfTrue(isTrue)
        }

        viewModel.pauseLiveData.observe(viewLifecycleOwner) { isTrue ->
            pauseMapIfTrue(isTrue)
        }

    }

    private fun setMapCallbacks(googleMap: GoogleMap) {
        // Marker clicks, camera idle, map clicks and my-location button clicks all go to the view
        // model, so their behaviour is defined there.
        googleMap.let { map ->
            map.setOnMarkerClickListener(viewModel)
            map.setOnCameraIdleListener(viewModel)
            map.setOnMapClickListener(viewModel)
            map.setOnMyLocationButtonClickListener(viewModel)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_map_google,
            container,
            false
        )
        return binding.root
    }

    override fun onDestroyView() {
        RxBus.unsubscribe(this@GoogleMapFragment)
        mapView?.onDestroy()
        super.onDestroyView()
    }

    override fun onLowMemory() {
        mapView?.onLowMemory()
        super.onLowMemory()
    }

    /**
     * The MapView must receive these lifecycle events from its host to render and to release its
     * resources.
     */
    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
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
        observeViewModel()
    }

}
