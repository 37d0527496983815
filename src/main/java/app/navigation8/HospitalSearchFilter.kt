/*
 * Adapts HospitalSearchState onto one SearchHospitalQueryMap per instance, so every setter and
 * getter works on the same query state. Each method forwards to that map and renames parameters
 * where the two sides use different names. Reads through getQueryMap, the list getters and the
 * flag getters return what earlier calls such as addQuery, update, setFilterQueryMap or
 * addQueryFromUri stored in that shared map.
 */
package app.navigation8

import android.net.Uri
import com.valdevio.dallalia.presentation.app.main.entity.SearchHospitalQueryMap
import com.valdevio.dallalia.shared.model.search.hospital.SearchSortType
import search.HospitalSearchState

class HospitalSearchFilter : HospitalSearchState {

    /**
     * This is the query state that every method shares. It is a val, so it lives as long as this
     * object and is never swapped out.
     */
    private val queryMap: SearchHospitalQueryMap = SearchHospitalQueryMap()

    override fun addQuery(
        keyword: String?,
        hospitalName: String?,
        departmentCode: String?,
        latitude: Double,
        longitude: Double,
        searchSortType: SearchSortType?,
        hasParking: Boolean?,
        isOpen: Boolean?,
        isSpecialist: Boolean?,
        hasPaper: Boolean?,
        hasPayment: Boolean?,
        themeCode: String?,
        equipmentCode: String?,
        facilityCode: String?,
        tagCode: String?,
        page: Int,
        size: Int,
    ) {
        // Names are translated for the map: keyword becomes queryString, departmentCode becomes
        // category, latitude and longitude become lat and lng, size becomes limit, and hasPayment
        // becomes isPayment.
        queryMap.addQuery(
            queryString = keyword,
            category = departmentCode,
            lat = latitude,
            lng = longitude,
            sortType = searchSortType,
            page = page,
            limit = size,
            isPayment = hasPayment,
            parking = hasParking,
            isOpen = isOpen,
            specialist = isSpecialist,
            isPaper = hasPaper,
            theme = themeCode,
            equipment = equipmentCode,
            facility = facilityCode,
        )
    }

    override fun setFilterQueryMap(filterQueryMap: Map<String, Any>) {
        // Each value is turned into its string form before it is stored, so true becomes "true"
        // and 3 becomes "3". The Map<String, Any> type rules out null values.
        queryMap.setFilterQueryMap(filterQueryMap.mapValues { it.value.toString() })
    }

    override fun hasFilterData(): Boolean {
        return queryMap.isFilterData()
    }

    override fun getQueryMap(): Map<String, Any> {
        return queryMap.getQueryMap()
    }

    override fun getThemes(): List<Any> {
        return queryMap.getThemeList()
    }

    override fun getEquipments(): List<Any> {
        return queryMap.getEquipmentList()
    }

    override fun getFacilities(): List<Any> {
        return queryMap.getFacilityList()
    }

    override fun isOpen(): Boolean {
        return queryMap.isOpen()
    }

    override fun setCategory(category: String?) {
        queryMap.setCategory(category)
    }

    override fun setOpen(isOpen: Boolean?) {
        queryMap.setOpen(isOpen)
    }

    override fun hasSpecialist(): Boolean {
        return queryMap.specialist()
    }

    override fun hasPaper(): Boolean {
        return queryMap.isPaper()
    }

    override fun hasPayment(): Boolean {
        return queryMap.isPayment()
    }

    override fun hasParking(): Boolean {
        return queryMap.parking()
    }

    override fun addQueryFromUri(uri: Uri) {
        queryMap.addQueryFromUri(uri)
    }

    override fun update(
        nonReimb: Boolean,
        medClaim: Boolean,
        parking: Boolean,
        qual: Boolean,
        themeIds: String,
        facilityIds: String,
        equipmentIds: String,
    ) {
        // update always sets the receipt and reservation services to false, while nonReimb drives
        // payment and medClaim drives paper.
        queryMap.setService(isReceipt = false, isReservation = false, isPayment = nonReimb, isPaper = medClaim)
        queryMap.setParking(parking)
        queryMap.setSpecialist(qual)
        // The theme, facility and equipment ids each arrive as a single string and are handed over
        // unchanged.
        queryMap.setTheme(themeIds)
        queryMap.setFacility(facilityIds)
        queryMap.setEquipment(equipmentIds)
    }
}
