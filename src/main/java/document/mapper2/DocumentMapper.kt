/*
 * Converts document data-layer models into domain entities: page wrappers, document records with
 * their paper lists, settings, unread-paper responses and deletability responses. Each page mapper
 * copies totalCount, skip and limit unchanged and passes every item to the matching single-item
 * mapper, so items keep their count and order.
 */
package document.mapper2

import com.valdevio.dallalia.data.model.document.DeleteEnabledData
import com.valdevio.dallalia.data.model.document.DocumentData
import com.valdevio.dallalia.data.model.document.DocumentSettingData
import com.valdevio.dallalia.data.model.document.PaperData
import com.valdevio.dallalia.data.model.document.PaperUnreadData
import com.valdevio.dallalia.domain.entity.document.DeleteEnabledEntity
import com.valdevio.dallalia.domain.entity.document.DocumentEntity
import com.valdevio.dallalia.domain.entity.document.DocumentSettingEntity
import com.valdevio.dallalia.domain.entity.document.PaperUnreadEntity
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.document.PaperEntity

/**
 * A page of 3 DocumentData items becomes a page of 3 DocumentEntity items in the same order, with
 * the same paging numbers.
 */
fun ResultEntity<DocumentData>.toDocumentResultEntity(): ResultEntity<DocumentEntity> = ResultEntity(
    totalCount = totalCount,
    skip = skip,
    limit = limit,
    items = items.map { it.toDocumentEntity() }
)

/**
 * Fields copy across by name, and only papers is converted, through toPaperEntities.
 */
fun DocumentData.toDocumentEntity(): DocumentEntity = DocumentEntity(
    receptionId = receptionId,
    userId = userId,
    hospitalId = hospitalId,
    familyMemberId = familyMemberId,
    papers = papers.toPaperEntities(),
    createdAt = createdAt,
    receptionDate = receptionDate,
    patientAmount = patientAmount,
    hospitalTitle = hospitalTitle,
    userName = userName,
    userProfileImage = userProfileImage,
    userGender = userGender
)

fun PaperData.toPaperEntity(): PaperEntity = PaperEntity(
    isDecrypted = isDecrypted,
    isValid = isValid,
    isVisible = isVisible,
    paperId = paperId,
    sort = sort,
    type = type
)

@JvmName("toPaperEntities")
fun List<PaperData>.toPaperEntities() = map { it.toPaperEntity() }

fun DocumentSettingData.toDocumentSettingEntity() = DocumentSettingEntity(use)

fun PaperUnreadData.Response.toPaperUnreadEntity() =
    PaperUnreadEntity.Response(
        id = id,
        familyMemberId = familyMemberId,
        receptionId = receptionId,
        userId = userId
    )

fun ResultEntity<PaperUnreadData.Response>.toPaperUnreadResultEntity() = ResultEntity(
    totalCount = totalCount,
    skip = skip,
    limit = limit,
    items = items.map { it.toPaperUnreadEntity() }
)

fun DeleteEnabledData.Response.toDeleteEnabledEntity() =
    DeleteEnabledEntity.Response(isDeletable = isDeletable)
