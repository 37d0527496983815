package search

import android.net.Uri
import com.valdevio.dallalia.shared.model.search.hospital.SearchSortType

/** The hospital search's query state (keyword, place, sort and filters) that search screens read and change. */
interface HospitalSearchState {
    fun addQuery(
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
    )

    fun setFilterQueryMap(filterQueryMap: Map<String, Any>)

    fun hasFilterData(): Boolean

    fun getQueryMap(): Map<String, Any>

    fun getThemes(): List<Any>

    fun getEquipments(): List<Any>

    fun getFacilities(): List<Any>

    fun isOpen(): Boolean

    /** The department the search is narrowed to; "전체" or null clears it. */
    fun setCategory(category: String?)

    /** Only hospitals open now when true. */
    fun setOpen(isOpen: Boolean?)

    fun hasSpecialist(): Boolean

    fun hasPaper(): Boolean

    fun hasPayment(): Boolean

    fun hasParking(): Boolean

    fun addQueryFromUri(uri: Uri)

    /** Stores the filter screen's applied choices; the ids are comma-joined codes, empty for none. */
    fun update(
        nonReimb: Boolean,
        medClaim: Boolean,
        parking: Boolean,
        qual: Boolean,
        themeIds: String,
        facilityIds: String,
        equipmentIds: String,
    )
}
