package account.edit

/**
 * PARAMETERS
 *
 * description: 현재 설정된 휴대폰 번호
 * isCertification: 휴대폰 번호 인증 여부
 */
data class PhoneSection(
    val description: String = "",
    val isCertification: Boolean = false
)
