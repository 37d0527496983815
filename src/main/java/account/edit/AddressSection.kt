package account.edit

/**
 * PARAMETERS
 *
 * description: 현재 설정된 주소
 */
data class AddressSection(
    val description: String = ""
)
