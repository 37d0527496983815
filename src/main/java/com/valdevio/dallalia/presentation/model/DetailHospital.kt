/*
 * Turns a hospital's detail record into the data a detail screen needs: a booking state, button
 * and request labels, and a list of parsed sections. Each raw section holds JSON content entries
 * whose groupType picks a Gson model; each model gets a title and summary text, and entries that
 * fail to parse or have nothing to show are dropped. Parsing runs on the first read of
 * parsedSectionList and its result is cached in a private list. getAddress and getPosition read
 * that cached list directly, so they return empty results until parsedSectionList has been read.
 */
package com.valdevio.dallalia.presentation.model

import com.valdevio.dallalia.presentation.enumeration.HospitalDetailContentType
import com.valdevio.dallalia.presentation.enumeration.HospitalDetailSectionType
import com.valdevio.dallalia.presentation.enumeration.LayoutType
import com.valdevio.dallalia.presentation.enumeration.MedicalType
import com.valdevio.dallalia.presentation.model.hospital.AbsHospitalItem
import com.valdevio.dallalia.presentation.model.hospital.HospitalCareTagInfo
import com.valdevio.dallalia.presentation.model.hospital.HospitalDetailInfo
import com.valdevio.dallalia.presentation.model.hospital.HospitalDetailParking
import com.valdevio.dallalia.presentation.model.hospital.HospitalDetailParseSection
import com.valdevio.dallalia.presentation.model.hospital.HospitalDetailSection
import com.valdevio.dallalia.presentation.model.hospital.HospitalDoctorsInfo
import com.valdevio.dallalia.presentation.model.hospital.HospitalEquipmentInfo
import com.valdevio.dallalia.presentation.model.hospital.HospitalFacilitiesInfo
import com.valdevio.dallalia.presentation.model.hospital.HospitalLocation
import com.valdevio.dallalia.presentation.model.hospital.HospitalMedicalBill
import com.valdevio.dallalia.presentation.model.hospital.HospitalNearMedical
import com.valdevio.dallalia.presentation.model.hospital.HospitalRoomsInfo
import com.valdevio.dallalia.presentation.model.hospital.HospitalSubjectItem
import com.valdevio.dallalia.presentation.model.hospital.HospitalSubjectsInfo
import com.valdevio.dallalia.presentation.model.hospital.HospitalTreatmentSchedule
import com.google.gson.annotations.SerializedName
import app.global.AppGlobals

/**
 * Only the constructor properties take part in the generated equals, hashCode, toString and copy.
 * A copy therefore starts with an empty parse cache and a false isShowOfficesDialog, and parses
 * again on its first read.
 */
data class DetailHospital(
    @SerializedName("_id") val id: String,
    val title: String,
    val images: ArrayList<Image>?,
    val tel: String?,
    val homepage: String?,
    val features: ArrayList<Theme>?,

    val mainDepartment: HospitalSubjectItem,
    val establishedYearsAgo: Int?,
    val serviceBadges: List<HospitalServiceType>? = null,

    var likedByMe: Boolean = false,

    override val isReceipt: Boolean,
    override val isReservation: Boolean,
    override var isRealReceipt: Boolean,
    override val isRealReservation: Boolean,
    val useReceptionServiceRequest: Boolean,
    val reservationVersion: String?,
    val receptionHopeCount: Int,

    val section: ArrayList<HospitalDetailSection>,
    val useNME: Boolean = false,

    override val theme: ThemeList?
) : HospitalReceiptInterface {

    /**
     * The combinations of receipt, reservation, NME and reception-request flags that the state
     * getter can report.
     */
    enum class State {
        ALL, RECEIPT_RESERVATION, ONLY_RESERVATION, ONLY_RECEIPT, ONLY_NME, NEED_DDOCDOC, ERROR, RECEIPT_NME, RESERVATION_NME, NONE
    }

    /**
     * This is declared in the body, so it is left out of equality and copy and can change without
     * affecting either.
     */
    var isShowOfficesDialog: Boolean = false

    /**
     * Recomputed on every read from the current flags. Because isRealReceipt is a var and is not
     * read here, changing it never changes the state.
     */
    val state: State get() =
        when {
            // Branch order sets priority, so combined cases must come before single ones. For
            // example, isReceipt = true, isReservation = false and useNME = true skips the first
            // two branches and matches RECEIPT_NME before ONLY_RECEIPT is checked.
            isReceipt && isReservation && useNME -> State.ALL
            isReceipt && isReservation -> State.RECEIPT_RESERVATION
            useNME && isReceipt -> State.RECEIPT_NME
            useNME && isReservation -> State.RESERVATION_NME
            isReceipt -> State.ONLY_RECEIPT
            isReservation -> State.ONLY_RESERVATION
            useNME -> State.ONLY_NME
            // Reached only when receipt, reservation and NME are all off.
            useReceptionServiceRequest -> State.NEED_DDOCDOC
            !isReceipt && !isReservation && !useReceptionServiceRequest && !useNME -> State.NONE
            else -> State.ERROR
        }

    // Sections are parsed from the raw contents on first access
    private var _parsedSectionList: ArrayList<HospitalDetailParseSection> = arrayListOf()
    /**
     * Emptiness doubles as the "not parsed yet" marker. If parsing yields no sections, every later
     * read parses the raw contents again.
     */
    val parsedSectionList: ArrayList<HospitalDetailParseSection> get() {
        if(_parsedSectionList.isEmpty()) {
            _parsedSectionList = arrayListOf()
            // Fills _parsedSectionList in place; the getter returns that same list instance.
            hospitalDetailContentParse()
        }
        return _parsedSectionList
    }

    private fun hospitalDetailContentParse() {
        // Sets the main department's icon URL from its id, overwriting any image it had. This runs
        // on each parse pass.
        mainDepartment.image = String.format("https://cdn.clinic-app.example/hospital-category-default/icons/%s.png", mainDepartment.id)
        // Sections are handled in their original order, and kept ones are appended in that order.
        // The near-pharmacy branch below depends on this.
        this.section.forEach { section ->
            val hospitalDetailParseSection = HospitalDetailParseSection(section.name, type = MedicalType.HOSPITAL, targetId = this.id, targetName = title)

            // Collects this section's usable items. An entry is skipped either when a branch
            // returns to the forEach label or when Gson throws.
            val list: ArrayList<AbsHospitalItem> = arrayListOf()
            section.contents.forEach {
                // A missing groupType becomes an empty string before matching. Unknown types fall
                // to the else branch and are skipped.
                val selected = when (it.get("groupType")?.asString ?: "") {
                    HospitalDetailContentType.DEFAULT.type -> {
                        try {
                            AppGlobals.gson.fromJson(it, HospitalDetailInfo::class.java).apply {
                                // The header is filled in first; the hasContent check then drops
                                // the entry if it has nothing to show.
                                setSuperData(HospitalDetailContentType.DEFAULT.title, introduction, "", true)
                                if(!hasContent) return@forEach
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return@forEach
                        }

                    }
                    HospitalDetailContentType.TREAMENT_SCHEDULE.type -> {
                        try {
                            AppGlobals.gson.fromJson(it, HospitalTreatmentSchedule::class.java).apply { setSuperData(HospitalDetailContentType.TREAMENT_SCHEDULE.title, todayWorkingTime, lunchAndDinnerTime, true) }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return@forEach
                        }
                    }
                    HospitalDetailContentType.PLACE.type -> {
                        try {
                            AppGlobals.gson.fromJson(it, HospitalLocation::class.java).apply {
                                setSuperData(HospitalDetailContentType.PLACE.title, createTitleTxt(), "", true)
                                // Marks this location as belonging to a hospital.
                                setHospital(true)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return@forEach
                        }

                    }
                    HospitalDetailContentType.PARKING.type -> {
                        try {
                            AppGlobals.gson.fromJson(it, HospitalDetailParking::class.java).apply { setSuperData(HospitalDetailContentType.PARKING.title, parkingTitle, "", true) }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return@forEach
                        }
                    }
                    HospitalDetailContentType.TREAT_ROOMS.type -> {
                        try {
                            AppGlobals.gson.fromJson(it, HospitalRoomsInfo::class.java).apply { setSuperData(HospitalDetailContentType.TREAT_ROOMS.title, createTitle(), "", true) }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return@forEach
                        }
                    }
                    // A null or empty categories list drops the entry. Otherwise each category
                    // gets its icon URL from its id, and the summary reports the count, so three
                    // categories give "총 진료 과목 3개".
                    HospitalDetailContentType.CATEGORY_ITEM.type -> {
                        try {
                            AppGlobals.gson.fromJson(it, HospitalSubjectsInfo::class.java).apply {
                                (this.categories ?: return@forEach).run {
                                    if(isNullOrEmpty()) return@forEach else {
                                        forEach {item ->
                                            item.image = String.format("https://cdn.clinic-app.example/hospital-category-default/icons/%s.png", item.id)
                                        }
                                        setSuperData(HospitalDetailContentType.CATEGORY_ITEM.title, String.format("총 진료 과목 %d개", this.size), "", true)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return@forEach
                        }
                    }
                    HospitalDetailContentType.TREAT_ITEM.type -> {
                        try {
                            AppGlobals.gson.fromJson(it, HospitalCareTagInfo::class.java).apply {
                                // Kept only when totalCount is positive; a count of zero or below
                                // drops the entry.
                                this.totalCount.run {
                                    if(this > 0) {
                                        setSuperData(HospitalDetailContentType.TREAT_ITEM.title, createTitle(), "", true)
                                    }else return@forEach
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return@forEach
                        }
                    }
                    HospitalDetailContentType.MEDICAL_BILL.type -> {
                        try {
                            AppGlobals.gson.fromJson(it, HospitalMedicalBill::class.java).apply { setSuperData(HospitalDetailContentType.MEDICAL_BILL.title, createTitle(), "", true) }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return@forEach
                        }
                    }
                    HospitalDetailContentType.MEDICAL_STAFF.type -> {
                        try {
                            AppGlobals.gson.fromJson(it, HospitalDoctorsInfo::class.java).apply {
                                // Kept when either a positive doctorTotal or a non-empty doctors
                                // list is present, so a zero total with listed doctors still
                                // shows.
                                if(this.doctorTotal > 0 || doctors.isNullOrEmpty().not())
                                    setSuperData(HospitalDetailContentType.MEDICAL_STAFF.title, this.createTitleTxt(), this.createDescriptionTxt(), true)
                                else
                                    return@forEach
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return@forEach
                        }

                    }
                    HospitalDetailContentType.FACILITY.type -> {
                        try {
                            AppGlobals.gson.fromJson(it, HospitalFacilitiesInfo::class.java).apply {
                                // With totalCount = 4 the summary reads "총 시설 수 4개"; zero or below
                                // drops the entry.
                                this.totalCount.run {
                                    if(this > 0) {
                                        setSuperData(HospitalDetailContentType.FACILITY.title, String.format("총 시설 수 %d개", this), "", true)
                                    }else return@forEach
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return@forEach
                        }
                    }
                    HospitalDetailContentType.MEDICAL_EQUIPEMENTS.type -> {
                        try {
                            AppGlobals.gson.fromJson(it, HospitalEquipmentInfo::class.java).apply {
                                (this.medicalEquipments ?: return@forEach).run {
                                    if(isNullOrEmpty()) return@forEach else {
                                        setSuperData(HospitalDetailContentType.MEDICAL_EQUIPEMENTS.title, String.format("의료장비 %d종", this.size), "", false)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return@forEach
                        }
                    }
                    HospitalDetailContentType.NEAR_DRUG_STORE.type -> {
                        try {
                            // The title and summary are left blank here; the item carries the
                            // hospital's position and the drug-store layout type instead.
                            AppGlobals.gson.fromJson(it, HospitalNearMedical::class.java).apply {
                                setSuperData(HospitalDetailContentType.NEAR_DRUG_STORE.title, "", "", true)
                                // getPosition reads the cache while it is still being filled. It
                                // finds a place only if the hospital-info section holding it was
                                // processed earlier in this pass; otherwise the position is null.
                                hospitalLocation = this@DetailHospital.getPosition()
                                type = LayoutType.HOME_DRUG_STORE
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return@forEach
                        }
                    }
                    else -> {
                        return@forEach
                    }
                }
                // Only entries that got past every skip in their branch reach this line.
                list.add(selected)
            }

            // A near-medical section is kept even with no items, so it still appears on the
            // screen. Any other empty section is dropped.
            if(list.isNotEmpty() || hospitalDetailParseSection.name == HospitalDetailSectionType.MEDICAL_NEAR.type) {
                hospitalDetailParseSection.contents = list
                _parsedSectionList.add(hospitalDetailParseSection)
            }
        }
    }

    /**
     * Only the two NME combinations get their own labels. Every other state, including receipt
     * without NME, falls through to "시간예약".
     */
    fun getButtonText() : String {
        return if(isReceipt && isReservation && useNME) {
            "접수/예약"
        } else if (isReceipt && useNME) {
            "바로접수"
        } else {
            "시간예약"
        }
    }

    /**
     * A positive count is added to the label, so 5 gives "메디앱 요청하기 (5명)". A count of zero or below
     * shows the bare label.
     */
    fun getServiceHopeTitle() = if(receptionHopeCount > 0) String.format("메디앱 요청하기 (%d명)", receptionHopeCount) else "메디앱 요청하기"

    /**
     * Looks up the first place item in the hospital-info section of the cache, without starting a
     * parse.
     */
    fun getAddress() : String {
        if(_parsedSectionList.isEmpty()) return ""
        // Any missing link (no cache, no hospital-info section, no place item) yields an empty
        // string.
        val section = _parsedSectionList.firstOrNull { it.name == HospitalDetailSectionType.HOSPITAL_INFO.type } ?: return ""
        val selectedLocation = section.contents?.firstOrNull { it.groupType == HospitalDetailContentType.PLACE.type } ?: return ""
        // Only the PLACE branch builds place items, and it builds them as HospitalLocation, so the
        // cast matches items made by this parser.
        return (selectedLocation as HospitalLocation).run {
            // Prefers roadAddress, then address, then an empty string when both are null.
            roadAddress ?: address ?: ""
        }
    }

    /**
     * Follows the same lookup as getAddress, but returns null instead of an empty string when any
     * step finds nothing.
     */
    fun getPosition() : Location? {
        if(_parsedSectionList.isEmpty()) return null
        val section = _parsedSectionList.firstOrNull { it.name == HospitalDetailSectionType.HOSPITAL_INFO.type } ?: return null
        val selectedLocation = section.contents?.firstOrNull { it.groupType == HospitalDetailContentType.PLACE.type } ?: return null
        // Can still be null when a place item exists but has no position.
        return (selectedLocation as HospitalLocation).position
    }

}
