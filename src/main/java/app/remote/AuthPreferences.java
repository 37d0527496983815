package app.remote;

/**
 * Auth 관련 로컬 설정
 */
public interface AuthPreferences {
    boolean isLoggedIn();                         // 로그인 상태 여부
    String getToken();                            // 저장된 토큰 반환
    boolean isAutoLoginEnabled();                 // 자동로그인 설정 확인
    /**
     * Auto-login choice and expiry are stored together in one call, so neither is written alone.
     */
    void saveSession(boolean autoLogin, long expiry); // 세션 정보 저장
}
