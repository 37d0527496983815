/*
 * Links a social sign-in account, given by provider and token, to the current user, then reloads
 * and stores the user. Outcomes reach the view as events exposed through dialogRules: success, a
 * 409 conflict, or a general error through showError. dialogListener handles the follow-up dialog.
 * Confirming records today under "KAKAO_SYNC_POP_UP" and fires the event that dismiss() exposes,
 * while cancelling fires kakaoSyncError.
 */
package login

import androidx.lifecycle.LiveData
import app.global.MessageViewModel
import app.prefs.DailyCounterStore
import com.valdevio.dallalia.domain.usecase.family.FetchFamilyUseCase
import com.valdevio.dallalia.domain.usecase.user.PutAccountSnsLinkUseCase
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.shared.model.login.SnsLinkEntity
import com.valdevio.dallalia.shared.model.login.UserLinkQueryParams
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.HttpException
import user.mapper.UserMapper

 class SnsLinkViewModel(
    private val getUserInfoUseCase: FetchFamilyUseCase,
    private val putAccountSnsLinkUseCase: PutAccountSnsLinkUseCase,
    private val skipTimeUseCase: DailyCounterStore
) : MessageViewModel() {

    private val snsLinkSuccessEvent = SingleEventLiveData<Any>()
    private val kakaoSyncSuccessEvent = SingleEventLiveData<Any>()
    private val kakaoSyncErrorEvent = SingleEventLiveData<Any>()
    private val snsLinkConflictEvent = SingleEventLiveData<Any>()

    val dialogListener = object : SnsLinkDialogListener {
        override fun onConfirm() {
            // The day is recorded before dismissing, so the store already holds it by the time the
            // view reacts.
            skipTimeUseCase.saveToday("KAKAO_SYNC_POP_UP")
            snsLinkSuccessEvent.call()
        }

        override fun onCancel() {
            kakaoSyncErrorEvent.call()
        }
    }

    interface SnsLinkDialogListener {
        fun onConfirm()
        fun onCancel()
    }

    val dialogRules = object : SnsLinkDialogRules {
        override fun snsLinkConflict(): LiveData<*> = snsLinkConflictEvent
        override fun kakaoSyncSuccess(): LiveData<*> = kakaoSyncSuccessEvent
        override fun kakaoSyncError(): LiveData<*> = kakaoSyncErrorEvent
        override fun dismiss(): LiveData<*> = snsLinkSuccessEvent
    }

    interface SnsLinkDialogRules {
        fun snsLinkConflict(): LiveData<*>
        fun kakaoSyncSuccess(): LiveData<*>
        fun kakaoSyncError(): LiveData<*>
        fun dismiss(): LiveData<*>
    }

    fun linkSnsAccount(provider: String, token: String) {
        showLoading()

        // The path carries only the provider with an empty user id, and the query is empty. The
        // token goes in the body.
        val request = SnsLinkEntity.Request(
            SnsLinkEntity.Request.Path.emptyUserId(
                provider
            ),
            UserLinkQueryParams.EMPTY,
            SnsLinkEntity.Request.Body(token)
        )

        // The user fetch runs only after the link completes, and mapping to User happens on the
        // main thread. hideLoading runs after both success and failure.
        putAccountSnsLinkUseCase.execute(request)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .andThen(getUserInfoUseCase.invoke(Unit))
            .observeOn(AndroidSchedulers.mainThread())
            .map { UserMapper.toUser(it) }
            .doAfterTerminate { hideLoading() }
            .subscribe(
                { user -> UserManager.saveUserInfo(user); kakaoSyncSuccessEvent.call() },
                {
                    // 409: the SNS account is already linked elsewhere
                    when {
                        // Any other error, HTTP or not, goes to showError. The conflict case skips
                        // showError.
                        it is HttpException && it.code() == 409 -> snsLinkConflictEvent.call()
                        else -> showError(it)
                    }
                }
            )
            .addTo(disposables)
    }
}
