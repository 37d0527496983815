/*
 * Converts the remote hospital response models into data-layer models, copying each field under
 * the same name. toHospitalData is the hub. It copies plain fields as they are and routes each
 * nested object or list through the matching mapper, either here or in the position, subway,
 * symptom and theme mappers. Those mappers run only when the nested value is non-null, so absent
 * sections stay null. The list helpers convert element by element and keep order and size. The
 * paged-result helper keeps the paging counters and converts only the items.
 */
package hospital

import position.PositionMapper
import subway.SubwayMapper
import symptom.SymptomMapper
import app.theme.toThemeListData
import com.valdevio.dallalia.data.model.hospital.CareTagData
import com.valdevio.dallalia.data.model.hospital.CategoryData
import com.valdevio.dallalia.data.model.hospital.HospitalData
import com.valdevio.dallalia.data.model.hospital.HospitalMedicalBillItemData
import com.valdevio.dallalia.data.model.hospital.HospitalNoticeData
import com.valdevio.dallalia.data.model.hospital.HospitalServiceTypeData
import com.valdevio.dallalia.data.model.hospital.HospitalSubjectItemData
import com.valdevio.dallalia.data.model.hospital.HospitalTreatmentData
import com.valdevio.dallalia.remote.network.model.response.hospital.CareTagResponse
import com.valdevio.dallalia.remote.network.model.response.hospital.CategoryResponse
import com.valdevio.dallalia.remote.network.model.response.hospital.HospitalMedicalBillItemResponse
import com.valdevio.dallalia.remote.network.model.response.hospital.HospitalNoticeResponse
import com.valdevio.dallalia.remote.network.model.response.hospital.HospitalRemote
import com.valdevio.dallalia.remote.network.model.response.hospital.HospitalServiceTypeResponse
import com.valdevio.dallalia.remote.network.model.response.hospital.HospitalSubjectItemResponse
import com.valdevio.dallalia.remote.network.model.response.hospital.HospitalTreatmentResponse
import com.valdevio.dallalia.shared.model.base.ResultEntity

/** CareTagResponse.Response -> CareTagData.Response */
fun toCareTagData(value: CareTagResponse.Response): CareTagData.Response {
    // No field is defaulted or transformed, so the disease names, flags and timestamps reach the
    // data model exactly as the response holds them.
    return CareTagData.Response(
        id = value.id,
        name = value.name,
        image = value.image,
        linkedCollection = value.linkedCollection,
        linkedContentsTag = value.linkedContentsTag,
        diseaseCategoryName = value.diseaseCategoryName,
        diseaseGeneralNames = value.diseaseGeneralNames,
        active = value.active,
        createdAt = value.createdAt,
        updatedAt = value.updatedAt,
        timestamp = value.timestamp,
    )
}

/**
 * Maps element by element with toCareTagData, so order and size are preserved and an empty list
 * gives an empty list.
 */
fun toCareTagDataList(values: List<CareTagResponse.Response>): List<CareTagData.Response> {
    return values.map { toCareTagData(it) }
}

/** List<CategoryResponse.Response> -> List<CategoryData.Response> */
fun toCategoryDataList(values: List<CategoryResponse.Response>): List<CategoryData.Response> {
    // toHospitalData uses this for the categories field, producing one entry for each entry in, in
    // the same order.
    return values.map { toCategoryData(it) }
}

/** CategoryResponse.Response -> CategoryData.Response */
fun toCategoryData(value: CategoryResponse.Response): CategoryData.Response {
    // isSelected is copied from the response rather than reset, so any selection state it carries
    // survives the mapping.
    return CategoryData.Response(
        id = value.id,
        fullName = value.fullName,
        name = value.name,
        bookmark = value.bookmark,
        receipt = value.receipt,
        isSelected = value.isSelected,
    )
}

/** HospitalMedicalBillItemResponse.Response -> HospitalMedicalBillItemData.Response */
fun toMedicalBillItemData(value: HospitalMedicalBillItemResponse.Response): HospitalMedicalBillItemData.Response {
    // Keeps the underscored _id name on both sides, and copies firstCategoryId as a plain value
    // rather than resolving it to a category.
    return HospitalMedicalBillItemData.Response(
        _id = value._id,
        firstCategoryId = value.firstCategoryId,
        cost = value.cost,
        whetherConsult = value.whetherConsult,
        name = value.name,
        description = value.description,
    )
}

/** HospitalNoticeResponse.Response -> HospitalNoticeData.Response */
fun toNoticeData(value: HospitalNoticeResponse.Response): HospitalNoticeData.Response {
    // hospital and contentType are copied as they are, with no lookup or parsing here.
    return HospitalNoticeData.Response(
        id = value.id,
        title = value.title,
        content = value.content,
        hospital = value.hospital,
        contentType = value.contentType,
        createdAt = value.createdAt,
        updatedAt = value.updatedAt,
    )
}

/** HospitalServiceTypeResponse.Response -> HospitalServiceTypeData.Response */
fun toServiceTypeData(value: HospitalServiceTypeResponse.Response): HospitalServiceTypeData.Response {
    // Only type and image exist on this model; toHospitalData reaches it through serviceBadges,
    // while serviceType is copied raw.
    return HospitalServiceTypeData.Response(
        type = value.type,
        image = value.image,
    )
}

/**
 * List form used for serviceBadges; it keeps order and length.
 */
fun toServiceTypeDataList(values: List<HospitalServiceTypeResponse.Response>): List<HospitalServiceTypeData.Response> {
    return values.map { toServiceTypeData(it) }
}

/** HospitalSubjectItemResponse.Response -> HospitalSubjectItemData.Response */
fun toSubjectItemData(value: HospitalSubjectItemResponse.Response): HospitalSubjectItemData.Response {
    // toHospitalData uses this for the single mainDepartment entry of a hospital.
    return HospitalSubjectItemData.Response(
        id = value.id,
        name = value.name,
        fullName = value.fullName,
        image = value.image,
    )
}

/** HospitalTreatmentResponse.Response -> HospitalTreatmentData.Response */
fun toTreatmentData(value: HospitalTreatmentResponse.Response): HospitalTreatmentData.Response {
    // The waiting figures are copied unchanged; nothing is computed from waitCountOption,
    // treatWaiting or avgWaitTime here.
    return HospitalTreatmentData.Response(
        waitCountOption = value.waitCountOption,
        treatWaiting = value.treatWaiting,
        avgWaitTime = value.avgWaitTime,
    )
}

/**
 * toHospitalResultEntity uses this to map each hospital, in order, with toHospitalData.
 */
fun toHospitalDataList(values: List<HospitalRemote.Response>): List<HospitalData.Response> {
    return values.map { toHospitalData(it) }
}

fun toHospitalResultEntity(result: ResultEntity<HospitalRemote.Response>): ResultEntity<HospitalData.Response> {
    // totalCount, skip and limit describe the whole query, so they carry over untouched while only
    // the current page's items are converted. For example, skip 20, limit 10 and totalCount 57
    // stay the same, and the ten items are mapped.
    return ResultEntity(
        totalCount = result.totalCount,
        skip = result.skip,
        limit = result.limit,
        items = toHospitalDataList(result.items),
    )
}

/** HospitalRemote.Response -> HospitalData.Response */
fun toHospitalData(value: HospitalRemote.Response): HospitalData.Response {
    // medicalBills goes through toMedicalBillItemData as one object rather than a list, and theme
    // uses the toThemeListData extension behind a safe call. schedules, holiday, images and the
    // boolean flags pass through without conversion.
    return HospitalData.Response(
        id = value.id,
        title = value.title,
        address = value.address,
        roadAddress = value.roadAddress,
        position = value.position?.let { PositionMapper.toPositionData(it) },
        tel = value.tel,
        mainDepartment = value.mainDepartment?.let { toSubjectItemData(it) },
        categories = value.categories?.let { toCategoryDataList(it) },
        serviceType = value.serviceType,
        careTags = value.careTags?.let { toCareTagDataList(it) },
        mainImage = value.mainImage,
        images = value.images,
        introduction = value.introduction,
        benefitMessage = value.benefitMessage,
        timeMessage = value.timeMessage,
        note = value.note,
        subways = value.subways?.let { SubwayMapper.toSubwayDataList(it) },
        homepage = value.homepage,
        hospitalPatientNotice = value.hospitalPatientNotice?.let { toNoticeData(it) },
        theme = value.theme?.toThemeListData(),
        likedByMe = value.likedByMe,
        isReservation = value.isReservation,
        isReceipt = value.isReceipt,
        isRealReceipt = value.isRealReceipt,
        isRealReservation = value.isRealReservation,
        useReceptionServiceRequest = value.useReceptionServiceRequest,
        schedules = value.schedules,
        mainImageList = value.mainImageList,
        promotionImages = value.promotionImages,
        receptionHopeCount = value.receptionHopeCount,
        bCodeAddress = value.bCodeAddress,
        serviceBadges = value.serviceBadges?.let { toServiceTypeDataList(it) },
        treatment = value.treatment?.let { toTreatmentData(it) },
        symptomList = value.symptomList?.let { SymptomMapper.toSymptomDataList(it) },
        medicalBills = value.medicalBills?.let { toMedicalBillItemData(it) },
        holiday = value.holiday,
    )
}
