package account.edit

/**
 * PARAMETERS
 *
 * description: 현재 설정된 이메일
 * isEditable: 수정을 위해 클릭 가능 여부
 */
data class EmailSection(
    val description: String = "",
    val isEditable: Boolean = false
)
