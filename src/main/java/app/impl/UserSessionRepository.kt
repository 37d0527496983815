/*
 * Implements the UserSession contract by delegating to the UserManager singleton. It converts the
 * stored user to a UserEntity.Response for readers and back with toUser when saving. Most queries
 * go through getUserInfo, so they yield null or false when no user is stored.
 */
package app.impl

import app.config.UserSession
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.model.mapToFamilyEntityList
import com.valdevio.dallalia.shared.model.family.FamilyInfoEntity
import com.valdevio.dallalia.shared.model.user.UserEntity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import user.mapper.toResponse
import user.mapper.toUser

class UserSessionRepository : UserSession {

    /**
     * A stored user alone is not enough: an empty userDi also counts as logged out, unlike
     * isLinked.
     */
    override fun isLoggedIn() = getUserInfo() != null && userDi.isNotEmpty()

    override fun getUserInfo(): UserEntity.Response? = UserManager.user?.toResponse()

    override val userDi: String get() = UserManager.getUserDi()

    override fun setUserInfo(user: UserEntity.Response) {
        UserManager.saveUserInfo(user.toUser())
    }

    override fun refreshUserInfo(
        onSuccess: ((userId: String) -> Unit)?,
        onFailure: ((throwable: Throwable) -> Unit)?,
    ) {
        // The fetch runs on the io scheduler and the callbacks on the main thread. The empty
        // subscribe handlers only start the chain and absorb the error after onFailure has seen
        // it.
        UserManager.getUserInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { onSuccess?.invoke(it.id) }
            .doOnError { onFailure?.invoke(it) }
            .subscribe({}, {})
    }

    override val userId: String? get() = getUserInfo()?.id

    override fun getFamilyList() = getUserInfo()?.agreements

    /**
     * Keeps only members whose familyType is exactly CHILD before mapping them.
     */
    override fun getMembers() = UserManager.user?.familyMembers?.filter {
        it.familyType == "CHILD"
    }?.mapToFamilyEntityList()

    override fun isLinked() = getUserInfo() != null

    override fun isMainAccount(): Boolean = getUserInfo()?.let {
        UserManager.user!!.nameCheck
    } ?: false

    override fun logOut() {
        UserManager.withDrawUser()
    }

    /**
     * Returns false when no user is stored.
     */
    override fun isGuest() = UserManager.user?.hasUserAgreePrescription() ?: false

    override fun updateFamilyInfo(familyInfo: FamilyInfoEntity.Response) {
        UserManager.updateFamilyInfo(familyInfo)
    }

    override fun getPartner(): UserEntity.Response.Family.Partner? {
        return getUserInfo()?.family?.partner
    }

    override fun handleInput(event: UserSession.SessionAction) {
        UserManager.clearUserInfo(event)
    }
}
