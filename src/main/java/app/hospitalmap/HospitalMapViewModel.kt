/*
 * Drives a Naver map screen that searches hospitals for the visible area and draws them as
 * markers. Camera idle events compare the formatted content bounds with the last searched bounds
 * and call requestHospitals. requestHospitals merges a zoom-based page size into the shared
 * SearchHospitalQueryMap, runs the Retro request on an IO thread and handles the result on the
 * main thread. onHospitalsResponse rebuilds markerMap and hospitalMap, both keyed by the hospital
 * hash code stored in each marker's tag, then selects one hospital. setNaverMap must come before
 * any camera callback or search, because several methods dereference the map with !!.
 */
package app.hospitalmap

import analytics.Analytics
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.PointF
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valdevio.dallalia.presentation.app.main.entity.SearchHospitalQueryMap
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.common.network.Retro
import com.valdevio.dallalia.presentation.common.rx.rxbus.model.map.NaverMapReady
import com.valdevio.dallalia.presentation.enumeration.FirebaseEventProperty
import com.valdevio.dallalia.presentation.enumeration.ZoomLevelState
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import com.valdevio.dallalia.presentation.model.FirebaseEventParams
import com.valdevio.dallalia.presentation.model.Hospital
import com.valdevio.dallalia.presentation.model.ResultState
import com.valdevio.dallalia.shared.model.hospital.PositionEntity
import com.valdevio.dallalia.shared.model.search.hospital.SearchSortType
import com.naver.maps.geometry.LatLng
import com.naver.maps.geometry.LatLngBounds
import com.naver.maps.map.CameraPosition
import com.naver.maps.map.CameraUpdate
import com.naver.maps.map.NaverMap
import com.naver.maps.map.overlay.Marker
import com.naver.maps.map.overlay.Overlay
import com.naver.maps.map.overlay.OverlayImage
import app.helpers.formatBounds
import app.helpers.MapGeometry
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.schedulers.Schedulers
import app.config.LocationSource
import logging.Logger2
import app.map.marker.MarkerFacade
import geometry.ScreenBounds

/**
 * targetLatitude and targetLongitude pick which hospital in a response is preselected when one
 * matches exactly; the nullable queryMap only seeds the shared query map in init.
 */
class HospitalMapViewModel(
    private val domainLocationManager: LocationSource,
    private val markerBitmap : MarkerFacade,
    private val targetLatitude: Double,
    private val targetLongitude: Double,
    queryMap : Map<String, String>?
) : ViewModel() , NaverMap.OnCameraChangeListener, NaverMap.OnCameraIdleListener {
    /**
     * Stays null until setNaverMap; moveCamera and moveCameraWithZoom tolerate null, while
     * getContentBounds, getCurrentZoom and toScreenPoint throw.
     */
    private var naverMap : NaverMap? = null
    private var selectedLatLng: LatLng? = null
    /**
     * Zero means nothing is selected, as hasSelection checks; otherwise it holds the hash code of
     * the hospital drawn with the selected icon.
     */
    private var selectedHashCode: Int = 0
    /**
     * Formatted bounds from the last idle whose bounds changed; while null or empty, a response
     * moves the camera to its first hospital.
     */
    private var lastBounds: String? = null
    private var requestDisposable : Disposable? = null
    private val queryMap = SearchHospitalQueryMap()
    /**
     * The first changed-bounds idle searches without adding a bounds query; later ones add the
     * current bounds.
     */
    private var firstLoad : Boolean = true
    /**
     * Set false before programmatic camera moves, so the next changed-bounds idle records the new
     * bounds without searching; that idle sets it back to true.
     */
    private var searchOnCameraIdle : Boolean = true
    /**
     * markerMap and hospitalMap are always filled and emptied together under the same key, so a
     * marker's tag finds its hospital.
     */
    private val markerMap: HashMap<Int, Marker> = hashMapOf()
    private val hospitalMap : HashMap<Int, Hospital> = hashMapOf()
    /**
     * The list last published through hospitalListEvent, kept so onHospitalItemSelected can
     * resolve a position in it.
     */
    private val hospitalList : ArrayList<Hospital> = arrayListOf()

    private var _noResultMessage = MutableLiveData<String>()
    val noResultMessage: LiveData<String> get() = _noResultMessage
    private var _hospitalListEvent = SingleEventLiveData<ArrayList<Hospital>>()
    val hospitalListEvent: LiveData<ArrayList<Hospital>> get() = _hospitalListEvent
    private var _loadingState =  MutableLiveData<Boolean>()
    val loadingState: LiveData<Boolean> get() = _loadingState
    private var _searchQueryState = MutableLiveData<String>()
    val searchQueryState: LiveData<String> get() = _searchQueryState
    private val _selectedHospitalState = MutableLiveData<Hospital?>()
    val selectedHospitalState: LiveData<Hospital?> get() = _selectedHospitalState
    private val _markerSelectedState = MutableLiveData<Boolean>()
    val markerSelectedState: LiveData<Boolean> get() = _markerSelectedState
    private val _cameraMoveState = MutableLiveData<Boolean>()
    val cameraMoveState: LiveData<Boolean> get() = _cameraMoveState
    private val _mapReadyState = MutableLiveData<NaverMapReady>()
    val mapReadyState: LiveData<NaverMapReady> get() = _mapReadyState
    private var _searchFinishedEvent = SingleEventLiveData<Boolean>()
    val searchFinishedEvent: LiveData<Boolean> get() = _searchFinishedEvent

    init {
        queryMap?.let{
            // The passed entries are copied into a new HashMap before being merged.
            this.queryMap.addQueryMap(HashMap(it))
        }
    }
    fun getQueryMap() : SearchHospitalQueryMap {
        return queryMap
    }

    override fun onCleared() {
        requestDisposable?.dispose()
        super.onCleared()
    }

    fun getMarkers() : MutableCollection<Marker>{
        return markerMap.values
    }
    fun postMapReady(latLng:LatLng){
        _mapReadyState.postValue(NaverMapReady(true, latLng))
    }
    fun onActivityResult(activityResultEvent: ActivityResultEvent){
        // Only RESULT_OK refreshes the search; other result codes are ignored.
        if(activityResultEvent.resultCode == Activity.RESULT_OK)
            requestHospitals()
    }

    fun getContentBounds() : LatLngBounds{
        return naverMap!!.contentBounds
    }

    fun getCurrentZoom() : Float{
        return naverMap!!.cameraPosition.zoom.toFloat()
    }

    /**
     * Page size by zoom level, for example LEVEL_16 gives 20, LEVEL_18 gives 10 and any other
     * level gives 40; it is merged into the query map on each request.
     */
    private fun buildQueryMapForZoom(zoom: Float) : HashMap<String, String> {
        val pageSize = when (ZoomLevelState.getZoomLevelState(zoom)) {
            ZoomLevelState.LEVEL_16 -> 20
            ZoomLevelState.LEVEL_18 -> 10
            else -> 40
        }
        return ResultState(limit = pageSize).getQueryMap() as HashMap<String, String>
    }

    fun hasSelection() : Boolean {
        return selectedHashCode != 0
    }

    fun onMapClick(){
        Logger2.debug("Naver on map click")
        clearSelection()
    }
    /**
     * Runs clearSelection first, so selectedHashCode is 0 while rectangles are built and every
     * marker is measured with the normal bitmap. Returning true consumes the click.
     */
    private fun onMarkerClick(marker: Marker): Boolean{
        val latLng = marker.position
        val markerHashCode = marker.tag as Int
        Logger2.debug("Naver clicked marker: " + selectedHashCode + "), click marker: " + markerHashCode)
        clearSelection()
        val bounds = createMarkerFilter(latLng, markerHashCode)
        val hospitals = ArrayList<Hospital>()
        val markers = ArrayList<Marker>()

        // markers whose icon area overlaps the clicked marker's icon area
        getMarkers().forEach({ item ->
            val itemLatLng = item.position
            val itemHashCode = item.tag as Int
            val itemBounds = createMarkerFilter(itemLatLng, itemHashCode)
            // The clicked position always overlaps its own rectangle, so a lone hit selects that
            // hospital and several hits open the list.
            if(itemBounds.intersects(bounds)){
                markers.add(item)
            }
        })

        markers.forEach({ item ->
            hospitals.add(hospitalMap[item.tag as Int]!!)
        })
        if(hospitals.size == 1){
            // This path moves the camera, so the next idle records the new bounds without
            // searching.
            selectHospitalAt(marker.position, hospitalMap[marker.tag as Int]!!)
        }else
            showHospitalList(hospitals)
        return true
    }
    class HospitalMarkerFilter(private val hospitals:  ArrayList<Hospital>) : Predicate<Marker> {
        fun matchesHospital(item: Marker) : Boolean {
            return hospitals.any { it.hashCode != item.hashCode() }
        }
        override fun test(item: Marker) : Boolean {
            return matchesHospital(item)
        }
    }
    private fun updateHospitalMarkers(newHospitals: ArrayList<Hospital>) {
        // A copy is iterated because removeMarker deletes entries from markerMap.
        val markers = ArrayList<Marker>(getMarkers())
        Logger2.debug("Naver selected marker hash code: $selectedHashCode")
        Observable.fromIterable(markers).filter(){ it.hashCode() != selectedHashCode }.filter(HospitalMarkerFilter(newHospitals)).subscribe{ item-> removeMarker(item) }
        // addHospitalMarker skips hash codes already present, so markers that were kept are not
        // duplicated.
        Observable.fromIterable(newHospitals).subscribe{ item -> addHospitalMarker(item)}
    }
    fun onHospitalItemSelected(position: Int){
        // Out-of-range positions are ignored; a valid one selects that list entry and moves the
        // camera to it.
        if(position >= 0 && position < hospitalList.size) {
            Analytics.AnalyticsEvents.logParams("hospital_map_select")
            val hospital = hospitalList[position]
            selectHospitalAt(hospital.naverLatLng, hospital)
        }
    }
    /**
     * removeAllMarkers detaches every marker and removes its entries; the maps are cleared
     * afterwards as well.
     */
    private fun clearAll() {
        Logger2.debug("Naver map clear")
        removeAllMarkers()
        markerMap.clear()
        hospitalMap.clear()
    }

    /**
     * Dropping the bounds query and lastBounds makes the next idle count as changed, and the next
     * response recentres on its first hospital.
     */
    fun clearBoundsQuery() {
        queryMap.removeValue("bounds")
        lastBounds = null
    }

    private fun removeMarker(marker: Marker?) {
        if (marker != null) {
            val hashCode = marker.tag as Int
            Logger2.debug("Naver remove marker hashcode: $hashCode")
            markerMap.remove(hashCode)
            hospitalMap.remove(hashCode)
            // Setting map to null detaches the overlay from the map.
            marker.map = null
        }
    }

    override fun onCameraChange(reason: Int, animated: Boolean) {
        Logger2.info("onCameraChange $reason")
        // Reason -1 sets loadingState to false and clears the selection; any other reason is only
        // logged.
        if (reason == -1) {
            _loadingState.setValue(false)
            clearSelection()
        }

    }
    fun requestHospitals() {
        Logger2.info("requestHospitals")
        // Publishes the current queryString entry before the request is sent.
        _searchQueryState.value = this.queryMap.getValue("queryString")
        val currentzoom = getCurrentZoom()
        // Page size and ACCURACY sort are written into the shared query map, so they persist for
        // later requests.
        this.queryMap.addQueryMap(buildQueryMapForZoom(currentzoom))
        this.queryMap.setSortType(SearchSortType.ACCURACY)

        val queryMapLocal: HashMap<String, String> = this.queryMap.getQueryMap() as HashMap<String, String>
        val getHospitalsFromMap = Retro.instance.hospitalService.getHospitalsFromMap(queryMapLocal)

        // A request still in flight is disposed, so only the latest response reaches
        // onHospitalsResponse.
        if(requestDisposable != null && requestDisposable!!.isDisposed == false){
            requestDisposable!!.dispose()
        }
        requestDisposable = getHospitalsFromMap.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate{
                _loadingState.setValue(true)
                _searchFinishedEvent.setValue(true)
                _searchFinishedEvent.call()
            }
            .subscribe({ result ->
                val newHospitals = ArrayList<Hospital>()
                // Every item is copied with currentPosition taken from the location source;
                // PositionEntity.Response receives longitude first, then latitude.
                newHospitals.addAll(result.items.map {
                    val lat = domainLocationManager.latitude
                    val lon = domainLocationManager.longitude
                    it.copy(currentPosition = PositionEntity.Response(lon, lat))
                })
                onHospitalsResponse(newHospitals)
            }, Consumer<Throwable>(){
                it.printStackTrace()
            })
    }
    override fun onCameraIdle() {
        val cameraPosition = naverMap?.cameraPosition
        // The target falls back to the location source when there is no map and is only used in
        // the logs.
        val targetLatLng = cameraPosition?.target ?: LatLng(domainLocationManager.latitude, domainLocationManager.longitude)
        val bounds = getContentBounds().formatBounds()
        // Example: first idle with bounds A versus null searches without bounds; a later idle at B
        // adds bounds B and searches; an idle still at B only logs.
        if (lastBounds != bounds) {
            Logger2.debug("Naver CameraIdle Bounds Different: ${targetLatLng.longitude}, ${targetLatLng.latitude}")
            if (searchOnCameraIdle) {
                if (firstLoad) {
                    firstLoad = false
                    requestHospitals()
                } else {
                    queryMap.addQuery(bounds = bounds)
                    requestHospitals()
                }
            }
            lastBounds = bounds
            searchOnCameraIdle = true
        } else {
            Logger2.debug("Naver CameraIdle Bounds Same: ${targetLatLng.longitude}, ${targetLatLng.latitude}. bound : $lastBounds")
        }
    }

    /**
     * clearAll runs before clearSelection, so resetSelection finds no previous marker to redraw
     * and only resets the selection fields.
     */
    private fun onHospitalsResponse(newHospitals: ArrayList<Hospital>) {
        Logger2.debug("response Hospitals : (${newHospitals.size}), $lastBounds")
        clearAll()
        clearSelection()
        if (newHospitals.isEmpty()) {
            // Posts a fixed user-facing message when the response is empty; markers were already
            // cleared above.
            _noResultMessage.value = "선택 지역 내 검색된 병원이 없습니다."
        } else if (lastBounds.isNullOrEmpty()) {
            val currentHosapital = newHospitals[0]
            // The zoom-16 move to the first result must not trigger another search, so the idle
            // search is suppressed first.
            searchOnCameraIdle = false
            moveCameraWithZoom(
                LatLng(
                    currentHosapital.position.lat,
                    currentHosapital.position.lng
                ), 16f
            )
        }
        updateHospitalMarkers(newHospitals)
        if (newHospitals.isNotEmpty()) {
            // An exact coordinate match with the constructor target wins; otherwise the first
            // hospital is selected without moving the camera.
            val hosp = newHospitals.firstOrNull { it.position.lat == targetLatitude && it.position.lng == targetLongitude }
            selectHospital(hosp ?: newHospitals.first())
        }
    }
    fun resetSelection(){
        // The previously selected marker is removed and re-added with forceNormal, because
        // selectedHashCode still equals its key at this point.
        if(hasSelection()) {
            val prevHospital = hospitalMap[selectedHashCode]
            val prevMarker = markerMap[selectedHashCode]
            removeMarker(prevMarker)
            if(prevHospital != null) {
                addHospitalMarker(prevHospital, forceNormal = true)
            }
        }
        selectedLatLng = null
        selectedHashCode = 0
    }

    fun selectHospital(hospital: Hospital?) {
        if(hospital != null){
            selectHospitalAt(LatLng(hospital.position.lat, hospital.position.lng), hospital, shouldMoveCamera = false)
        }
    }

    /**
     * selectedHashCode is set before the marker is removed and re-added, so addHospitalMarker
     * gives it the selected icon, zIndex 100 and a bottom-centre anchor.
     */
    private fun selectHospitalAt(latLng: LatLng, hospital: Hospital, shouldMoveCamera : Boolean = true) {

        selectedLatLng = latLng
        selectedHashCode = hospital.hashCode
        if(shouldMoveCamera) {
            searchOnCameraIdle = false
            moveCamera(selectedLatLng)
        }
        // The hospital object itself is flagged as searched before it is published as selected.
        hospital.isSearched = true
        setSelectedHospital(hospital)
            val firebaseEventParams = ArrayList<FirebaseEventParams>()
            firebaseEventParams.add(FirebaseEventParams(FirebaseEventProperty.HOSPITAL_NAME, hospital.title))
            val categoryName = hospital.mainDepartment?.name
                ?: (hospital.categories?.firstOrNull()?.name ?: "")
            firebaseEventParams.add(FirebaseEventParams(FirebaseEventProperty.HOSPITAL_CATEGORY_NAME, categoryName))
        // Removing first is needed because addHospitalMarker ignores hash codes that already have
        // a marker.
        removeMarker(markerMap[selectedHashCode])
        addHospitalMarker(hospital)
    }

    fun setSelectedHospital(hospital: Hospital?) {
        _selectedHospitalState.value = hospital
    }

    fun setNaverMap(naverMap: NaverMap?) {
        this.naverMap = naverMap
    }

    /**
     * false orders before true, so hospitals with service badges come first, and equal entries
     * keep their relative order.
     */
    class ServiceBadgeComparator : Comparator<Hospital> {
        override fun compare(o1: Hospital, o2: Hospital): Int {
            return compareValues(o1.serviceBadges.isNullOrEmpty(), o2.serviceBadges.isNullOrEmpty())
        }
    }
    private fun showHospitalList(hospitals: ArrayList<Hospital>) {
        // Refilled before publishing, so list positions from the UI index the same order that was
        // shown.
        hospitalList.clear()
        if(hospitals.size > 1){
            hospitals.sortWith(ServiceBadgeComparator())
        }
        hospitalList.addAll(hospitals)
        _hospitalListEvent.value = hospitals
        _hospitalListEvent.call()
    }
    private fun addHospitalMarker(
        hospital: Hospital,
        forceNormal: Boolean = false
    ) {
        val latLng = hospital.naverLatLng
        val hashCode = hospital.hashCode
        // Nothing is added when either map already holds the hash code.
        if (markerMap[hashCode] == null) {
            if(hospitalMap[hashCode] == null) {
                val contentBounds = getContentBounds()
                // A marker is built only when isOutsideBounds returns false for the current
                // content bounds; otherwise the hospital gets no marker and no map entry.
                val isVisible = MapGeometry.isOutsideBounds(latLng, contentBounds)
                if (!isVisible) {
                    val marker = Marker()
                    marker.position = hospital.naverLatLng
                    if(!forceNormal && hashCode == selectedHashCode) {
                        marker.zIndex = 100
                        marker.icon = markerBitmap.getSelectedMarkerImage(hospital) as OverlayImage
                        marker.anchor = PointF(0.5f, 1f)

                    }else{
                        marker.icon = markerBitmap.getMarkerImage(hospital) as OverlayImage
                        val receiptScore = markerBitmap.getReceiptScore(hospital)
                        // The receipt score is truncated to an Int and used as zIndex, so higher
                        // scores draw above lower ones.
                        marker.zIndex = receiptScore.toInt()
                        marker.anchor = PointF(0.5f, 0.5f)
                    }
                    // The tag carries the hash code that click, overlap and removal code read back
                    // to find the hospital.
                    marker.tag = hashCode
                    marker.map = naverMap
                    val naverMap = marker.map
                    if (naverMap != null) {
                        // Each added marker sets the map click listener again, replacing the
                        // previous one with one that clears the selection.
                        naverMap.setOnMapClickListener(NaverMap.OnMapClickListener { point, coord ->
                            onMapClick()
                        })
                    }
                    marker.onClickListener = clickListener
                    markerMap[hashCode] = marker
                    hospitalMap[hashCode] = hospital
                }
            }
        }
    }
    fun removeAllMarkers(){
        // A copy is iterated because removeMarker mutates markerMap.
        val markers = ArrayList<Marker>(getMarkers())
        Observable.fromIterable(markers).subscribe{ item ->
            removeMarker(item)
        }
    }
    /**
     * One shared listener is given to every marker and forwards to onMarkerClick.
     */
    private val clickListener = Overlay.OnClickListener { overlay ->
        onMarkerClick(overlay as Marker)
    }
    private fun toScreenPoint(latLng: LatLng) : PointF {
        return naverMap!!.projection.toScreenLocation(latLng)
    }
    fun moveCamera(latLng: LatLng?){
        if(latLng != null){
            naverMap?.moveCamera(CameraUpdate.scrollTo(latLng))
        }
    }
    /**
     * The optional callback is wrapped in a FinishCallback; nothing happens when the position or
     * the map is null.
     */
    fun moveCameraWithZoom(latLng: LatLng?, zoom: Float, callback: (() -> Unit)? = null){
        val map = naverMap
        if(latLng != null && map != null){
            val cameraUpdate = CameraUpdate.toCameraPosition(CameraPosition(latLng, zoom.toDouble()))
                .finishCallback(if (callback != null) CameraUpdate.FinishCallback { callback() } else null)
            map.moveCamera(cameraUpdate)
        }
    }


    /**
     * The published selection is cleared first, then the map marker is redrawn normal and the
     * selection fields reset.
     */
    fun clearSelection(){
        setSelectedHospital(null)
        resetSelection()
    }

    /**
     * Projects the position to screen pixels and builds a rectangle of the icon's size around it,
     * using the selected bitmap's size only for the selected hash code.
     */
    private fun createMarkerFilter(latLng: LatLng, markerHashCode: Int) : ScreenBounds {
        val icon: Bitmap
        if(markerHashCode == selectedHashCode) {
            icon = markerBitmap.getSelectedHospitalMarkerBitmap()
        }else{
            icon = markerBitmap.hospitalMarkerBitmap
        }
        val point = toScreenPoint(latLng)
        val filterBounds = MapGeometry.pointToRect(point, icon.getWidth(), icon.getHeight())
        return filterBounds
    }
}
