/*
 * Converts checkup inspection responses from the data layer into domain entities, field by field.
 * toResultEntity copies the paging counts and maps its items through toInspectionEntities. That
 * function runs toInspectionEntity on each response, which converts the nested papers through
 * toPaperEntities and toPaperEntity. All are stateless top-level functions, so call order does not
 * matter.
 */
package app.checkup.mapper

import com.valdevio.dallalia.data.model.checkup.CheckUpInspectionPaperData
import com.valdevio.dallalia.data.model.checkup.CheckupInspectionData
import com.valdevio.dallalia.domain.entity.checkup.CheckUpInspectionEntity
import com.valdevio.dallalia.domain.entity.checkup.CheckUpPaperEntity
import com.valdevio.dallalia.shared.model.base.ResultEntity

/**
 * Only papers needs converting. Every other field passes through unchanged.
 */
fun toInspectionEntity(model: CheckupInspectionData.Response): CheckUpInspectionEntity.Response {
    return CheckUpInspectionEntity.Response(
        userId = model.userId,
        familyMemberId = model.familyMemberId,
        hospitalId = model.hospitalId,
        papers = toPaperEntities(model.papers),
        receptionId = model.receptionId,
        userName = model.userName,
        createdAt = model.createdAt,
        receptionDate = model.receptionDate,
        patientAmount = model.patientAmount,
        hospitalTitle = model.hospitalTitle,
        userProfileImage = model.userProfileImage,
        userGender = model.userGender
    )
}

fun toInspectionEntities(list: List<CheckupInspectionData.Response>): List<CheckUpInspectionEntity.Response> {
    return list.map(::toInspectionEntity)
}

fun toPaperEntity(model: CheckUpInspectionPaperData.Response): CheckUpPaperEntity.Response {
    return CheckUpPaperEntity.Response(
        isDecrypted = model.isDecrypted,
        isValid = model.isValid,
        isVisible = model.isVisible,
        paperId = model.paperId,
        sort = model.sort,
        type = model.type
    )
}

fun toPaperEntities(list: List<CheckUpInspectionPaperData.Response>): List<CheckUpPaperEntity.Response> {
    return list.map(::toPaperEntity)
}

/**
 * totalCount, skip and limit are copied as they are, so an empty page keeps its totals. Only the
 * element type of items changes.
 */
fun toResultEntity(data: ResultEntity<CheckupInspectionData.Response>): ResultEntity<CheckUpInspectionEntity.Response> {
    return ResultEntity(
        totalCount = data.totalCount,
        skip = data.skip,
        limit = data.limit,
        items = toInspectionEntities(data.items)
    )
}
