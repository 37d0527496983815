/*
 * Links a social-login token to the current account, reloads the user, and drives a popup through
 * three one-shot events. The view gets popupListener to report popup choices and eventSource to
 * observe the results. Confirm and skip fire the confirm or dismiss events. A social-login
 * callback enters through onSocialLogin and forwards to linkSnsAccount. That method chains the
 * link use case into the fetch use case, maps the entity to a User, stores it in UserManager and
 * fires success.
 */
package com.valdevio.dallalia.presentation.app.login.viewmodel

import androidx.lifecycle.LiveData
import com.valdevio.dallalia.domain.entity.user.UserEntity
import com.valdevio.dallalia.domain.usecase.family.FetchFamilyUseCase
import com.valdevio.dallalia.domain.usecase.user.PutAccountSnsLinkUseCase
import com.valdevio.dallalia.presentation.app.family.list.entity.mapToPresentation
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.common.local.db.realm.disk.SkipTime
import com.valdevio.dallalia.presentation.enumeration.LoginType
import com.valdevio.dallalia.presentation.enumeration.SkipTimeType
import com.valdevio.dallalia.presentation.model.User
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.shared.model.login.SnsLinkEntity
import com.valdevio.dallalia.shared.model.login.UserLinkQueryParams
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import base.BaseViewModel
import sociallogin.SocialLoginListener

class KakaoSyncViewModel (
    private val getUserInfoUseCase: FetchFamilyUseCase,
    private val putAccountSnsLinkUseCase: PutAccountSnsLinkUseCase
): BaseViewModel(), SocialLoginListener {

    // region Interface
    val popupListener : KakaoSyncViewModel.PopupListener = object : PopupListener {
        // The view only receives confirmEvent; what happens next is up to the observer.
        override fun onConfirm() {
            confirmEvent.call()
        }
        // Saving the skip time runs on the io scheduler without being awaited.
        override fun onSkip() {
            Observable
                .just(SkipTime())
                .subscribeOn(Schedulers.io())
                .subscribe({ skipTime -> skipTime.saveTime(SkipTimeType.KAKAO_SYNC_POP_UP) }) { handleError(it) }
                .addTo(disposables)
            // The popup is dismissed at once, even before the skip time is saved or if saving
            // fails.
            dismissEvent.call()
        }
    }

    /**
     * These objects are built before the event fields below are initialized. That works because
     * each method reads its field only when called, after construction has finished.
     */
    val eventSource: KakaoSyncViewModel.EventSource = object : KakaoSyncViewModel.EventSource {
        override fun success(): LiveData<Unit> { return successEvent }
        override fun confirm(): LiveData<Unit> { return confirmEvent }
        override fun dismiss(): LiveData<Unit> { return dismissEvent }
    }

    interface PopupListener {
        fun onConfirm()
        fun onSkip()
    }

    interface EventSource {
        fun success(): LiveData<Unit>
        fun confirm(): LiveData<Unit>
        fun dismiss(): LiveData<Unit>
    }
    // endregion

    // Event
    private val dismissEvent = SingleEventLiveData<Unit>()
    /**
     * SingleEventLiveData carries no payload here; observers react only to the fact that the event
     * was called.
     */
    private val successEvent = SingleEventLiveData<Unit>()
    private val confirmEvent = SingleEventLiveData<Unit>()

    // region methods
    fun linkSnsAccount(
        provider: String,
        token: String
    ) {
        // Paired with hideLoading in doAfterTerminate, so loading ends on both success and error.
        showLoading()
        // The path is built with emptyUserId and empty query params, so only the provider and
        // token identify the link. andThen starts the user fetch only after the link completes
        // without error. A link failure skips the fetch and goes straight to handleError.
        putAccountSnsLinkUseCase(
            SnsLinkEntity.Request(
                SnsLinkEntity.Request.Path.emptyUserId(provider),
                UserLinkQueryParams.EMPTY,
                SnsLinkEntity.Request.Body(token)
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .andThen(getUserInfoUseCase(Unit))
            .observeOn(AndroidSchedulers.mainThread())
            .map(UserEntity::mapToPresentation)
            .doAfterTerminate { hideLoading() }
            .subscribe(
                { onUserLoaded(it) },
                ::handleError
            )
            .addTo(disposables)
    }
    // endregion

    // region SocialLoginListener
    override fun onSocialLogin(
        loginType: LoginType,
        token: String
    ) {
        // Any LoginType is accepted; its provider string becomes part of the link request path.
        linkSnsAccount(
            loginType.provider,
            token
        )
    }
    // endregion

    // region Private methods
    private fun onUserLoaded(
        user: User
    ) {
        // The user is stored before successEvent fires, so observers of success can read the
        // updated UserManager.
        UserManager.saveUserInfo(user)
        successEvent.call()
    }

    // endregion
}
