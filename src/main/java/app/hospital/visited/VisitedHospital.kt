package app.hospital.visited

/**
 * 방문한 병원 목록 항목 모델입니다.
 */
data class VisitedHospital(
    val id: String,
    val title: String,
    val openingTime: String,
    val isShowWaitingStatus: Boolean,
    val useDdocdoc: Boolean,
    val showDivider: Boolean
)
