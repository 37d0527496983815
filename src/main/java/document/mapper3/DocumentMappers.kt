/*
 * Converts document responses from the network layer into data-layer models, with one extension
 * per type. A DocumentResponse has two targets: DocumentData with PaperData papers, and
 * CheckupInspectionData.Response with CheckUpInspectionPaperData.Response papers, with each field
 * copied unchanged. The ResultEntity overloads keep totalCount, skip and limit and map only items,
 * so paging state survives conversion.
 */
package document.mapper3

import com.valdevio.dallalia.data.model.checkup.CheckUpInspectionPaperData
import com.valdevio.dallalia.data.model.checkup.CheckupInspectionData
import com.valdevio.dallalia.data.model.document.DocumentData
import com.valdevio.dallalia.data.model.document.PaperData
import com.valdevio.dallalia.data.model.document.PaperUnreadData
import com.valdevio.dallalia.remote.network.model.response.document.DocumentPaperResponse
import com.valdevio.dallalia.remote.network.model.response.document.DocumentResponse
import com.valdevio.dallalia.remote.network.model.response.document.PaperUnreadResponse
import com.valdevio.dallalia.shared.model.base.ResultEntity

/**
 * The arguments are positional, so their order must match the constructor's parameter order; a
 * swapped Boolean pair would still compile.
 */
fun DocumentPaperResponse.toCheckUpInspectionPaper() =
    CheckUpInspectionPaperData.Response(isDecrypted, isValid, isVisible, paperId, sort, type)

fun List<DocumentPaperResponse>.toCheckUpInspectionPaperList() =
    map { it.toCheckUpInspectionPaper() }

/**
 * Named arguments make field order irrelevant here; papers are mapped element by element, and an
 * empty list gives an empty list.
 */
fun DocumentResponse.toDocumentData() = DocumentData(
    receptionId = receptionId,
    userId = userId,
    hospitalId = hospitalId,
    familyMemberId = familyMemberId,
    papers = papers.map { it.toPaperData() },
    createdAt = createdAt,
    receptionDate = receptionDate,
    patientAmount = patientAmount,
    hospitalTitle = hospitalTitle,
    userName = userName,
    userProfileImage = userProfileImage,
    userGender = userGender,
)

fun DocumentResponse.toCheckupInspectionData() = CheckupInspectionData.Response(
    userId = userId,
    familyMemberId = familyMemberId,
    hospitalId = hospitalId,
    papers = papers.toCheckUpInspectionPaperList(),
    receptionId = receptionId,
    userName = userName,
    createdAt = createdAt,
    receptionDate = receptionDate,
    patientAmount = patientAmount,
    hospitalTitle = hospitalTitle,
    userProfileImage = userProfileImage,
    userGender = userGender,
)


fun List<DocumentResponse>.toCheckupInspectionDataList() =
    map { it.toCheckupInspectionData() }

/**
 * ResultEntity is rebuilt with positional paging values; an empty items list yields an empty page
 * with the same totalCount.
 */
fun ResultEntity<DocumentResponse>.toDocumentResult() = ResultEntity(
    totalCount,
    skip,
    limit,
    items.map { it.toDocumentData() },
)

fun DocumentPaperResponse.toPaperData() = PaperData(
    isDecrypted = isDecrypted,
    isValid = isValid,
    isVisible = isVisible,
    paperId = paperId,
    sort = sort,
    type = type,
)

/**
 * Also positional: id, familyMemberId, receptionId and userId must stay in constructor order.
 */
fun PaperUnreadResponse.Response.toPaperUnreadData() =
    PaperUnreadData.Response(id, familyMemberId, receptionId, userId)

fun ResultEntity<PaperUnreadResponse.Response>.toPaperUnreadResult() =
    ResultEntity(totalCount, skip, limit, items.map { it.toPaperUnreadData() })

fun ResultEntity<DocumentResponse>.toCheckupInspectionResult() = ResultEntity(
    totalCount,
    skip,
    limit,
    items.toCheckupInspectionDataList(),
)
