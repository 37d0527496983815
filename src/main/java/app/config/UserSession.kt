package app.config

import com.valdevio.dallalia.shared.model.family.FamilyInfoEntity
import com.valdevio.dallalia.shared.model.user.AgreementEntity
import com.valdevio.dallalia.shared.model.user.FamilyEntity
import com.valdevio.dallalia.shared.model.user.UserEntity

/**
 * 사용자 인증 상태와 프로필 접근 surface.
 */
interface UserSession {

    /**
     * This tells logOut what triggered it. Callers that pass nothing get UserInput, so every other
     * trigger must be passed explicitly.
     */
    sealed class SessionAction {
        data object UserInput : SessionAction()
        data object CancelMainAccountLink : SessionAction()
    }

    /**
     * 로그아웃한다.
     */
    fun logOut()

    /**
     * 로그아웃을 일으킨 동작을 받아 세션을 비운다.
     *
     * @param event 로그아웃을 일으킨 동작
     */
    fun handleInput(event: SessionAction = SessionAction.UserInput)

    // --- 사용자 프로필 ---
    fun getUserInfo(): UserEntity.Response?

    fun setUserInfo(userInfo: UserEntity.Response)

    val userDi: String

    // --- 가족 ---
    fun getMembers(): List<FamilyEntity.Response>?

    // --- 세션 상태 ---
    fun isLoggedIn(): Boolean

    fun isGuest(): Boolean

    val userId: String?

    // --- 가족 연동 ---
    fun isLinked(): Boolean
    fun isMainAccount(): Boolean
    fun getFamilyList(): List<AgreementEntity>?
    fun getPartner(): UserEntity.Response.Family.Partner?

    /**
     * 사용자 정보를 갱신한다.
     *
     * @param onSuccess 성공 시 콜백 (사용자 id)
     * @param onFailure 실패 시 콜백
     */
    fun refreshUserInfo(
        onSuccess: ((userId: String) -> Unit)? = null,
        onFailure: ((Throwable) -> Unit)? = null,
    )

    fun updateFamilyInfo(familyInfo: FamilyInfoEntity.Response)
}
