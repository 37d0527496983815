/*
 * Fetches a user's documents through two use cases and turns each emitted result into state
 * objects from DocumentListContract. Both fetch methods build DocumentListQueryParams from the
 * session's userDi, the keyword, the date range and the page passed as skip, then map each emitted
 * Result into a pair of total count and converted items. A failed result or an exception thrown
 * while mapping is caught and emitted as Result.failure, so callers get an error value in the flow
 * rather than a thrown exception. General documents come back grouped by creation day, while
 * check-up result sheets come back as a flat list; both use the same paper conversion and the same
 * session userId check for isUser.
 */
package app.document.papers

import com.valdevio.dallalia.domain.entity.checkup.params.PaperType
import com.valdevio.dallalia.domain.entity.document.DocumentEntity
import com.valdevio.dallalia.domain.entity.document.params.DocumentListQueryParams
import com.valdevio.dallalia.domain.usecase.checkup.GetHospitalCheckUpInspectionUseCase
import com.valdevio.dallalia.domain.usecase.document.GetDocumentListUseCase
import com.valdevio.dallalia.shared.model.document.PaperEntity
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.enumeration.document.PaperType as DocumentPaperType
import app.shared.datetime.DateUtils.toYyyyMmDdSlash as toDateSlashString
import app.shared.datetime.DateUtils.toDateWeekday
import app.document.papers.DocumentListContract.State.CheckUpDocument
import app.document.papers.DocumentListContract.State.HospitalDocument
import app.document.papers.DocumentListContract.State.Paper
import app.config.UserSession
import org.joda.time.DateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import java.text.DecimalFormat

/**
 * The suppression covers the cast of the check-up use case's result to
 * ResultEntity<DocumentEntity> in fetchCheckUpPapers.
 */
@Suppress("UNCHECKED_CAST")
class DocumentListProvider(
    private val getDocumentListUseCase: GetDocumentListUseCase,
    private val getCheckUpInspectionPaperList: GetHospitalCheckUpInspectionUseCase,
    private val userManager: UserSession
) {
    /**
     * Emits the total count together with the items grouped by day; getOrThrow moves a failed
     * result into the catch below.
     */
    suspend fun fetchDocumentList(
        page: Int,
        keyword: String?,
        startDate: String?,
        endDate: String?,
    ): Flow<Result<Pair<Int, Map<String, List<HospitalDocument>>>>> {
        return getDocumentListUseCase(
            DocumentListQueryParams(
                userManager.userDi,
                keyword,
                skip = page,
                startDate = startDate,
                endDate = endDate
            )
        ).map { result ->
            result.getOrThrow()
                .let { resultEntity ->
                    Result.success(resultEntity.totalCount to resultEntity.items.groupByDate())
                }
        }.catch { e ->
            emit(Result.failure(e))
        }
    }

    /**
     * mutableMapOf keeps insertion order, so day groups follow the order in which each day first
     * appears in the list, and items keep their relative order inside a group.
     */
    private fun List<DocumentEntity>.groupByDate(): Map<String, List<HospitalDocument>> {
        val map = mutableMapOf<String, MutableList<DocumentEntity>>()
        for (item in this) {
            val date = toDateWeekday(DateTime(item.createdAt))
            map.getOrPut(date) { mutableListOf() }.add(item)
        }
        return map.mapValues { (_, v) -> v.map { it.toDocumentCard() } }
    }

    private fun DocumentEntity.toDocumentCard(): HospitalDocument {
        return HospitalDocument(
            receptionId = receptionId,
            isUser = userId == (userManager.userId ?: ""),
            hospitalTitle = hospitalTitle,
            hospitalId = hospitalId,
            familyMemberId = familyMemberId,
            userName = userName,
            userProfileImage = userProfileImage,
            userGender = userGender,
            patientAmount = patientAmount?.let { DecimalFormat("###,###원").format(it.toInt()) } ?: "",
            createdAt = createdAt,
            papers = papers.map { it.toPaperItem() }
        )
    }

    /**
     * Uses the same flow and error handling as fetchDocumentList, but restricts the query to
     * PaperType.RESULT_SHEET and returns a flat list without grouping.
     */
    suspend fun fetchCheckUpPapers(
        page: Int,
        keyword: String?,
        startDate: String?,
        endDate: String?
    ): Flow<Result<Pair<Int, List<CheckUpDocument>>>> {
        return getCheckUpInspectionPaperList(
            DocumentListQueryParams(
                userManager.userDi,
                keyword,
                skip = page,
                startDate = startDate,
                endDate = endDate,
                type = PaperType.RESULT_SHEET
            )
        ).map { result ->
            (result.getOrThrow() as ResultEntity<DocumentEntity>).let { resultEntity ->
                Result.success(resultEntity.totalCount to resultEntity.items.toDocumentItems())
            }
        }.catch { e ->
            emit(Result.failure(e))
        }
    }

    private fun List<DocumentEntity>.toDocumentItems(): List<CheckUpDocument> {
        return map { it.toDocumentItem() }
    }

    private fun DocumentEntity.toDocumentItem(): CheckUpDocument {
        return CheckUpDocument(
            receptionId = receptionId,
            isUser = userId == (userManager.userId ?: ""),
            familyMemberId = familyMemberId,
            hospitalId = hospitalId,
            hospitalTitle = hospitalTitle,
            userName = userName,
            userProfileImage = userProfileImage,
            userGender = userGender,
            patientAmount = patientAmount?.let { DecimalFormat("###,###원").format(it.toInt()) } ?: "",
            createdAt = toDateSlashString(DateTime.parse(createdAt)),
            receptionDate = receptionDate,
            papers = papers.map { it.toPaperItem() }
        )
    }

    /**
     * Matches the paper type string to a DocumentPaperType name regardless of case, and takes the
     * first matching constant.
     */
    private fun PaperEntity.toPaperItem(): Paper {
        return Paper(
            paperId = paperId,
            sort = sort,
            isValid = isValid,
            isVisible = isVisible,
            isDecrypted = isDecrypted,
            // Unknown paper types fall back to FEE
            type = DocumentPaperType.values().firstOrNull { it.name.equals(type, ignoreCase = true) }
                ?: DocumentPaperType.FEE
        )
    }
}
