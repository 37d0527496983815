/*
 * Holds the signed-in user in memory and keeps analytics, crash reporting, Braze and the token
 * store in step with it. setContext must run before anything else, because it stores the context
 * and resolves the Hilt entry point that the other members read through lateinit fields. getUser
 * returns the cached user. When nothing is cached but a token is saved, it fetches the user with a
 * blocking call, and that call's success path runs saveUserInfo to push identity and profile
 * properties to the trackers and then cache the user. Logging out clears tokens, cached data and
 * tracker state, and re-saves push settings.
 */
package com.valdevio.dallalia.presentation.model

import logging.Logger
import app.prefs.UserDiStore
import dagger.hilt.EntryPoints
import analytics.Analytics
import app.analytics2.EventTracker
import app.analytics2.EventTracker.EventParam.*
import app.config.UserSession.SessionAction
import app.core.EventHub
import app.global.AppGlobals
import app.settings.NotificationRepository
import app.shared.datetime.toYyyyMmDd
import preference.PreferenceStore
import user.mapper.toPartner
import user.mapper.toUser
import org.joda.time.DateTime
import crash.Crashlytics

import android.content.Context

import com.valdevio.dallalia.domain.usecase.address.DeleteAddressRealmUseCase
import com.valdevio.dallalia.domain.usecase.setting.AllowedADPushLocalPreferenceUseCase
import com.valdevio.dallalia.domain.usecase.user.GetUserNameCheckInfoUseCase
import com.valdevio.dallalia.domain.usecase.user.GetUserUseCase
import com.valdevio.dallalia.shared.model.family.FamilyInfoEntity
import com.braze.Braze
import com.kakao.sdk.user.UserApiClient
import com.kakao.sdk.user.rx

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object UserManager {
    /**
     * Both lateinit fields throw UninitializedPropertyAccessException if read before setContext.
     */
    private lateinit var applicationContext: Context
    private lateinit var entryPoint: UserManagerEntryPoint

    /**
     * An object cannot take constructor injection, so these dependencies come from EntryPoints.get
     * in setContext.
     */
    interface UserManagerEntryPoint {
        val dfineryManager: EventTracker
        val crashlytics: Crashlytics

        val getUserUseCase: GetUserUseCase
        val sharedPreference: PreferenceStore
        val cloudMessagingManager: NotificationRepository
        val userDiUseCase: UserDiStore
        val userNameCheck: GetUserNameCheckInfoUseCase
        val deleteAddressRealmUseCase: DeleteAddressRealmUseCase
        val allowedADPushLocalPreferenceUseCase: AllowedADPushLocalPreferenceUseCase
    }

    // Read-only outside (AppPreferences reads the cached user); the JVM name keeps clear of getUser().
    @get:JvmName("cachedUser")
    var user: User? = null
        private set

    private val compositeDisposable = CompositeDisposable()

    /**
     * Both actions run userLogout, and only UserInput also posts a LoggedResult(isLogin = false)
     * event here.
     */
    fun clearUserInfo(event: SessionAction = SessionAction.UserInput) {
        when (event) {
            SessionAction.UserInput -> {
                userLogout()
                EventHub.post(EventHub.Event.LoggedResult(isLogin = false))
            }

            SessionAction.CancelMainAccountLink -> userLogout()
        }
    }

    /**
     * Both outcomes are only logged, so a failed Kakao logout does not stop or undo the rest of
     * userLogout.
     */
    private fun logOutSNS() {
        UserApiClient.rx.logout()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Logger.i("로그아웃 성공. SDK에서 토큰 삭제 됨")
            }, { error ->
                Logger.e("로그아웃 실패. SDK에서 토큰 삭제 됨\n$error")
            }).addTo(compositeDisposable)
    }

    private fun setAdbrixUserData(user: User) {
        entryPoint.dfineryManager.setScreenName(user.id)
        entryPoint.dfineryManager.setLogLevel(user.birthDate.realAge)
        entryPoint.dfineryManager.setUserProperty(user.gender?.enNotation ?: "")

        // formalValue is parsed straight to a Long, and an empty value becomes the -1 marker; the
        // joined date below follows the same rule.
        val userBirth = if (user.birthDate.formalValue.isNotEmpty()) user.birthDate.formalValue.toLong() else -1L
        val userJoinedAt = DateTime(user.joinedAt).toYyyyMmDd().let {
            if (it.isNotEmpty()) it.toLong() else -1L
        }

        val familyMembers = user.familyMembers

        // This is true when at least one family member's birth date is not adult, and false when
        // the list is null.
        val userFamilyChildrenCheck = familyMembers?.any { !it.birthDate.isAdult } ?: false

        // Takes the first two characters of each member's unFormalValue and joins them with "/",
        // so values starting "12" and "98" give "12/98". A member with an empty value contributes
        // an empty segment, and a null list gives null.
        val userResidentNumFront = familyMembers?.joinToString("/") {
            it.birthDate.unFormalValue.let { value -> if (value.isNotEmpty()) value.substring(0..1) else "" }
        }

        // Takes the first four characters of each member's formalValue, joined with "/".
        val familyBirthDay = familyMembers?.joinToString("/") { it.birthDate.formalValue.take(4) }

        val userPushAgree = user.agreements?.firstOrNull { it.type == "MARKETING" }?.isAgreement ?: false

        // userResidentNumFront, familyBirthDay and bCode can be null here, so the map may carry
        // null values.
        val commonProps = mapOf(
            USER_BIRTH to userBirth,
            USER_JOINED_AT to userJoinedAt,
            USER_NAME to user.name,
            LOGIN_CHANNEL to user.loginType.provider,
            USER_MYCERT_CHECK to user.nameCheck,
            USER_FAMILY_CHECK to familyMembers.isNullOrEmpty().not(),
            USER_FAMILY_CHILDREN_CHECK to userFamilyChildrenCheck,
            USER_RESIDENT_NUM_FRONT to userResidentNumFront,
            FAMILY_BIRTH_YEAR to familyBirthDay,
            USER_FAMILY_COUNT to (familyMembers?.count() ?: 0),
            USER_LOCAL to user.address?.bCode,
            USER_MKT_PUSH_AGREE to userPushAgree,
            FAMILY_SHARE to (user.family != null)
        )
        entryPoint.dfineryManager.setCommonParams(commonProps)
    }

    private fun setBrazeData() {
        // Each call starts a new IO coroutine. changeUser runs only when Braze's current user id
        // differs from getUserId, and isLogin is set to true either way.
        CoroutineScope(Dispatchers.IO).launch {
            if (Braze.getInstance(applicationContext).currentUser?.userId != getUserId()) {
                Braze.getInstance(applicationContext).changeUser(getUserId())
            }
            Braze.getInstance(applicationContext).currentUser?.setCustomUserAttribute("isLogin", true)
        }
    }

    private fun userLogout() {
        DdocDocToken.deleteAllToken()
        logOutSNS() // 카카오 로그아웃
        // This must come before user is cleared. Once the cache is null and tokens are deleted,
        // getUserId returns "" and the logged-in user's DI would not be cleared.
        entryPoint.userDiUseCase.clearUserDi(getUserId())
        user = null
        entryPoint.deleteAddressRealmUseCase.invoke()
        AppGlobals.pref.setLoggedOut(true)
        entryPoint.dfineryManager.reset()
        EventHub.post(EventHub.Event.LoggedResult(isLogin = false))
        // Push settings are re-saved from the local ad-push preference after logout, and the
        // result is only logged.
        entryPoint.cloudMessagingManager
            .saveSettings(entryPoint.allowedADPushLocalPreferenceUseCase.checkAllowedADPush())
            .subscribe(
                { Logger.i("FCM 토큰 등록 성공") },
                { Logger.e("FCM 토큰 등록 실패") }
            ).addTo(compositeDisposable)

        Braze.getInstance(applicationContext).currentUser?.setCustomUserAttribute("isLogin", false)
    }

    /**
     * When the cache is empty and a token is saved, this blocks the calling thread until
     * getUserInfo finishes, which also fills the cache through saveUserInfo. With no token it
     * returns null without fetching. A failed fetch is logged and also returns null.
     */
    fun getUser(): User? {
        var userInfo = user
        if (userInfo == null) {
            try {
                if (isUserInfoSaved()) {
                    userInfo = getUserInfo().subscribeOn(Schedulers.io()).blockingGet()
                }
            } catch (e: Exception) {
                e.message?.let { Logger.e(it) }
            }
        }
        return userInfo
    }

    /**
     * If no DI is stored, this blocks in runBlocking while reading the name-check info. On failure
     * it returns "" and stores nothing, so the next call tries again.
     */
    fun getUserDi(): String {
        // When no DI is cached, fetch it from the name-check info and cache it
        return entryPoint.userDiUseCase.getUserDi(getUserId()).ifEmpty {
            runBlocking {
                try {
                    val userDi = entryPoint.userNameCheck().di
                    withContext(Dispatchers.IO) {
                        entryPoint.userDiUseCase.putUserDi(getUserId(), userDi)
                    }
                    userDi
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
            }
        }
    }

    /**
     * Returns "" when there is no user, which can trigger the blocking fetch in getUser.
     */
    fun getUserId(): String {
        return getUser()?.id ?: ""
    }

    // Property forms of getUserDi()/getUserId(), which callers also read.
    @get:JvmName("userDiValue")
    val userDi: String get() = getUserDi()

    @get:JvmName("userIdValue")
    val userId: String get() = getUserId()

    /** Whether the user has agreed to the "MARKETING" terms, as setAdbrixUserData reads it. */
    val isMarketingAgreed: Boolean
        get() = getUser()?.agreements?.firstOrNull { it.type == "MARKETING" }?.isAgreement ?: false

    /**
     * Every subscription calls the use case again, and each success overwrites the cached user
     * through saveUserInfo.
     */
    fun getUserInfo(): Single<User> {
        return entryPoint.getUserUseCase.toRx().map { it.toUser() }.doOnSuccess {
            saveUserInfo(it)
        }
    }

    fun isUserInfoSaved(): Boolean {
        return DdocDocToken.isTokenSaved()
    }

    /**
     * The trackers are updated first and the user is cached last, so the cache holds the previous
     * user until the tracker calls return.
     */
    fun saveUserInfo(user: User) {
        Logger.i("save user info: $user")
        AppGlobals.pref.getDeviceUuid()?.let { Analytics.setUserProperty("dd_device_id", it) }
        Analytics.setUserId(user.id)
        entryPoint.crashlytics.setUser(Crashlytics.UserInfo(userId = user.id))
        setAdbrixUserData(user)
        setBrazeData()
        this.user = user
    }

    /**
     * The Hilt entry point is looked up from this context.
     */
    fun setContext(context: Context) {
        applicationContext = context
        entryPoint = EntryPoints.get(context, UserManagerEntryPoint::class.java)
    }

    /**
     * If there is no current user, user stays null. Otherwise only familyMembers and family are
     * replaced, and all other fields are copied unchanged.
     */
    fun updateFamilyInfo(familyInfo: FamilyInfoEntity.Response) {
        val currentUser = getUser()
        user = currentUser?.copy(
            familyMembers = familyInfo.familyMembers.mapToChildList(),
            family = User.Family(
                id = familyInfo.id,
                parentIds = familyInfo.parentIds,
                primaryParentId = familyInfo.primaryParentId,
                secondaryParentId = familyInfo.secondaryParentId,
                partner = familyInfo.partner?.toPartner()
            )
        )
    }

    /**
     * Performs the same full logout as a UserInput clear, then wipes Braze's local data for this
     * context.
     */
    fun withDrawUser() {
        UserManager.clearUserInfo()
        Braze.wipeData(applicationContext)
    }
}
