/*
 * Runs a pharmacy map screen that hosts a Naver map and swaps in a Google map if Naver
 * authentication fails, with a bottom sheet of store details driven by DrugStoreMapViewModel.
 * onViewCreated wires every observer once the binding exists. Map-area requests arrive on RxBus as
 * RequestListApi; the fragment adds the active map's zoom and asks the view model to load stores,
 * whose storeList then updates markers on both navigators. Overlap lists open a dialog that
 * receives the cached selectedMarker, and any newly selected store fills the sheet and dismisses
 * that dialog. useNaverMap decides which navigator supplies the zoom.
 */
package com.valdevio.dallalia.ui.view.medical.drugstore.map

import databinding.DialogOverlapMarkerListBinding
import databinding.FragmentDrugstoreMapBinding
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.common.rx.rxbus.RxBus
import com.valdevio.dallalia.presentation.common.rx.rxbus.model.map.RequestListApi
import com.valdevio.dallalia.ui.view.mapframework.GoogleMapFragment
import com.valdevio.dallalia.ui.view.mapframework.NaverMapFragment
import com.google.android.gms.maps.model.LatLng
import com.naver.maps.geometry.LatLng as NaverLatLng
import com.naver.maps.map.NaverMapSdk
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import io.reactivex.disposables.CompositeDisposable
import navigator.ChildNavigator
import navigator.GoogleChildNavigator
import navigatorfactory.GoogleChildNavigatorFactory
import navigatorfactory.NaverChildNavigatorFactory
import location.LocationResultListener
import badge.BadgeResolver
import base.BaseFragment
import util.DensityUtils
import marker.MarkerState
import dialog.OverlapMarkerDialog
import viewmodel.DrugStoreMapViewModel
import viewmodel.OverlapViewModel
import viewmodel.OverlapViewModelFactory
import logging.Logger2

class DrugStoreMapFragment : BaseFragment(), NaverMapSdk.OnAuthFailedListener {

    companion object {
        fun newInstance(): DrugStoreMapFragment = DrugStoreMapFragment()
    }

    /**
     * Holds the most recent overlap dialog only, so a newly selected store can dismiss it; an
     * older dialog is lost once a new one replaces it.
     */
    private var overlapDialog: Dialog? = null
    private var selectedMarker: MarkerState? = null
    /**
     * Counts overlap dialogs shown so far and goes into each view model key, so reopening the same
     * stack yields keys such as OVERLAP_h_0 and then OVERLAP_h_1.
     */
    private var overlapCount = 0

    /**
     * Both navigators are scoped to the activity, so their state outlives this fragment and is
     * shared with anything else in the activity that asks for them.
     */
    private val googleNavigator: GoogleChildNavigator by activityViewModels { GoogleChildNavigatorFactory(requireContext()) }
    private val naverNavigator: ChildNavigator by activityViewModels { NaverChildNavigatorFactory(requireContext()) }

    /**
     * Scoped to this fragment rather than to the activity, unlike the two navigators.
     */
    private val drugStoreViewModel: DrugStoreMapViewModel by lazy {
        ViewModelProvider(this).get(DrugStoreMapViewModel::class.java)
    }

    private lateinit var binding: FragmentDrugstoreMapBinding
    /**
     * Starts true and becomes false only in onAuthFailed; after that, request handling reads the
     * zoom from the Google navigator.
     */
    private var useNaverMap = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_drugstore_map, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = drugStoreViewModel
        binding.myLocationButton.setOnClickListener { moveToMyLocation() }
        // Registers this fragment as the auth-failure listener before the map loads, so a Naver
        // failure can switch the container to Google.
        setupNaverMap()
        observeStoreList()
        subscribeRequestList()
        observeFilterEnabled()
        observeSelectedStore()
        observeOverlapStores()
        observeMarkerState()
        observeLoading()
        observeErrors()
        // Leaves the refresh button disabled for the first three seconds after the view is
        // created.
        disableRefreshTemporarily()
        observeMyLocationEnabled()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle("약국지도")
    }

    override fun onResume() {
        super.onResume()
        // Both navigators resume every time, whichever map is actually showing.
        googleNavigator.resume()
        naverNavigator.resume()
    }

    override fun onDestroy() {
        drugStoreViewModel.clear()
        // Unregisters the auth listener so the SDK singleton no longer refers to this fragment
        // after it is destroyed.
        NaverMapSdk.getInstance(requireContext()).setOnAuthFailedListener(null)
        super.onDestroy()
    }

    private fun setupNaverMap() {
        val naverMapSdk = NaverMapSdk.getInstance(requireContext())
        naverMapSdk.setOnAuthFailedListener(this)
        activity?.apply {
            // Uses the activity's fragment manager, not the child manager, and replaces whatever
            // occupies mapViewContainer under the tag NAVER.
            supportFragmentManager.beginTransaction()
                    .replace(R.id.mapViewContainer, NaverMapFragment.newInstance(), "NAVER")
                    .commit()
        }
    }

    private fun moveToMyLocation() {
        // Whichever overload the location helper calls decides the map type; both move the camera
        // to zoom level 16.
        requestCurrentLocation(object : LocationResultListener {
            override fun onLocationResult(location: LatLng) {
                googleNavigator.moveCamera(location, 16f)
                // The Google map shows its own location layer, while the Naver path places a
                // location marker at the given point.
                googleNavigator.getMap()?.setLocationVisible(true)
            }

            override fun onLocationResult(location: NaverLatLng) {
                naverNavigator.moveCamera(location, 16f)
                naverNavigator.showLocationMarker(location)
            }
        })
    }

    private fun observeStoreList() {
        drugStoreViewModel.storeList.observe(viewLifecycleOwner, Observer { items ->
            if (items.isNullOrEmpty()) {
                naverNavigator.clearMarkers()
                googleNavigator.clearMarkers()
            }
            items?.let {
                naverNavigator.showMarkers(it)
                googleNavigator.showMarkers(it)
            }
        })
    }

    private fun observeLoading() {
        drugStoreViewModel.loading.observe(viewLifecycleOwner, Observer { hideLoading() })
    }

    override fun onAuthFailed(exception: NaverMapSdk.AuthFailedException) {
        Logger2.d("Naver Map onAuthFailed: exception.errorCode = ${exception.errorCode}")
        activity?.let {
            // The flag flips only when an activity is attached; without one, neither the flag nor
            // the map changes.
            useNaverMap = false
            it.supportFragmentManager.beginTransaction()
                    .replace(R.id.mapViewContainer, GoogleMapFragment.newInstance(), "GOOGLE")
                    .commit()
        }
    }

    private fun subscribeRequestList() {
        val subscription = RxBus.publishSubject
                .ofType(RequestListApi::class.java)
                .subscribe { request ->
                    val zoom = if (useNaverMap) naverNavigator.getCurrentZoom() else googleNavigator.getCurrentZoom()
                    drugStoreViewModel.loadStores(request.lat, request.lng, request.bounds, zoom)
                }
        // Subscriptions are kept in RxBus under this fragment as the key, reusing an existing
        // CompositeDisposable or creating one on the first call.
        val disposables = RxBus.disposables[this]
                ?: CompositeDisposable().also {
                    RxBus.disposables[this] = it
                }
        disposables.add(subscription)
    }

    private fun observeFilterEnabled() {
        drugStoreViewModel.filterEnabled.observe(viewLifecycleOwner, Observer { enabled ->
            enabled?.let {
                // Writes the observed value back into the view model, then expands the bottom
                // sheet when it is true and collapses it when it is false.
                drugStoreViewModel.setFilterEnabled(it)
                binding.bottomSheet.setExpanded(it)
            }
        })
    }

    private fun observeSelectedStore() {
        drugStoreViewModel.selectedStore.observe(viewLifecycleOwner, Observer { item ->
            item?.let {
                showBadges(BadgeResolver().resolve(it))
                binding.titleView.text = item.title
                binding.distanceView.text = item.getDistanceWithUnit()
                binding.workingTimeView.text = item.todayWorkingTime
                binding.addressView.text = item.address
                // Closes any open overlap dialog once a store is selected.
                overlapDialog?.dismiss()
            }
        })
    }

    private fun observeOverlapStores() {
        drugStoreViewModel.overlapStores.observe(viewLifecycleOwner, Observer { overlapMarkers ->
            overlapMarkers?.let {
                val dialogBinding: DialogOverlapMarkerListBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(getFragmentContext()),
                        R.layout.dialog_overlap_marker_list,
                        binding.overlapContainer,
                        false)
                dialogBinding.lifecycleOwner = this
                // Sorting by a Boolean key puts false before true, so stores with isUseAutoFac or
                // allDay set come first; for example, an auto-fac store A sorts ahead of a plain
                // store B.
                if (it.size > 1) {
                    // sortWith reorders the observed list in place and keeps the original order
                    // among stores with the same key.
                    it.sortWith(Comparator { item1, item2 ->
                        compareValues(!item1.isUseAutoFac && !item1.allDay,
                                !item2.isUseAutoFac && !item2.allDay)
                    })
                }
                val viewModelFactory = OverlapViewModelFactory(it)
                // The key comes from the first id after sorting and the dialog count, so each list
                // gets its own OverlapViewModel built by the factory.
                dialogBinding.viewModel = ViewModelProvider(this, viewModelFactory).get("OVERLAP_${it.first().id.hashCode()}_$overlapCount", OverlapViewModel::class.java)
                // Passes in the marker most recently cached by observeMarkerState, which may be
                // null if none has been emitted yet.
                overlapDialog = OverlapMarkerDialog(dialogBinding, selectedMarker)
                overlapDialog?.show()
                // Incremented only after show, so the first dialog uses suffix 0.
                overlapCount++
            }
        })
    }

    private fun showBadges(badges: ArrayList<Int>?) {
        if (badges.isNullOrEmpty()) {
            binding.badgeLayout.visibility = View.GONE
        } else {
            binding.badgeLayout.visibility = View.VISIBLE
        }
        // The adapter is replaced on every call, even for a null or empty list, which then only
        // hides the layout.
        binding.badgeLayout.adapter = object : TagAdapter<Int>(badges) {
            override fun getView(parent: FlowLayout, position: Int, item: Int): View {
                return LayoutInflater.from(getFragmentContext()).inflate(R.layout.view_badge_image, binding.badgeLayout, false).apply {
                    val badge: ImageView = findViewById(R.id.badgeImg)
                    val lp = badge.layoutParams as RelativeLayout.LayoutParams
                    // Each badge image is forced to a 12 dp height, with the default margin on its
                    // right edge only.
                    lp.height = DensityUtils.DpDimension.dpToPx(12)
                    lp.setMargins(0, 0, DensityUtils.DpDimension.defaultMargin().toInt(), 0)
                    badge.layoutParams = lp
                    badge.setImageResource(item)
                }
            }
        }
    }

    private fun observeMarkerState() {
        drugStoreViewModel.markerState.observe(viewLifecycleOwner, Observer { markerState ->
            selectedMarker = markerState
        })
    }

    private fun disableRefreshTemporarily() {
        binding.refreshButton.isEnabled = false
        /**
         * Disable the refreshing button temporarily.
         */
        Handler().postDelayed({
            binding.bottomSheet.setCollapse()
            binding.refreshButton.isEnabled = true
        }, 3000)
    }

    private fun observeErrors() {
        drugStoreViewModel.errors.observe(viewLifecycleOwner, Observer { it?.let { getUiHelper().getMessenger().show(it) } })
    }

    private fun observeMyLocationEnabled() {
        // One observer serves both navigators, so the last emission from either map decides the
        // button state, and null counts as disabled.
        val observer = Observer<Boolean> { isEnabled ->
            binding.myLocationButton.isEnabled = isEnabled == true
        }
        googleNavigator.getMyLocationEnabled().observe(viewLifecycleOwner, observer)
        naverNavigator.getMyLocationEnabled().observe(viewLifecycleOwner, observer)
    }

}
