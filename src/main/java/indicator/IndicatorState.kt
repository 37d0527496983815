package indicator

/**
 * 인디케이터 상태
 */
data class IndicatorState(
    val id: String,
    val isSelected: Boolean
)
