/*
 * Backs the screen where the signed-in user edits their profile and manages their account. Every
 * field the screen shows lives in one MutableLiveData, and two adapters share those fields:
 * UserModifyActions writes them and fires click events, and UserModifyObservables hands them out
 * read-only. Profile data enters through getUserInfo, which fetches the family payload, maps it,
 * drops "apple" providers and pushes each part into the fields. Email, address and SNS-link
 * changes send a request first and then fetch the user again, so the screen shows what the server
 * holds. Rx subscriptions are added to compositeDisposable.
 */
package com.valdevio.dallalia.presentation.viewmodel.user

import analytics.Analytics
import base.BaseViewModel
import error.ErrorHandler
import log.Logger
import request.ActivityRequest
import rx.RxCompat

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.valdevio.dallalia.domain.usecase.address.DeleteAddressRealmUseCase
import com.valdevio.dallalia.domain.usecase.address.GetAddressesUseCase
import com.valdevio.dallalia.domain.usecase.address.GetLocalAddressUseCase
import com.valdevio.dallalia.domain.usecase.address.SaveCurrentAddressUseCase
import com.valdevio.dallalia.domain.usecase.family.FetchFamilyUseCase
import com.valdevio.dallalia.domain.usecase.user.DeleteUserSNSUnlinkUseCase
import com.valdevio.dallalia.domain.usecase.user.DeleteUserUseCase
import com.valdevio.dallalia.domain.usecase.user.PutAccountSnsLinkUseCase
import com.valdevio.dallalia.domain.usecase.user.PutUserUseCase
import com.valdevio.dallalia.presentation.app.family.list.entity.mapToPresentation
import com.valdevio.dallalia.presentation.common.entity.BottomSheetDialogEntity
import com.valdevio.dallalia.presentation.common.entity.SimpleMessageDialogEntity
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.enumeration.FirebaseEventProperty
import com.valdevio.dallalia.presentation.enumeration.LoginType
import com.valdevio.dallalia.presentation.enumeration.QuestionnaireInputType
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import com.valdevio.dallalia.presentation.model.Email
import com.valdevio.dallalia.presentation.model.FirebaseEventParams
import com.valdevio.dallalia.presentation.model.Location
import com.valdevio.dallalia.presentation.model.Phone
import com.valdevio.dallalia.presentation.model.SNSTokenInterface
import com.valdevio.dallalia.presentation.model.User
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.model.mapToSharedPosition
import com.valdevio.dallalia.presentation.model.user.Address
import com.valdevio.dallalia.presentation.model.user.Provider
import com.valdevio.dallalia.presentation.model.user.addressPresentationToDomain
import com.valdevio.dallalia.shared.model.address.AddressResult
import com.valdevio.dallalia.shared.model.address.AddressesEntity
import com.valdevio.dallalia.shared.model.address.mapToSaveAddress
import com.valdevio.dallalia.shared.model.hospital.PositionEntity
import com.valdevio.dallalia.shared.model.login.SnsLinkEntity
import com.valdevio.dallalia.shared.model.login.UserLinkQueryParams
import com.valdevio.dallalia.shared.model.user.UserInfoEntity

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class CurrentUserModifyViewModel(
    val getUserInfoUseCase: FetchFamilyUseCase,
    val putUserInfoUseCase: PutUserUseCase,
    val deleteUserUseCase: DeleteUserUseCase,
    deleteUserSnsUnlinkUseCase: DeleteUserSNSUnlinkUseCase,
    private val snsToken: SNSTokenInterface,
    val putAccountSnsLinkUseCase: PutAccountSnsLinkUseCase,
    private val deleteAddressRealmUseCase: DeleteAddressRealmUseCase,
    private val getAddressesUseCase: GetAddressesUseCase,
    private val getLocalAddressUseCase: GetLocalAddressUseCase,
    private val saveCurrentAddressUseCase: SaveCurrentAddressUseCase
) : BaseViewModel() {

    /**
     * Holds the whole mapped User with "apple" providers already removed; both getUserInfo and
     * linkSnsAccount set it.
     */
    val userData = MutableLiveData<User>()
    val emailData = MutableLiveData<Email>()
    val nameData = MutableLiveData<String>()
    val phoneData = MutableLiveData<Phone>()
    val addressData = MutableLiveData<Address>()
    val showKakaoUnlinkData = MutableLiveData<Boolean>()
    /**
     * Evaluated once during construction, when emailData has no value yet, so null maps to
     * isNullOrEmpty true and the flag starts as false. Later email changes do not update it; only
     * setHasEmail does.
     */
    val hasEmailData: MutableLiveData<Boolean> = MutableLiveData(!emailData.value?.value.isNullOrEmpty())

    /**
     * One-shot signals for the view: Unit events are fired with call(), and dialog or sheet events
     * are assigned an entity the view renders.
     */
    val logoutConfirmDialog = SingleEventLiveData<SimpleMessageDialogEntity>()
    val nameClickEvent = SingleEventLiveData<Unit>()
    val withdrawDoneDialog = SingleEventLiveData<SimpleMessageDialogEntity>()
    val emailInputSheet = SingleEventLiveData<BottomSheetDialogEntity>()
    val withdrawClickEvent = SingleEventLiveData<Unit>()
    val phoneClickEvent = SingleEventLiveData<Unit>()
    val addressClickEvent = SingleEventLiveData<Unit>()
    val passwordClickEvent = SingleEventLiveData<Unit>()
    val providersClickEvent = SingleEventLiveData<Unit>()
    val deleteCompleteEvent = SingleEventLiveData<Unit>()

    enum class UserField {
        NAME, PHONE, ADDRESS, DIVIDER, EMAIL, PROVIDERS
    }

    /**
     * Write side of the screen state: click handlers fire the matching event, and setters assign
     * the matching LiveData on the caller's thread.
     */
    interface UserModifyActions {
        fun onNameClick()
        fun onPhoneClick()
        fun onWithdrawCompleted()
        fun onAddressClick()
        fun onEmailClick()
        fun onPasswordClick()
        fun onProvidersClick()
        fun onLogoutClick()
        fun onWithdrawClick()
        fun setName(name: String?)
        fun setEmail(email: Email?)
        fun setPhone(phone: Phone?)
        fun setHasEmail(hasEmail: Boolean?)
        fun setAddress(address: Address?)
        fun setShowKakaoUnlink(show: Boolean)
        fun setUserData(value: User)
    }

    /**
     * Read side: each method returns one of the mutable fields above typed as LiveData, so
     * observers cannot assign values through it.
     */
    interface UserModifyObservables {
        fun nameClickEvent(): LiveData<Unit>
        fun phoneClickEvent(): LiveData<Unit>
        fun withdrawDoneDialog(): LiveData<SimpleMessageDialogEntity>
        fun addressClickEvent(): LiveData<Unit>
        fun emailInputSheet(): LiveData<BottomSheetDialogEntity>
        fun passwordClickEvent(): LiveData<Unit>
        fun providersClickEvent(): LiveData<Unit>
        fun addressData(): LiveData<Address>
        fun logoutConfirmDialog(): LiveData<SimpleMessageDialogEntity>
        fun withdrawClickEvent(): LiveData<Unit>
        fun nameData(): LiveData<String>
        fun phoneData(): LiveData<Phone>
        fun hasEmailData(): LiveData<Boolean>
        fun userData(): LiveData<User>
        fun showKakaoUnlinkData(): LiveData<Boolean>
        fun emailData(): LiveData<Email>
        fun deleteCompleteEvent(): LiveData<Unit>
    }

    val userModifyActions: UserModifyActions = object : UserModifyActions {

        override fun onNameClick() {
            nameClickEvent.call()
        }

        override fun onPhoneClick() {
            phoneClickEvent.call()
        }

        override fun onWithdrawCompleted() {
            // The withdrawal-complete dialog is built here but only acts when confirmed: the local
            // address store is cleared first, then finishWithdrawal runs.
            withdrawDoneDialog.value = SimpleMessageDialogEntity("회원 탈퇴 완료", "회원 탈퇴가 완료되었습니다.\n감사합니다.", "확인",
                View.OnClickListener {
                    deleteAddressRealmUseCase()
                    finishWithdrawal()
                })
        }

        override fun onAddressClick() {
            addressClickEvent.call()
        }

        override fun onEmailClick() {
            // The sheet is prefilled with the current email value, or null if none is loaded, and
            // caps input at 99 characters; confirming passes the entered text to updateEmail.
            emailInputSheet.value = BottomSheetDialogEntity(
                "이메일 주소 입력",
                "name@mail.example",
                "확인",
                { updateEmail(it) },
                userModifyObservables.emailData().value?.value,
                null,
                QuestionnaireInputType.EMAIL,
                maxLength = 99
            )
        }

        override fun onPasswordClick() {
            passwordClickEvent.call()
        }

        override fun onProvidersClick() {
            providersClickEvent.call()
        }

        override fun onLogoutClick() {
            logoutConfirmDialog.value = SimpleMessageDialogEntity(
                message = "로그아웃하시겠습니까?",
                positiveTextButton = "확인",
                positiveButtonEvent = View.OnClickListener {
                    // On confirm, the local addresses are cleared and the app logout is requested,
                    // then the Kakao SDK token logout starts asynchronously. finishLogout runs
                    // straight away without waiting for that SDK result.
                    deleteAddressRealmUseCase()
                    UserManager.requestLogOut()
                    RxCompat.applySchedulers(snsToken.logout(LoginType.KAKAO_TALK))
                        .subscribe({
                            Logger.info("로그아웃 성공. SDK에서 토큰 삭제 됨")
                        }, { error ->
                            Logger.error("로그아웃 실패. SDK에서 토큰 삭제 됨\n$error")
                            // An SDK logout failure is only logged and does not stop the logout
                            // that has already been requested.
                            error.printStackTrace()
                        }).addTo(compositeDisposable)

                    finishLogout()
                },
                negativeTextButton = "취소"
            )
        }

        override fun onWithdrawClick() {
            withdrawClickEvent.call()
        }

        override fun setName(name: String?) {
            nameData.value = name
        }

        override fun setEmail(email: Email?) {
            emailData.value = email
        }

        override fun setPhone(phone: Phone?) {
            phoneData.value = phone
        }

        override fun setHasEmail(hasEmail: Boolean?) {
            hasEmailData.value = hasEmail
        }

        override fun setAddress(address: Address?) {
            // A null address becomes Address.empty(), so observers never get null through this
            // setter.
            addressData.value = address ?: Address.empty()
        }

        override fun setShowKakaoUnlink(show: Boolean) {
            showKakaoUnlinkData.value = show
        }

        override fun setUserData(value: User) {
            userData.value = value
        }
    }

    val userModifyObservables: UserModifyObservables = object : UserModifyObservables {
        override fun nameClickEvent(): LiveData<Unit> = nameClickEvent
        override fun phoneClickEvent(): LiveData<Unit> = phoneClickEvent
        override fun withdrawDoneDialog(): LiveData<SimpleMessageDialogEntity> = withdrawDoneDialog
        override fun addressClickEvent(): LiveData<Unit> = addressClickEvent
        override fun emailInputSheet(): LiveData<BottomSheetDialogEntity> = emailInputSheet
        override fun passwordClickEvent(): LiveData<Unit> = passwordClickEvent
        override fun providersClickEvent(): LiveData<Unit> = providersClickEvent

        override fun nameData(): LiveData<String> = nameData
        override fun phoneData(): LiveData<Phone> = phoneData
        override fun hasEmailData(): LiveData<Boolean> = hasEmailData
        override fun userData(): LiveData<User> = userData
        override fun showKakaoUnlinkData(): LiveData<Boolean> = showKakaoUnlinkData
        override fun emailData(): LiveData<Email> = emailData
        override fun addressData(): LiveData<Address> = addressData
        override fun logoutConfirmDialog(): LiveData<SimpleMessageDialogEntity> = logoutConfirmDialog
        override fun withdrawClickEvent(): LiveData<Unit> = withdrawClickEvent
        override fun deleteCompleteEvent(): LiveData<Unit> = deleteCompleteEvent
    }


    /**
     * On success, the done dialog is queued before deleteCompleteEvent fires. On failure, a
     * message dialog appears only when ErrorHandler returns a parsed error; otherwise the error
     * passes silently.
     */
    fun deleteUser() {
        addDisposables(
            deleteUserUseCase()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        userModifyActions.onWithdrawCompleted()
                        deleteCompleteEvent.call()
                    },
                    {
                        val apiError = ErrorHandler.parseError(it, this.javaClass.name)

                        apiError?.let {
                            showMessageDialog(null, apiError.message, "확인")
                        }
                    }
                )
        )
    }

    /**
     * Both subscribe handlers are empty because getUserInfo already writes the results into
     * LiveData and shows its own error toast; the loading indicator covers the whole fetch.
     */
    fun loadUser() {
        getUserInfo()
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { showLoading() }
            .doAfterTerminate { hideLoading() }
            .subscribe({}, {})
            .addTo(compositeDisposable)
    }

    /**
     * Returns a cold Single, so nothing is fetched until a caller subscribes. It moves to the main
     * thread before mapping so the LiveData value writes in doOnSuccess run on the main thread, as
     * LiveData.setValue requires.
     */
    fun getUserInfo(): Single<User> {
        return getUserInfoUseCase(Unit)
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.mapToPresentation() }
            .flatMap(this::replaceUserProviders)
            .doOnSuccess { user ->
                userModifyActions.setUserData(user)
                userModifyActions.setEmail(user.email)
                userModifyActions.setAddress(user.address)
                userModifyActions.setName(user.name)
                userModifyActions.setPhone(user.phone)
                // The Kakao unlink option is shown only for users whose account is not
                // Kakao-synced, for example isKakaoSync false gives true.
                userModifyActions.setShowKakaoUnlink(!user.isKakaoSync)
            }.doOnError { showErrorToast(it) }
    }

    /**
     * Chains four steps. It sends the new address and its position, then loads the saved address
     * list and the local current address. If the current address is HOME, it stores the saved HOME
     * entry as current, and then it fetches the user again.
     */
    fun updateUserAddress(address: Address, response: PositionEntity.Response) {
        val userRequest = UserInfoEntity.Request(
            address = address.addressPresentationToDomain(),
            userPlace = response
        )
        // toSingleDefault turns the put Completable into a Single so flatMap can start the zip
        // only after the update succeeds.
        putUserInfoUseCase(userRequest)
            .toSingleDefault(true)
            .subscribeOn(Schedulers.io())
            .flatMap {
                // zip emits only after both lookups succeed, and pairs them so the next step can
                // destructure them; if either fails, the chain fails.
                Single.zip(
                    getAddressesUseCase.execute(),
                    getLocalAddressUseCase.execute(),
                    BiFunction { addresses: AddressesEntity.Response, localAddress: AddressResult ->
                        addresses to localAddress
                    }
                )
            }
            .flatMapCompletable { (addresses, localAddress) ->
                // When the current address is home, store the saved home address as the current one
                if (localAddress.type == AddressesEntity.Response.Item.AddressType.HOME) {
                    // Without a HOME entry in the saved list nothing is saved here, and
                    // getUserInfo still runs.
                    val homeAddressRes =
                        addresses.items.firstOrNull { it.type == AddressesEntity.Response.Item.AddressType.HOME }
                    // firstOrNull picks the first HOME item if several exist; mapToSaveAddress
                    // converts it into the form the save use case takes.
                    homeAddressRes?.let { saveCurrentAddressUseCase.execute(it.mapToSaveAddress()) }
                        ?: Completable.complete()
                } else {
                    // For a non-HOME current address nothing is stored, and the chain goes
                    // straight on to the user fetch.
                    Completable.complete()
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { showErrorToast(it) }
            .andThen(getUserInfo())
            .doOnSubscribe { showLoading() }
            .doAfterTerminate { hideLoading() }
            .subscribe({}, {})
            .addTo(compositeDisposable)
    }

    /**
     * A null email is sent as an empty string. A failed update shows a toast and skips the fetch
     * after andThen; the empty error handler swallows the error after that.
     */
    fun updateEmail(email: String?) {
        val emailRequest = UserInfoEntity.Request(
            email = email ?: ""
        )
        putUserInfoUseCase(emailRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { showErrorToast(it) }
            .andThen(getUserInfo())
            .subscribe({}, {})
            .addTo(compositeDisposable)
    }


    fun onActivityResult(activityResultEvent: ActivityResultEvent) {
        // Cancelled or failed results are dropped, so only RESULT_OK reaches the request-code
        // dispatch.
        if (activityResultEvent.resultCode != Activity.RESULT_OK) return
        handleAddressResult(activityResultEvent.requestCode, activityResultEvent.intent)
    }


    /**
     * Removes providers named exactly "apple" and turns null providers into an empty list, for
     * example [kakao, apple] becomes [kakao] and null becomes []. The result is wrapped in
     * Single.just so flatMap can use it.
     */
    fun replaceUserProviders(user: User): Single<User> {
        val replaced = mutableListOf<Provider.Response>()
        replaced.addAll(user.providers?.filterNot { it.name == "apple" }
            ?: listOf())
        return Single.just(user.copy(providers = replaced))
    }

    /**
     * Sends the link with the provider path and token, then fetches the user on the io thread,
     * mapping it on the main thread. doAfterTerminate is placed before the provider filter and
     * hides loading on both success and error. On success, it writes the same fields as
     * getUserInfo, and errors go to showErrorToast.
     */
    fun linkSnsAccount(provider: String, token: String) {
        showLoading()
        putAccountSnsLinkUseCase(
            SnsLinkEntity.Request(
                path = SnsLinkEntity.Request.Path.emptyUserId(provider),
                headers = UserLinkQueryParams.EMPTY,
                body = SnsLinkEntity.Request.Body(token)
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .andThen(getUserInfoUseCase(Unit))
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.mapToPresentation() }
            .doAfterTerminate { hideLoading() }
            .flatMap { replaceUserProviders(it) }
            .doOnSuccess {
                // Logged only after a successful link and refetch; the provider string is turned
                // into a type name through LoginType, and the event also carries a fixed screen
                // name.
                Analytics.logEvent(
                    "link_account",
                    listOf(
                        FirebaseEventParams(
                            FirebaseEventProperty.USER_ID_TYPE,
                            LoginType.getTypeName(provider)
                        ),
                        FirebaseEventParams(
                            FirebaseEventProperty.SCREEN_NAME,
                            "연동계정 관리"
                        )
                    )
                )
            }
            .subscribe({ user ->
                userModifyActions.setUserData(user)
                userModifyActions.setEmail(user.email)
                userModifyActions.setAddress(user.address)
                userModifyActions.setName(user.name)
                userModifyActions.setPhone(user.phone)
                userModifyActions.setShowKakaoUnlink(!user.isKakaoSync)
            }, ::showErrorToast)
            .addTo(compositeDisposable)
    }


    /**
     * Handles only ADDRESS_SEARCH. Both the "address" and "addressPosition" extras must be
     * present, and if either is missing, or the intent is null, it returns without any update.
     */
    fun handleAddressResult(requestCode: Int, intent: Intent?) {
        when (requestCode) {
            ActivityRequest.ADDRESS_SEARCH -> {
                val address = intent?.getParcelableExtra<Address?>("address") ?: return
                // The Location extra is converted to PositionEntity.Response, the position type
                // that updateUserAddress sends with the address.
                val addressPos = intent.getParcelableExtra<Location>("addressPosition")?.mapToSharedPosition() ?: return
                updateUserAddress(address, addressPos)
            }
        }
    }


    /**
     * The app logout is requested first, and then the Kakao unlink runs on the io thread; its
     * success or failure is only logged.
     */
    fun unlinkKakao() {
        UserManager.requestLogOut()
        addDisposable(
            snsToken.kakaoUnlink()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Logger.info("연결 끊기 성공. SDK에서 토큰 삭제 됨")
                }, { e ->
                    Logger.error("연결 끊기 실패\b$e")
                })
        )
    }
}
