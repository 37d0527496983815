/*
 * Shows one destination on a Google map together with the user's position and frames both in a
 * single view. newInstance packs the destination into arguments, onCreate unpacks them, and
 * onViewCreated starts the MapView. onMapReady configures the map, adds the destination marker and
 * only then registers locationCallback. The marker step and the callback frame the camera by the
 * same rule: if the destination is more than 150 m from LocationProvider's coordinates, the camera
 * fits both points; otherwise it zooms to 16 on their midpoint. The fragment forwards its
 * lifecycle to the MapView held by the binding.
 */
package com.valdevio.dallalia.ui.view.mapframework

import databinding.FragmentGoogleSearchRoadBinding
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valdevio.dallalia.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.SphericalUtil
import location.LocationCallback
import base.BaseFragment
import util.DensityUtils
import util.LocationProvider
import util.MapTypeHelper
import util.ScreenSizeHelper
import logging.Logger2

@SuppressLint("MissingPermission")
class GoogleSearchRoadFragment : BaseFragment(), OnMapReadyCallback {

    companion object {

        /**
         * The location callback uses these accessors to read the destination and the map; getMapOf
         * returns null until onMapReady has stored the map.
         */
        private fun GoogleSearchRoadFragment.getDestination() = this.destinationLatLng

        /**
         * onCreate reads id, title and latLng back from these keys and casts each one to a
         * non-null type, so a null id, title or latLng makes onCreate throw.
         */
        fun newInstance(
            id: String?,
            title: String?,
            latLng: LatLng,
            screenName: String
        ): GoogleSearchRoadFragment {
            val args = Bundle()
            args.putString("id", id)
            args.putString("title", title)
            args.putParcelable("latLng", latLng)
            args.putString("screenName", screenName)
            val frag = GoogleSearchRoadFragment()
            frag.arguments = args
            return frag
        }

        private fun GoogleSearchRoadFragment.getMapOf() = this.map

    }

    private val bounds = LatLngBounds(
        LatLng(32.136, 124.393), // south west
        LatLng(39.016, 131.873)  // north east
    )

    private lateinit var binding: FragmentGoogleSearchRoadBinding
    private lateinit var destinationLatLng: LatLng
    private lateinit var placeName: String
    private var map: GoogleMap? = null

    /**
     * Lazy, so requireContext is first called when size() is needed, after the fragment is
     * attached.
     */
    private val mapHelper: ScreenSizeHelper by lazy { ScreenSizeHelper(requireContext()) }

    private val locationCallback: LocationCallback = object : LocationCallback {
        // This camera move is replaced at once by one of the framing moves below, and neither is
        // animated, so only the framing shows.
        override fun onLocationResult(location: LatLng) {
            moveCameraTo(location)
            getMapOf()?.isMyLocationEnabled = true
            val destination = getDestination()

            // Create a LatLngBounds
            val bounds = LatLngBounds.Builder()
                .include(LatLng(LocationProvider.latitude, LocationProvider.longitude))
                .include(destination)
                .build()

            // Calculate the distance between the markers
            val distanceInMeters = SphericalUtil.computeDistanceBetween(
                destination,
                LatLng(LocationProvider.latitude, LocationProvider.longitude)
            )
                .toInt()

            Logger2.log("distance: $distanceInMeters")

            // Markers within 0..150 m of each other count as very close together
            if (distanceInMeters < 0 || distanceInMeters > 150) {
                getMapOf()?.let { map ->
                    map.moveCamera(
                        CameraUpdateFactory.newLatLngBounds(
                            bounds,
                            mapHelper.size(),
                            mapHelper.size(),
                            DensityUtils.toPx(32)
                        )
                    )
                }
            } else {
                getMapOf()?.let { map ->
                    map.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(bounds.center, 16f)
                    )
                }
            }
        }

        override fun onLocationResult(location: com.naver.maps.geometry.LatLng) {
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGoogleSearchRoadBinding
            .inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The MapView needs each of these lifecycle events forwarded from the fragment.
        binding.mapView.onDestroy()
        super.onDestroyView()
    }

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

    override fun onStart() {
        super.onStart()
        binding.mapView.onStart()
    }

    override fun onStop() {
        super.onStop()
        binding.mapView.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The MapView needs onCreate before getMapAsync; onMapReady arrives later on the main
        // thread.
        binding.mapView.onCreate(savedInstanceState)
        binding.mapView.getMapAsync(this)
        setScreenName("지도보기")

        if (getScreenName() == "약국_상세") {
            logEvent("drugstore_detail_mapview_back")
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // The map is stored first because moveCamera, which the location callback reaches,
        // dereferences it with !!.
        this@GoogleSearchRoadFragment.map = googleMap
        googleMap.setLatLngBoundsForCameraTarget(bounds) //카메라 이동가능 영역 : 대한민국
        googleMap.uiSettings?.isCompassEnabled = false //회전시 나침판 안보이게
        googleMap.uiSettings?.isMyLocationButtonEnabled = false
        googleMap.uiSettings?.isZoomControlsEnabled = false //지도위에 +/- 버튼
        if (isLocationPermitted()) {
            googleMap.isMyLocationEnabled = true
        }
        // Turns on indoor floor plans where the map has them.
        googleMap.isIndoorEnabled = true
        googleMap.mapType = MapTypeHelper.mapType()
        addDestinationMarker(googleMap)
        // Registered last, so any location result finds the map stored and the marker already
        // placed.
        registerLocationCallback()

    }

    private fun GoogleSearchRoadFragment.getMapHelper() = this.mapHelper

    /**
     * A null target is ignored, but a null map throws, so this may run only after onMapReady.
     */
    private fun moveCamera(latLng: LatLng?, zoom: Float) {
        if (latLng == null) return
        map!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
    }

    private fun GoogleSearchRoadFragment.moveCameraDefault(location: LatLng) {
        moveCamera(location, 16f)
    }

    private fun GoogleSearchRoadFragment.moveCameraTo(location: LatLng) {
        this.moveCameraDefault(location)
    }

    private fun registerLocationCallback() {
        requestLocation(locationCallback)
    }


    /**
     * placeName and destinationLatLng are set in onCreate, so the fragment must have been given
     * its arguments.
     */
    private fun addDestinationMarker(googleMap: GoogleMap) {
        val mapMarker = MarkerOptions()
            .icon(
                BitmapDescriptorFactory.fromResource(
                    if (placeName.contains("약국")) R.drawable.ic_drug_store_selected_marker
                    else R.drawable.ic_hospital_selected_marker
                )
            )
            .position(destinationLatLng)
            .anchor(0.5f, 0.9f)
        googleMap.addMarker(mapMarker)

        // Create a LatLngBounds
        val bounds = LatLngBounds.Builder()
            .include(LatLng(LocationProvider.latitude, LocationProvider.longitude))
            .include(destinationLatLng)
            .build()

        // Calculate the distance between the markers
        val distanceInMeters = SphericalUtil.computeDistanceBetween(
            destinationLatLng,
            LatLng(LocationProvider.latitude, LocationProvider.longitude)
        )
            .toInt()

        Logger2.log("distance: $distanceInMeters")

        // Markers within 0..150 m of each other count as very close together
        if (distanceInMeters < 0 || distanceInMeters > 150) {
            googleMap.animateCamera(
                CameraUpdateFactory.newLatLngBounds(
                    bounds,
                    getMapHelper().size(),
                    getMapHelper().size(),
                    DensityUtils.toPx(48)
                )
            )
        } else {
            googleMap.animateCamera(
                CameraUpdateFactory.newLatLngZoom(bounds.center, 16f)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments nothing is set, and the lateinit fields then throw when onMapReady
        // reads them.
        arguments?.let {
            // the id is required even though it is not used here
            it.getString("id") as String
            placeName = it.getString("title") as String
            destinationLatLng = it.getParcelable<LatLng>("latLng") as LatLng
        }
    }

}
