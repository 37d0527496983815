/*
 * Decides what happens when a claim is requested: an auth-required event, a setting-disabled
 * event, a dialog, or a claim-request event. requestClaim needs a user id from UserManager;
 * without one it stops at the auth-required event. Otherwise it runs the user-list and
 * document-setting queries together on the io scheduler and reads their paired results on the main
 * thread. The view observes eventSource, which exposes the private SingleEventLiveData fields as
 * read-only LiveData.
 */
package com.valdevio.dallalia.presentation.viewmodel.insurance

import androidx.lifecycle.LiveData
import com.valdevio.dallalia.domain.usecase.document.GetDocumentSettingUseCase
import com.valdevio.dallalia.domain.usecase.user.DocumentInsuranceQueryParams
import com.valdevio.dallalia.domain.usecase.user.GetDocumentInsuranceUserListUseCase
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.model.UserManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import ka.BaseViewModel

class ClaimInsuranceGuideViewModel(
    private val settingUseCase: GetDocumentSettingUseCase,
    private val userListUseCase: GetDocumentInsuranceUserListUseCase
) : BaseViewModel() {

    /**
     * Command side: the view calls requestClaim, and the outcome comes back only through
     * ClaimEventSource.
     */
    interface ClaimRequestHandler {
        fun requestClaim()
    }

    interface ClaimEventSource {
        val claimRequestEvent: LiveData<Unit>
        val authRequiredEvent: LiveData<Unit>
        val settingDisabledEvent: LiveData<Unit>
    }

    /**
     * These fields are written only inside this class, through call() in requestHandler.
     */
    private val authRequiredEvent = SingleEventLiveData<Unit>()
    private val settingDisabledEvent = SingleEventLiveData<Unit>()
    private val claimRequestEvent = SingleEventLiveData<Unit>()

    val requestHandler: ClaimRequestHandler = object : ClaimRequestHandler {
        override fun requestClaim() {
            val userDi = UserManager.getUser()?.userDi
            if (userDi == null) {
                notifyAuthRequired()
                return
            }

            val familyListObs =
                userListUseCase(DocumentInsuranceQueryParams("CHILD", 18, true))
            val settingObs = settingUseCase()

            // zip emits once both Singles succeed; if either fails, the error goes to
            // showErrorToast and no event fires.
            Singles.zip(familyListObs, settingObs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (children, docSetting) ->
                    if (docSetting.use != null) {
                        // A null or empty items list shows the dialog, so claimRequestEvent fires
                        // only when at least one item is present.
                        if (children.items.isNullOrEmpty()) {
                            showDialog(
                                title = "청구 가능한 모바일 서류가 없어요!",
                                message = "예시앱에서 간편 보험 청구를 하려면 모바일 서류발급이 필요합니다.\n(모바일 서류 : 진료비 영수증/진료비 세부내역서 필수)",
                                buttonControl = "확인"
                            )
                        } else {
                            claimRequestEvent.call()
                        }
                        return@subscribe
                    } else {
                        notifySettingDisabled()
                    }
                }, this@ClaimInsuranceGuideViewModel::showErrorToast)
                .addTo(compositeDisposable)
        }

        fun notifySettingDisabled() {
            settingDisabledEvent.call()
        }

        fun notifyAuthRequired() {
            authRequiredEvent.call()
        }
    }

    /**
     * The getters return the private instances, so observers receive each call() made by
     * requestHandler.
     */
    val eventSource: ClaimEventSource = object : ClaimEventSource {
        override val claimRequestEvent: LiveData<Unit>
            get() = this@ClaimInsuranceGuideViewModel.claimRequestEvent
        override val authRequiredEvent: LiveData<Unit>
            get() = this@ClaimInsuranceGuideViewModel.authRequiredEvent
        override val settingDisabledEvent: LiveData<Unit>
            get() = this@ClaimInsuranceGuideViewModel.settingDisabledEvent
    }
}
