package app.prefs2

import logging.Logger2
import org.joda.time.DateTime

/**
 * 토큰 등의 API 호출을 위한 데이터 저장
 */
class DdocTokenStore(private val pref: SharedPrefStore) {

    /** Doc Auth 토큰 정보의 저장 키 */
    private val docTokenKey = "DDOC_DOC_TOKEN"

    /** Doc Auth 토큰 만료 일자의 저장 키 */
    private val tokenExpiresKey = "DDOCDOC_TOKEN_EXPIRES_DATE"

    /** Doc 토큰의 Refresh Token 정보의 저장 키 */
    private val refreshTokenKey = "DDOCDOC_NEW_REFRESH_TOKEN"

    /** 기기 UUID의 저장 키 */
    private val deviceUuidKey = "PREF_ANDROID_DEVICE_UUID"

    /**
     * Logs only whether each token is present, never the token text.
     */
    init {
        // 토큰 보유 여부 로그를 출력함
        Logger2.log("get auth token : ${!pref.getString(docTokenKey, null).isNullOrEmpty()}, ${!pref.getString(refreshTokenKey, null).isNullOrEmpty()}")
    }

    /** 인증/갱신 토큰을 초기화함 */
    fun clearTokens() {
        // Removes all three token keys, so hasToken becomes false afterwards; the device UUID key
        // is left untouched.
        pref.putString(docTokenKey, null)
        pref.putString(tokenExpiresKey, null)
        pref.putString(refreshTokenKey, null)
    }

    /** 기기 UUID를 반환함 */
    fun getDeviceUuid(): String? = pref.getString(deviceUuidKey, null)

    /** 토큰의 만료 일자 반환함 */
    fun getTokenExpiresDate(): String?{
        // An empty stored date is reported as null, the same as a missing one.
        pref.getString(tokenExpiresKey, null)?.let { if(it.isNotEmpty()) return pref.getString(tokenExpiresKey, null) }
        return  null
    }

    /** 토큰의 RefreshToken 을 반환함 */
    fun getRefreshToken() = pref.getString(refreshTokenKey, null)

    /** 토큰 문자열을 반환함 */
    fun getDocToken() = pref.getString(docTokenKey, null)

    /** 토큰을 반환함 */
    fun getBearerToken(): String? = if (hasToken()) "Bearer ${pref.getString(docTokenKey, null)}" else null

    /** 토큰을 가지고 있는지 여부를 반환함 */
    fun hasToken() = !pref.getString(docTokenKey, null).isNullOrEmpty()

    /**
     * 서버로부터 받은 DocToken 관련 내용을 저장함
     *
     * @param url   Request URL
     * @param accessToken   인증 토큰
     * @param refreshToken  인증 토큰 갱신에 필요한 Refresh 토큰
     * @param expireDay     토큰 만료 일자
     */
    fun saveToken(url: String?, accessToken: String, refreshToken: String, expireDay: Int) {
        // A URL containing "dormant-users" skips every write, so the tokens and expiry stored
        // earlier stay unchanged.
        if (url?.contains("dormant-users") == true) return // 휴면 사용자 API 일 때는 저장하지 않음
        pref.putString(docTokenKey, accessToken) // 인증 토큰 저장
        pref.putString(refreshTokenKey, refreshToken) // 인증 토큰 갱신에 필요한 Refresh 토큰 저장
        // Expiry is kept as the string form of now().plusDays(expireDay), for example today plus
        // 30 when expireDay is 30.
        pref.putString(tokenExpiresKey, DateTime.now().plusDays(expireDay).toString()) // 토큰 만료 일자 저장
        Logger2.log("saveToken : ${!pref.getString(docTokenKey, null).isNullOrEmpty()}")
    }

}
