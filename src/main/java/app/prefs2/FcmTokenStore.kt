package app.prefs2

/**
 * Fcm 관련 데이터 저장
 */
class FcmTokenStore(private val pref: SharedPrefStore) {

    /** FCM 토큰의 저장 키 */
    private val fcmRegIdKey = "FCM_REG_ID"

    /** Fcm 관련 토근 데이터 초기화 */
    fun clear() {
        // Writing null through putString removes the key, so getFcmRegId falls back to its null
        // default.
        pref.putString(fcmRegIdKey, null)
    }

    /** 푸시 등록을 위한 토큰을 반환함 */
    fun getFcmRegId() = pref.getString(fcmRegIdKey, null)

    /** 푸시 등록을 위한 토큰을 저장함 */
    fun setFcmRegId(fcmRegId: String?) = pref.putString(fcmRegIdKey, fcmRegId)

}
