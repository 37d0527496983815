/*
 * Converts the hospital data-layer responses into domain entities. The page mapper keeps
 * totalCount, skip and limit and maps each item through HospitalData.Response.toEntity. That
 * function copies the plain fields as they are and sends nested objects and lists to the private
 * mappers below or to imported mappers for position, subways, theme and symptoms.
 */
package app.hospital

import app.position.mapper.toEntity
import app.subway.mapper.toSubwayEntities
import com.valdevio.dallalia.data.model.hospital.CareTagData
import com.valdevio.dallalia.data.model.hospital.CategoryData
import com.valdevio.dallalia.data.model.hospital.HospitalData
import com.valdevio.dallalia.data.model.hospital.HospitalMedicalBillItemData
import com.valdevio.dallalia.data.model.hospital.HospitalNoticeData
import com.valdevio.dallalia.data.model.hospital.HospitalServiceTypeData
import com.valdevio.dallalia.data.model.hospital.HospitalSubjectItemData
import com.valdevio.dallalia.data.model.hospital.HospitalTreatmentData
import com.valdevio.dallalia.domain.entity.hospital.CareTagEntity
import com.valdevio.dallalia.domain.entity.hospital.CategoryEntity
import com.valdevio.dallalia.domain.entity.hospital.HospitalEntity
import com.valdevio.dallalia.domain.entity.hospital.HospitalMedicalBillItemEntity
import com.valdevio.dallalia.domain.entity.hospital.HospitalServiceTypeEntity
import com.valdevio.dallalia.domain.entity.hospital.HospitalSubjectItemEntity
import com.valdevio.dallalia.domain.entity.hospital.HospitalTreatmentEntity
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.hospital.HospitalNoticeEntity
import data.mapper.toSymptomEntities
import theme.mapper.ThemeMapper

/**
 * The favourite-hospital page (data model) as domain entities: the counts are kept, each item is
 * mapped field by field; isLastItem starts false (the list marks its last item itself).
 */
fun ResultEntity<HospitalData.Response>.toHospitalResultEntity(): ResultEntity<HospitalEntity.Response> =
    ResultEntity(totalCount, skip, limit, items = items.map { it.toEntity() })

/**
 * The fields are copied one to one. Each nullable nested object or list is mapped only when it is
 * present (?.), so a null in the data stays null in the entity and never becomes an empty list.
 * isLastItem is always false coming out of this function.
 */
fun HospitalData.Response.toEntity(): HospitalEntity.Response = HospitalEntity.Response(
    id = id,
    title = title,
    address = address,
    roadAddress = roadAddress,
    position = position?.toEntity(),
    tel = tel,
    mainDepartment = mainDepartment?.toEntity(),
    categories = categories?.map { it.toEntity() },
    serviceType = serviceType,
    careTags = careTags?.map { it.toEntity() },
    mainImage = mainImage,
    images = images,
    introduction = introduction,
    benefitMessage = benefitMessage,
    timeMessage = timeMessage,
    note = note,
    subways = subways?.toSubwayEntities(),
    homepage = homepage,
    hospitalPatientNotice = hospitalPatientNotice?.toEntity(),
    theme = theme?.let(ThemeMapper::toThemeListEntity),
    likedByMe = likedByMe,
    isReservation = isReservation,
    isReceipt = isReceipt,
    isRealReceipt = isRealReceipt,
    isRealReservation = isRealReservation,
    useReceptionServiceRequest = useReceptionServiceRequest,
    schedules = schedules,
    mainImageList = mainImageList,
    promotionImages = promotionImages,
    receptionHopeCount = receptionHopeCount,
    bCodeAddress = bCodeAddress,
    serviceBadges = serviceBadges?.map { it.toEntity() },
    treatment = treatment?.toEntity(),
    symptomList = symptomList?.toSymptomEntities(),
    medicalBills = medicalBills?.toEntity(),
    isLastItem = false,
    holiday = holiday,
)

/**
 * The arguments are passed by position, so their order must follow this entity's constructor. Two
 * arguments of the same type that were swapped would still compile.
 */
private fun HospitalSubjectItemData.Response.toEntity() =
    HospitalSubjectItemEntity.Response(id, name, fullName, image)

/**
 * Here fullName comes before name, the reverse of the subject mapper above. Check the positional
 * order against each constructor separately.
 */
private fun CategoryData.Response.toEntity() =
    CategoryEntity.Response(id, fullName, name, bookmark, receipt, isSelected)

/**
 * Eleven fields are passed by position, with the timestamps and the active flag passed through
 * unchanged.
 */
private fun CareTagData.Response.toEntity() = CareTagEntity.Response(
    id, name, image, linkedCollection, linkedContentsTag, diseaseCategoryName, diseaseGeneralNames,
    active, createdAt, updatedAt, timestamp,
)

/**
 * hospital and contentType are passed as they are, with no nested mapping.
 */
private fun HospitalNoticeData.Response.toEntity() =
    HospitalNoticeEntity.Response(id, title, content, hospital, contentType, createdAt, updatedAt)

/**
 * The type and the image are both copied unchanged.
 */
private fun HospitalServiceTypeData.Response.toEntity() = HospitalServiceTypeEntity.Response(type, image)

/**
 * All three values are copied without conversion.
 */
private fun HospitalTreatmentData.Response.toEntity() =
    HospitalTreatmentEntity.Response(waitCountOption, treatWaiting, avgWaitTime)

/**
 * The data's _id fills the entity's first parameter.
 */
private fun HospitalMedicalBillItemData.Response.toEntity() =
    HospitalMedicalBillItemEntity.Response(_id, firstCategoryId, cost, whetherConsult, name, description)
