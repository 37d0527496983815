package app.review

import com.valdevio.dallalia.shared.enumeration.SatisfactionType
import com.valdevio.dallalia.shared.model.review.SatisfactionItem

/**
 * 접수 내역
 *
 * @property id 접수 ID
 * @property hospitalId 병원 ID
 * @property hospitalTitle 병원 제목
 * @property satisfaction 만족도
 * @property satisfactionItems 만족항목 목록
 * @property visitedDate 접수일
 * @property comment 한줄평
 * @property isEditable 한줄평 수정 가능 여부
 */
data class Review(
    val id: String,
    val hospitalId: String,
    val hospitalTitle: String,
    val satisfaction: SatisfactionType,
    val satisfactionItems: List<SatisfactionItem>,
    val visitedDate: String,
    val comment: String,
    val isEditable: Boolean
)
