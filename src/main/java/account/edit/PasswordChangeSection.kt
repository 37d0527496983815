package account.edit

/**
 * PARAMETERS
 *
 * visibility: 섹션 표시 여부
 */
data class PasswordChangeSection(
    val visibility: Boolean = false
)
