/*
 * Holds the hospital search query as a string-to-string map and publishes itself through a
 * BehaviorProcessor when a batch of changes is complete. Callers fill it field by field, through
 * addQuery with typed arguments, from a deep-link Uri, or by replacing or merging whole maps. They
 * read it back through typed getters or getQueryMap. Multi-value filters are kept as comma-joined
 * strings and split again on read. The single-field setters and removeValue do not emit, so a
 * caller using them must call apply() afterwards for subscribers to see the change.
 */
package com.valdevio.dallalia.presentation.app.main.entity

import logging.log
import logging.logf

import android.net.Uri
import android.net.UrlQuerySanitizer
import android.os.Parcel
import android.os.Parcelable

import com.valdevio.dallalia.presentation.common.network.QueryInterface
import com.valdevio.dallalia.presentation.model.geocoding.Area
import com.valdevio.dallalia.shared.model.search.hospital.SearchSortType
import com.google.gson.JsonParseException
import com.google.gson.JsonParser

import io.reactivex.rxjava3.processors.BehaviorProcessor

class SearchHospitalQueryMap() : QueryInterface, Parcelable {
    private val map = HashMap<String, String>()
    /**
     * Replays the latest emission to each new subscriber. Every emission passes this same object,
     * so subscribers read its current state rather than a snapshot.
     */
    private val subject : BehaviorProcessor<SearchHospitalQueryMap> = BehaviorProcessor.create()

    fun parse(json: String) {
        json.log()

        try {
            val parser = JsonParser()
            val jsonElement = parser.parse(json)
            val jsonObject = jsonElement.asJsonObject

        } catch (e: JsonParseException) {
            "hospital parse error".log(e)
        }
    }

    override fun getValue(key:String) : String? = map[key]

    /**
     * A key stored with an empty string counts the same as a missing key.
     */
    override fun hasValue(key:String) : Boolean = !map[key].isNullOrEmpty()

    override fun setQueryMap(newMap: HashMap<String, String>) {
        clear()
        "hospital set query map: $newMap".logf()
        // Because clear() emits, subscribers receive two emissions here: first with an empty map,
        // then with the new entries.
        map.putAll(newMap)
        subject.onNext(this)
    }

    override fun getQueryMap(): Map<String, String> {
        "hospital get query map: $map".logf()
        // Returns the backing map itself, so later changes to this object are visible through the
        // returned reference.
        return map
    }

    override fun removeValue(key:String) {
        map.remove(key)
    }

    fun setQueryString(queryString: String?) {
        if(queryString != null) map["queryString"] = queryString
    }

    fun setArea(area:Area?) {
        if(area != null) {
            // Throws a NullPointerException when cd is null. A null area removes the key instead.
            val areaCode = area.cd!!
            map["area"] = areaCode
        } else {
            map.remove("area")
        }
    }

    fun setCategory(category:String?) {
        if(category != null) {
            // This exact literal means no category filter, so the key is removed rather than
            // stored.
            if(category == "전체") {
                map.remove("category")
            } else {
                map["category"] = category
            }
        } else {
            map.remove("category")
        }
    }

    fun getCategory() : String? = map["category"]

    /**
     * String.toBoolean gives true only for "true", ignoring case, so any other stored text reads
     * as false.
     */
    fun isOpen() : Boolean = map["isOpen"]?.toBoolean() ?: false

    fun setOpen(isOpen:Boolean?) {
        // Only true is stored. False and null both remove the key, so the map never holds "false"
        // for this flag, parking or specialist.
        if(isOpen == true) map["isOpen"] = true.toString()
        else map.remove("isOpen")
    }

    fun setParking(parking:Boolean?) {
        if(parking == true) map["parking"] = true.toString()
        else map.remove("parking")
    }

    fun parking() : Boolean = map["parking"]?.toBoolean() ?: false

    fun setSpecialist(specialist:Boolean?) {
        if(specialist == true) map["specialist"] = true.toString()
        else map.remove("specialist")
    }

    fun specialist() : Boolean = map["specialist"]?.toBoolean() ?: false

    fun isPayment() : Boolean {
        val service = map["service"]
        // Matches by substring on each comma-separated part. For example, "RECEIPT,PAYMENT" yields
        // true, and a missing service key yields false.
        val list = service?.split(",")?.firstOrNull { it.contains("PAYMENT") }
        return list != null
    }

    fun isPaper() : Boolean {
        val service = map["service"]
        val list = service?.split(",")?.firstOrNull { it.contains("PAPER") }
        return list != null
    }

    fun setTheme(theme:String?) {
        // Empty and null strings both remove the key, so a theme set through here is never empty.
        if(theme != null && theme.isNotEmpty()) {
            map["theme"] = theme
        } else {
            map.remove("theme")
        }
    }

    fun getThemeList() : ArrayList<String> {
        val items = ArrayList<String>()
        // Splits the stored comma list, so "a,b" becomes [a, b]. An absent key gives an empty
        // list, but an empty string stored through setQueryMap would give one empty element.
        val data = getValue("theme")?.split(",") ?: ArrayList<String>()
        items.addAll(data)
        return items
    }

    fun setFacility(facility:String?) {
        if(facility != null && facility.isNotEmpty()) {
            map["facility"] = facility
        } else {
            map.remove("facility")
        }
    }

    fun getFacilityList() : ArrayList<String> {
        val items = ArrayList<String>()
        val data = getValue("facility")?.split(",") ?: ArrayList<String>()
        items.addAll(data)
        return items
    }

    fun setEquipment(equipment:String?) {
        if(equipment != null && equipment.isNotEmpty()) {
            map["equipment"] = equipment
        } else {
            map.remove("equipment")
        }
    }

    fun getEquipmentList() : ArrayList<String> {
        val items = ArrayList<String>()
        val data = getValue("equipment")?.split(",") ?: ArrayList<String>()
        items.addAll(data)
        return items
    }

    fun setBounds(bounds:String?) {
        // Unlike setTheme, an empty string is stored as is. Only null removes the key.
        if(bounds != null) map["bounds"] = bounds
        else map.remove("bounds")
    }

    /**
     * Rebuilds the whole service value in the fixed order RECEIPT, RESERVATION, PAYMENT, PAPER,
     * replacing any earlier one. For example, isReceipt=true with isPaper=true gives
     * "RECEIPT,PAPER". When none is true, the key is removed.
     */
    fun setService(isReceipt:Boolean?, isReservation:Boolean?, isPayment:Boolean?, isPaper:Boolean?) {
        val serviceValueList = kotlin.text.StringBuilder()
        if(isReceipt == true) serviceValueList.append("RECEIPT")
        if(isReservation == true) {
            if(serviceValueList.isNotEmpty()) serviceValueList.append(",")
            serviceValueList.append("RESERVATION")
        }

        if(isPayment == true) {
            if(serviceValueList.isNotEmpty()) serviceValueList.append(",")
            serviceValueList.append("PAYMENT")
        }

        if(isPaper == true) {
            if(serviceValueList.isNotEmpty()) serviceValueList.append(",")
            serviceValueList.append("PAPER")
        }

        if(serviceValueList.isEmpty())
            map.remove("service")
        else
            map["service"] = serviceValueList.toString()
    }

    /**
     * Merges the arguments into the current map. Null arguments leave existing keys untouched,
     * while skip and limit are always overwritten, defaulting to 0 and 10. Emits once at the end.
     */
    fun addQuery(queryString: String? = null,
                 queryType: String? = null,
                 area:Area? = null,
                 category:String? = null,
                 lat:Double = 0.0,
                 lng:Double = 0.0,
                 sortType: SearchSortType? = null,
                 page:Int = 0, limit: Int = 10,
                 isOpen: Boolean? = null,
                 isReceipt: Boolean? = null,
                 isReservation: Boolean? = null,
                 isPayment: Boolean? = null,
                 isPaper: Boolean? = null,
                 parking: Boolean? = null,
                 specialist: Boolean? = null,
                 theme: String? = null,
                 facility: String? = null,
                 equipment: String? = null,
                 bounds: String? = null) {
        if(queryString != null) map["queryString"] = queryString
        if(queryType != null) map["queryType"] = queryType
        if(area != null) setArea(area)
        if(category != null) setCategory(category)

        // Coordinates are stored only when both are non-zero, so the 0.0 defaults leave an earlier
        // lat and lon in place. Note that lng is stored under the key lon.
        if(lat != 0.0 && lng != 0.0) {
            map["lat"] = lat.toString()
            map["lon"] = lng.toString()
        }

        if(sortType != null) map["sortType"] = sortType.name
        // The page argument is stored under skip exactly as given.
        map["skip"] = page.toString()
        map["limit"] = limit.toString()

        if(isOpen != null) setOpen(isOpen)

        // setService replaces the whole service list, so passing only isPayment=true drops an
        // earlier RECEIPT or RESERVATION.
        if(isReceipt != null || isReservation != null || isPayment != null || isPaper != null)
            setService(isReceipt, isReservation, isPayment, isPaper)

        if(parking != null) setParking(parking)
        if(specialist != null) setSpecialist(specialist)
        if(theme != null) setTheme(theme)
        if(facility != null) setFacility(facility)
        if(equipment != null) setEquipment(equipment)
        if(bounds != null) map["bounds"] = bounds

        "search get query map: $map".logf()
        subject.onNext(this)
    }

    fun addQueryFromUri(uri:Uri, latitude:Double? = null, longitude:Double? = null) {
        // Starts from an empty map without emitting. Only the onNext at the end notifies
        // subscribers.
        map.clear()

        val queryString = uri.getQueryParameter("queryString")
        if(queryString != null) map["queryString"] = queryString

        val queryType = uri.getQueryParameter("queryType")
        if(queryType != null) map["queryType"] = queryType

        val area = uri.getQueryParameter("area")
        if(area != null) map["area"] = area

        val category = uri.getQueryParameter("category")
        if(category != null) map["category"] = category

        val lat = uri.getQueryParameter("lat")
        val lng = uri.getQueryParameter("lon")
        // Coordinates from the uri are used only when both are present and non-empty. Otherwise
        // the passed values are used when both are given.
        if(lat.isNullOrEmpty() || lng.isNullOrEmpty()) {
            if(latitude != null && longitude != null) {
                map["lat"] = latitude.toString()
                map["lon"] = longitude.toString()
            }
        } else {
            map["lat"] = lat
            map["lon"] = lng
        }

        val sortType = uri.getQueryParameter("sortType")
        if(sortType != null) map["sortType"] = sortType

        // Paging always restarts at skip 0. A skip parameter in the uri is ignored because the
        // generic copy below only adds keys not already set.
        map["skip"] = "0"

        val limit = uri.getQueryParameter("limit")
        if(limit.isNullOrEmpty()) map["limit"] = "10"
        else map["limit"] = limit

        // The parameter's presence alone turns the flag on, whatever its value. The same holds for
        // parking and specialist.
        if(uri.getQueryParameter("isOpen") != null) map["isOpen"] = "true"

        // These use toBoolean, so only a value of "true" enables a service. An absent or other
        // value leaves it off.
        val isReceipt = uri.getQueryParameter("isReceipt")?.toBoolean()
        val isReservation = uri.getQueryParameter("isReservation")?.toBoolean()
        val isPayment = uri.getQueryParameter("isPayment")?.toBoolean()
        val isPaper = uri.getQueryParameter("isPaper")?.toBoolean()
        // The isReceipt, isReservation, isPayment and isPaper keys are not stored here, so the
        // generic copy below adds them to the map under their own names with their raw values.
        setService(isReceipt, isReservation, isPayment, isPaper)

        if(uri.getQueryParameter("parking") != null) map["parking"] = "true"

        if(uri.getQueryParameter("specialist") != null) map["specialist"] = "true"

        val theme = uri.getQueryParameter("theme")
        if(theme != null) setTheme(theme)

        val facility = uri.getQueryParameter("facility")
        if(facility != null) setFacility(facility)

        val equipment = uri.getQueryParameter("equipment")
        if(equipment != null) setEquipment(equipment)

        // any remaining uri parameters are added unless already set above
        UrlQuerySanitizer(uri.toString()).parameterList
            .map { it.mParameter to it.mValue }
            .forEach { (key, value) ->
                if(!map.containsKey(key)) map[key] = value
            }

        // log
        "hospital addQueryFromUri query map: $map".logf()
        subject.onNext(this)
    }

    override fun addQueryMap(newMap: HashMap<String, String>) {
        // Entries in newMap overwrite existing values with the same key. Other keys are kept.
        map.putAll(newMap)
        subject.onNext(this)
    }

    override fun clear() {
        map.clear()
        subject.onNext(this)
    }

    fun setSortType(sortType: SearchSortType) {
        // Does not emit. Call apply() to notify subscribers.
        map["sortType"] = sortType.name
    }

    fun apply() {
        subject.onNext(this)
    }

    fun dataChanges(): BehaviorProcessor<SearchHospitalQueryMap> = subject

    /**
     * Looks only at the filter fields. queryString, category, isOpen and the RECEIPT and
     * RESERVATION services never make this true.
     */
    fun isFilterData() : Boolean = isPayment() || isPaper() ||
            parking() || specialist() ||
            getThemeList().isNotEmpty() || getFacilityList().isNotEmpty() || getEquipmentList().isNotEmpty()

    /**
     * Copies only the filter fields from newMap. Any of them missing from newMap is removed, while
     * other keys such as queryString stay untouched.
     */
    fun setFilterQueryMap(newMap: Map<String, String>) {
        val isPayment = newMap["service"]?.split(",")?.firstOrNull { it.contains("PAYMENT") } != null
        val isPaper = newMap["service"]?.split(",")?.firstOrNull { it.contains("PAPER") } != null

        val parking = newMap["parking"]?.toBoolean() ?: false
        val specialist = newMap["specialist"]?.toBoolean() ?: false
        val theme = newMap["theme"]
        val facility = newMap["facility"]
        val equipment = newMap["equipment"]

        // RECEIPT and RESERVATION are always cleared, because setService rebuilds the whole list
        // from these four flags.
        setService(isReceipt = false, isReservation = false, isPayment, isPaper)
        setParking(parking)
        setSpecialist(specialist)
        setTheme(theme)
        setFacility(facility)
        setEquipment(equipment)
        subject.onNext(this)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class Creator : Parcelable.Creator<SearchHospitalQueryMap> {
        override fun createFromParcel(parcel: Parcel): SearchHospitalQueryMap {
            parcel.readInt()
            return SearchHospitalQueryMap()
        }

        override fun newArray(size: Int): Array<SearchHospitalQueryMap?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchHospitalQueryMap> = Creator()
    }
}
