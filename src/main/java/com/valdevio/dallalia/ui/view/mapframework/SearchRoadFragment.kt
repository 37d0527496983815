/*
 * Hosts a destination map screen. It reads the destination from its arguments, shows a Naver map
 * child in searchMapViewContainer, and wires the navigation, taxi, direction and current-location
 * buttons. When the Naver SDK reports an auth failure, it swaps in GoogleSearchRoadFragment; a
 * Google API connection failure swaps back to the Naver one. mapFragment holds whichever child was
 * created last, so the current-location button can call the matching location method. Analytics
 * event names are built from a prefix chosen by the entry screen name.
 */
package com.valdevio.dallalia.ui.view.mapframework

import analytics.Analytics
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import base.BaseFragment
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.common.network.Retro
import com.valdevio.dallalia.presentation.enumeration.LogEventType
import com.valdevio.dallalia.presentation.model.LogEvent
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.maps.model.LatLng
import com.naver.maps.map.NaverMapSdk
import databinding.FragmentSearchRoadBinding
import logger.loggingError
import navigation.AppNavigator

class SearchRoadFragment: BaseFragment(),
    GoogleApiClient.OnConnectionFailedListener, NaverMapSdk.OnAuthFailedListener {
    private lateinit var binding: FragmentSearchRoadBinding
    private lateinit var id: String
    private lateinit var name: String
    private lateinit var destinationLatLng: LatLng     //목적지 좌표
    private lateinit var goScreenName: String
    /**
     * Set by the two show methods; null until showNaverMapFragment runs in onViewCreated.
     */
    private var mapFragment: Fragment? = null
    /**
     * The event name prefix from getDetailEventName, assigned in onCreate and read by the click
     * handlers and the back event.
     */
    private lateinit var faMsg: String

    companion object {
        fun newInstance(
            id: String?,
            title: String?,
            latLng: LatLng,
            screenName: String
        ): SearchRoadFragment {
            return SearchRoadFragment().apply {
                arguments = Bundle().apply {
                    putString("id", id)
                    putString("title", title)
                    putParcelable("latLng", latLng)
                    putString("screenName", screenName)
                }
            }
        }
    }

    /**
     * For example, entry screen 병원_상세 gives hospital_detail_mapview, so a navi click logs
     * hospital_detail_mapview_navi. An unknown screen gives an empty prefix, which produces names
     * such as _navi.
     */
    fun getDetailEventName(): String {
        return when (getEntryScreenName()) {
            "병원_상세" -> {
                "hospital_detail_mapview"
            }
            "약국_상세", "약국보기" -> {
                "drugstore_detail_mapview"
            }
            else -> {
                ""
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Same keys as newInstance; a missing id, title or screenName throws at its String cast.
        arguments?.let {
            id = it.getString("id") as String
            name = it.getString("title") as String
            destinationLatLng = it.getParcelable<Parcelable>("latLng") as LatLng
            goScreenName = it.getString("screenName") as String
            setScreenName("$goScreenName>지도 보기")
        }
        // This sits outside the let block, so faMsg is set even when there are no arguments.
        faMsg = getDetailEventName()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSearchRoadBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With the prefix hospital_detail_mapview, this becomes
        // hospital_detail_mapview_mapview_navi_back.
        setBackEventName("${faMsg}_mapview_navi_back")
        setToolbarTitle(name)

        showNaverMapFragment()

        // 내비게이션 리스너
        binding.naviButton.setOnClickListener {
            onNaviClick()
        }

        // 택시 리스너
        binding.taxiButton.setOnClickListener {
            onTaxiClick()
        }

        // 길찾기 리스너
        binding.directionButton.setOnClickListener {
            onDirectionClick()
        }

        // 현재 위치 리스너
        binding.currentLocationButton.setOnClickListener {
            // A null mapFragment does nothing, and so does any other type.
            when (mapFragment) {
                is NaverSearchRoadFragment -> {
                    val naverFragment = mapFragment as NaverSearchRoadFragment
                    naverFragment.registerLocationListener()
                }
                is GoogleSearchRoadFragment -> {
                    val googleFragment = mapFragment as GoogleSearchRoadFragment
                    googleFragment.registerLocationCallback()
                }
            }
        }
    }

    override fun onDestroy() {
        // The SDK instance keeps the listener registered in showNaverMapFragment; clearing it here
        // stops auth failures from reaching this fragment after it is destroyed.
        NaverMapSdk.getInstance(requireContext()).setOnAuthFailedListener(null)
        super.onDestroy()
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        "onConnectionFailed: ConnectionResult.getErrorCode() = ${connectionResult.errorCode}".loggingError()
        // Going back to the Naver map also re-registers this fragment as the auth-failure
        // listener.
        showNaverMapFragment()
    }

    override fun onAuthFailed(exception: NaverMapSdk.AuthFailedException) {
        "Naver Map onAuthFailed: exception.errorCode = ${exception.errorCode}".loggingError()
        // Replaces the Naver child with a Google one built from the same id, title, destination
        // and screen name.
        showGoogleMapFragment()
    }

    private fun onNaviClick() {
        val eventNaming = "${faMsg}_navi"
        Analytics.logEvent(eventNaming)
        showNaviDialog(name, destinationLatLng, "${faMsg}_navi_cancel")
    }

    private fun onTaxiClick() {
        // Posts a taxi click log with this screen's id before AppNavigator is asked to call a taxi
        // to the destination.
        enqueueCall(
            Retro.instance.logService.postLogEvent(
                LogEvent(eventType = LogEventType.click_hospital_taxi, screenId = id)
            )
        )

        val appNavigator =
            AppNavigator
        val activity = requireActivity()
        appNavigator.callTaxi(activity, destinationLatLng)
    }

    private fun onDirectionClick() {
        val eventNaming = "${faMsg}_direction"
        Analytics.logEvent(eventNaming)
        showDirectionDialog(name, destinationLatLng, "${faMsg}_direction_cancel")
    }

    private fun showGoogleMapFragment() {
        // Nothing happens while the fragment is detached from an activity. The transaction goes
        // through the activity's supportFragmentManager, not the child manager.
        activity?.let { activity ->
            mapFragment = GoogleSearchRoadFragment.newInstance(id, name, destinationLatLng, goScreenName)
            activity.supportFragmentManager.run {
                val fragmentTransaction = beginTransaction()
                fragmentTransaction.s(R.id.searchMapViewContainer, mapFragment as GoogleSearchRoadFragment)
                fragmentTransaction.j()
            }
        }
    }

    private fun showNaverMapFragment() {
        // 인증 실패 시 onAuthFailed 콜백을 받기 위해 리스너를 등록
        NaverMapSdk.getInstance(requireContext()).setOnAuthFailedListener(this)

        // NaverSearchRoadFragment takes a Naver LatLng, so the Google destination is copied field
        // by field.
        activity?.let { activity ->
            mapFragment = NaverSearchRoadFragment.newInstance(
                id,
                name,
                com.naver.maps.geometry.LatLng(destinationLatLng.latitude, destinationLatLng.longitude),
                goScreenName
            )
            activity.supportFragmentManager.run {
                val fragmentTransaction = beginTransaction()
                fragmentTransaction.s(R.id.searchMapViewContainer, mapFragment as NaverSearchRoadFragment)
                fragmentTransaction.j()
            }
        }
    }
}
