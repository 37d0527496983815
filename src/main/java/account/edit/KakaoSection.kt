package account.edit

/**
 * PARAMETERS
 *
 * isConnected: 카카오 연동 여부
 */
data class KakaoSection(
    val isConnected: Boolean = false
)
