/*
 * Shows a Naver map with a marker at a destination, and moves the camera between the user and that
 * point. onViewCreated creates a location source if location permissions are already granted, then
 * asks a child MapFragment for the map. onMapReady stores the map, configures it, places the
 * marker and requests a location. Results arrive in locationListener: while initialLocationPending
 * is true, the first result centres on the user, creates and attaches the source, and asks again.
 * Later results frame both points. addDestinationMarker shares the camera rule: if the two points
 * are more than 150 m apart, both are fitted on screen; otherwise the camera uses a fixed zoom of
 * 16.
 */
package com.valdevio.dallalia.ui.view.mapframework

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import base.BaseFragment
import com.valdevio.dallalia.R
import com.google.maps.android.SphericalUtil
import com.naver.maps.geometry.LatLng
import com.naver.maps.geometry.LatLngBounds
import com.naver.maps.map.CameraPosition
import com.naver.maps.map.CameraUpdate
import com.naver.maps.map.LocationTrackingMode
import com.naver.maps.map.MapFragment
import com.naver.maps.map.NaverMap
import com.naver.maps.map.OnMapReadyCallback
import com.naver.maps.map.overlay.Marker
import com.naver.maps.map.overlay.OverlayImage
import com.naver.maps.map.util.FusedLocationSource
import databinding.FragmentSearchRoadNaverBinding
import location.LocationResultListener
import logger.logging
import util.ChildNavigator
import util.DensityUtils
import util.Navigator

class NaverSearchRoadFragment : BaseFragment(), OnMapReadyCallback {
    private lateinit var binding: FragmentSearchRoadNaverBinding
    /**
     * Null until onMapReady runs; moveCamera dereferences it with !!, so moveCamera must not run
     * before then.
     */
    private var naverMap: NaverMap? = null
    /**
     * Set by initLocationSource, either in onViewCreated when permissions are granted or on the
     * first location result; cleared in onDestroyView.
     */
    private var locationSource: FusedLocationSource? = null
    /**
     * Both this and name are assigned from arguments in onCreate; reading either before then
     * throws because they are lateinit.
     */
    private lateinit var destinationLatLng: LatLng
    private lateinit var name: String

    /**
     * Used as the map extent in onMapReady, as the box between this south-west corner and this
     * north-east corner.
     */
    private val southKoreaBounds = LatLngBounds(LatLng(32.136, 124.393), LatLng(39.016, 131.873))
    /**
     * True means the next location result is treated as the first one: it builds the source and
     * asks again. onViewCreated clears it when permissions are already granted, so every result
     * then frames both points.
     */
    private var initialLocationPending = true

    /**
     * Runs from getMapAsync. A location source created late is attached by the first location
     * result. Adds the marker and requests location.
     */
    override fun onMapReady(naverMap: NaverMap) {
        "on map ready : ${NaverSearchRoadFragment()::class.java.simpleName}".logging()
        // Stored before addDestinationMarker runs, because that method moves the camera through
        // this.naverMap rather than through its parameter.
        this.naverMap = naverMap
        naverMap.extent = southKoreaBounds
        // Null when permissions were missing at view creation; the first location result assigns
        // the real source.
        naverMap.locationSource = locationSource
        naverMap.locationTrackingMode = LocationTrackingMode.Follow   //유저 사용자 트래킹모드
        naverMap.W().s(false)
        naverMap.W().E(false)
        naverMap.W().x(false)
        naverMap.z0(ChildNavigator.getMapLocale())
        naverMap.W().D(false)

        addDestinationMarker(naverMap)
        registerLocationListener()
    }

    /**
     * The first result centres on the user, creates the location source and attaches it to the map.
     * Later results frame the user and the destination together.
     */
    private val locationListener = object : LocationResultListener {
        override fun onLocationResult(latLng: LatLng) {
            // Centres on the result at zoom 16 every time; in the later-result branch the camera
            // is moved again right after, so this view is replaced.
            moveCameraToLocation(latLng)
            if (initialLocationPending) {
                initialLocationPending = false
                initLocationSource()
                // Attaches the newly created locationSource to the map.
                naverMap?.locationSource = locationSource
                naverMap?.locationTrackingMode = LocationTrackingMode.Follow
                // Asks once more, as the former second onMapReady run did: that result takes the
                // branch below and frames the user and the destination together.
                registerLocationListener()
            } else {
                // The bounds use Navigator's stored coordinates, not the latLng passed to this
                // callback.
                val northEastItemLocation = LatLng(
                    Navigator.currentLatitude,
                    Navigator.currentLongitude
                )
                val bounds =
                    LatLngBounds.Builder().include(northEastItemLocation).include(destinationLatLng).build()

                // Straight-line distance in metres between the destination and the user, truncated
                // to Int; both points are rebuilt as Google LatLng because SphericalUtil takes
                // that type.
                val distance = SphericalUtil.computeDistanceBetween(
                    com.google.android.gms.maps.model.LatLng(
                        destinationLatLng.latitude,
                        destinationLatLng.longitude
                    ), com.google.android.gms.maps.model.LatLng(Navigator.currentLatitude, Navigator.currentLongitude)).toInt()

                "distance: $distance".logging()
                // For example, 320 m fits both points with 48 dp padding on the left, top and
                // right and 128 dp at the bottom; 90 m goes to a zoom-16 camera at the point that
                // bounds.a() returns.
                if (distance < 0 || distance > 150) {
                    naverMap?.moveCamera(
                        CameraUpdate.fitBounds(
                            bounds,
                            DensityUtils.dpToPx(48),
                            DensityUtils.dpToPx(48),
                            DensityUtils.dpToPx(48),
                            DensityUtils.dpToPx(128)
                        )
                    )
                } else {
                    naverMap?.moveCamera(
                        CameraUpdate.toCameraPosition(
                            CameraPosition(
                                bounds.a(),
                                16.0
                            )
                        )
                    )
                }
            }
        }

        // Results typed as Google LatLng are ignored; only the Naver overload moves the camera.
        override fun onLocationResult(latLng: com.google.android.gms.maps.model.LatLng) {
            // no-op
        }
    }

    /**
     * A null latLng leaves the camera alone; naverMap!! throws if onMapReady hasn't run yet.
     */
    private fun moveCamera(latLng: LatLng?, zoomLevel: Float) {
        latLng?.let {
            naverMap!!.moveCamera(
                CameraUpdate.toCameraPosition(
                    CameraPosition(
                        latLng,  //위치
                        zoomLevel.toDouble()     //줌
                    )
                )
            )
        }
    }

    private fun moveCameraToLocation(latLng: LatLng) {
        moveCamera(latLng, 16f)
    }

    /**
     * 100 is the permission request code this source uses; onRequestPermissionsResult passes
     * results back to the source. Each call replaces any earlier source.
     */
    private fun initLocationSource() {
        locationSource = FusedLocationSource(
            this,
            100
        )
    }

    /**
     * Public so the host's current-location button can ask again; each call hands the same
     * listener to requestLocation, so each result goes through the branch that
     * initialLocationPending selects.
     */
    fun registerLocationListener() {
        requestLocation(locationListener)
    }

    /**
     * Places the marker on the map it is given, then applies the same 150 m camera rule as
     * locationListener's later-result branch, with Navigator's stored position as the user's
     * point.
     */
    private fun addDestinationMarker(naverMap: NaverMap) {
        val marker = Marker().apply {
            icon = OverlayImage.fromResource(
                when {
                    // Titles containing 약국 get the drug store marker; every other title gets the
                    // hospital marker.
                    this@NaverSearchRoadFragment.name.contains("약국") -> {
                        R.drawable.ic_drug_store_selected_marker
                    }
                    else -> {
                        R.drawable.ic_hospital_selected_marker
                    }
                }
            )
            position = destinationLatLng
            map = naverMap
        }

        val northEastItemLocation = LatLng(
            Navigator.currentLatitude,
            Navigator.currentLongitude
        )
        val bounds = LatLngBounds.Builder().include(northEastItemLocation).include(destinationLatLng).build()

        val distance = SphericalUtil.computeDistanceBetween(
            com.google.android.gms.maps.model.LatLng(
                destinationLatLng.latitude,
                destinationLatLng.longitude
            ), com.google.android.gms.maps.model.LatLng(Navigator.currentLatitude, Navigator.currentLongitude)).toInt()

        "distance: $distance".logging()
        if (distance < 0 || distance > 150) {
            this.naverMap?.moveCamera(
                CameraUpdate.fitBounds(
                    bounds,
                    DensityUtils.dpToPx(48),
                    DensityUtils.dpToPx(48),
                    DensityUtils.dpToPx(48),
                    DensityUtils.dpToPx(128)
                )
            )
        } else {
            this.naverMap?.moveCamera(
                CameraUpdate.toCameraPosition(
                    CameraPosition(
                        bounds.a(),
                        16.0
                    )
                )
            )
        }
    }

    companion object {
        fun newInstance(
            id: String?,
            title: String?,
            latLng: LatLng,
            screenName: String
        ): NaverSearchRoadFragment {
            // These keys must match the ones onCreate reads; onCreate casts title to a non-null
            // String, so a null title throws there.
            return NaverSearchRoadFragment().apply {
                arguments = Bundle().apply {
                    putString("id", id)
                    putString("title", title)
                    putParcelable("latLng", latLng)
                    putString("screenName", screenName)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments nothing is assigned, and name and destinationLatLng then throw on
        // first use in addDestinationMarker.
        arguments?.let {
            var id = it.getString("id") as String
            name = it.getString("title") as String
            destinationLatLng = it.getParcelable<Parcelable>("latLng") as LatLng
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_road_naver, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Drops the source along with the view; onViewCreated builds a fresh one when the view is
        // re-created with permissions granted.
        this.locationSource = null
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // The source handles results for its own request code and returns true; other codes, or a
        // null source, go on to super.
        if (locationSource?.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults
            ) == true
        ) {
            return
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both fine and coarse location must be granted. Then the source exists before onMapReady
        // attaches it, and the first location result skips the set-up branch.
        if ((ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED)
        ) {
            initialLocationPending = false
            initLocationSource()
        }

        // Reuses a map fragment already registered under this id, so a re-created view doesn't add
        // a second one. This uses the child manager, so the map fragment follows this fragment.
        val fm = childFragmentManager
        val mapFragment = fm.findFragmentById(R.id.fg_naver_map) as MapFragment?
            ?: MapFragment.newInstance().also {
                fm.beginTransaction().b(R.id.fg_naver_map, it).j()
            }
        // onMapReady is called on this fragment once the map is available.
        mapFragment.getMapAsync(this)  //비동기식 네이버 맵을 생성
    }
}
