/*
 * Backs a paged card list screen and the payment web flows started from it. Card pages come from
 * `Retro.instance.paymentService` and pile up in `cardList`, which `state` publishes as `Loading`,
 * `Result` or `Error`, while the inherited `resultState` and `loading` track paging. Deleting or
 * modifying a card reloads the list from page 0 when the call succeeds. Adding a card, changing
 * the password and re-consenting to terms each fetch generation data, copy its fields into a form
 * map, post that map to `paymentWebService`, and emit the returned HTML through `webView`. Every
 * Rx subscription is passed to `addDisposable`.
 */
package com.valdevio.dallalia.presentation.app.card_management.list.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.Analytics
import base.AppConfigHolder
import base.BaseViewModel
import com.valdevio.dallalia.presentation.app.card_management.list.entity.CardWebViewDTO
import com.valdevio.dallalia.presentation.app.card_management.list.entity.ChangePasswordGenerateEntity
import com.valdevio.dallalia.presentation.app.card_management.list.entity.PaymentTermsGenerateEntity
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.common.network.Retro
import com.valdevio.dallalia.presentation.common.network.requestbody.CardModifyBody
import com.valdevio.dallalia.presentation.common.network.requestbody.TypeBody
import com.valdevio.dallalia.presentation.enumeration.FirebaseEventProperty
import com.valdevio.dallalia.presentation.enumeration.PaymentWebViewType
import com.valdevio.dallalia.presentation.enumeration.WebURL
import com.valdevio.dallalia.presentation.model.FirebaseEventParams
import com.valdevio.dallalia.presentation.model.Image
import com.valdevio.dallalia.presentation.model.Result
import com.valdevio.dallalia.presentation.model.ResultState
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.shared.model.card.CardEntity
import com.valdevio.dallalia.shared.model.payment.CardGenerateEntity
import errors.ErrorHandler
import io.reactivex.Single
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import okhttp3.ResponseBody
import rx.ioWithMainThread
import rx.ioWithMainThreadCompletable

class CardListViewModel : BaseViewModel() {

    /**
     * `Initial` holds until the first load. `Loading` is set only when page 0 is requested.
     * `Result` carries a snapshot of every page gathered so far.
     */
    sealed class ViewState {
        object Initial : ViewState()
        object Loading : ViewState()
        data class Result(val items: List<CardEntity.Response>) : ViewState()
        data class Error(val throwable: Throwable) : ViewState()
    }

    /**
     * Holds the pages gathered across `loadCardList` calls. It is cleared only when page 0 is
     * requested, and the state only ever gets a copy of it.
     */
    private val cardList = mutableListOf<CardEntity.Response>()
    private val mutableState = MutableStateFlow<ViewState>(ViewState.Initial)
    val state: StateFlow<ViewState> get() = mutableState.asStateFlow()

    /**
     * Carries the target URL, the flow type and the HTML body for each generated payment web flow.
     */
    private val webViewEvent = SingleEventLiveData<CardWebViewDTO>()
    val webView: LiveData<CardWebViewDTO> get() = webViewEvent

    private val mutableEmptyImage = MutableLiveData<Image>()
    val emptyImage: LiveData<Image> get() = mutableEmptyImage

    private val mutableBannerImage = MutableLiveData<Image>()
    val bannerImage: LiveData<Image> get() = mutableBannerImage

    /**
     * The empty-state image is set every time. The banner is set only when remote config exists
     * and its URL is non-empty; otherwise `bannerImage` keeps no value.
     */
    init {
        mutableEmptyImage.value = Image(WebURL.CARD_LIST_EMPTY_IMAGE.url)
        AppConfigHolder.getRemoteConfig()?.paymentListTopBannerURL?.let {
            if (it.isNotEmpty()) {
                mutableBannerImage.value = Image(it)
            }
        }
    }

    private fun emitWebView(url: String, type: PaymentWebViewType, body: ResponseBody) {
        // `string()` reads the whole response body, and an OkHttp body can be read only once.
        webViewEvent.value = CardWebViewDTO(url, type, body.string())
        webViewEvent.call()
    }

    private fun onWebViewError(throwable: Throwable) {
        throwable.printStackTrace()
        showErrorToast(throwable)
    }

    /**
     * Shared by the card add, password change and terms flows. The URL is not fetched here; it
     * travels beside the posted form's response into the DTO. Failures end in an error toast.
     */
    private fun requestWebView(url: String, type: PaymentWebViewType, single: Single<ResponseBody>) {
        addDisposable(single.ioWithMainThread().subscribe(
            { emitWebView(url, type, it) },
            { onWebViewError(it) }
        ))
    }

    fun deleteCard(cardId: String) {
        addDisposable(Retro.instance.paymentService.deleteCard(cardId)
            .ioWithMainThreadCompletable()
            .subscribe(
                { onCardDeleted() },
                { onDeleteError(it) }
            )
        )
    }

    private fun onCardDeleted() {
        // `resultState` still holds the count from the last page load, so a `totalCount` of 1
        // means the deleted card was the last one. For example, a count of 1 logs
        // `card_delete_empty`, while a count of 3 or a null state logs `card_delete`.
        if (resultState.value?.totalCount == 1) {
            Analytics.logEvent(
                "card_delete_empty", listOf(
                    FirebaseEventParams(
                        FirebaseEventProperty.USER_ID,
                        UserManager.user?.id
                    )
                )
            )
        } else {
            Analytics.logEvent(
                "card_delete", listOf(
                    FirebaseEventParams(
                        FirebaseEventProperty.USER_ID,
                        UserManager.user?.id
                    )
                )
            )
        }

        // Reloading from page 0 resets the paging and clears `cardList`, so the deleted card
        // disappears.
        loadCardList()
    }

    private fun onDeleteError(throwable: Throwable) {
        throwable.printStackTrace()
        val msg = ErrorHandler.getErrorMessage(throwable)
        // Shows the server's error message in a dialog with no title and a Korean confirm button.
        showErrorDialog(null, msg, "확인")
    }

    fun requestCardGeneration() {
        addDisposable(Retro.instance.paymentService.postCardGenerationData()
            .ioWithMainThread()
            .subscribe(
                { onCardAddGenerated(it) },
                { onCardAddError(it) }
            )
        )
    }

    private fun onCardAddGenerated(response: CardGenerateEntity?) {
        // A null response is dropped silently, with no event and no error shown.
        response?.let {
            // The upper-case keys copy the generation fields one for one into the form posted for
            // the card add page.
            val body = hashMapOf<String, Any?>()
            body["TR_ID"] = it.TR_ID
            body["TRANS_DT"] = it.TRANS_DT
            body["MID"] = it.MID
            body["PARTNER_CODE"] = it.PARTNER_CODE
            body["OTP_TOKEN"] = it.OTP_TOKEN
            body["METHOD"] = it.METHOD
            body["OS_TYPE"] = it.OS_TYPE
            body["M_NUM"] = it.M_NUM
            body["B_DAY"] = it.B_DAY
            body["SEX"] = it.SEX
            body["M_NAME"] = it.M_NAME
            body["C_INFO_URL"] = it.C_INFO_URL
            body["RESULT_PAGE"] = it.RESULT_PAGE
            body["SIGN"] = it.SIGN
            requestWebView(
                it.NICE_WEBVIEW_URL,
                PaymentWebViewType.CREATE,
                Retro.instance.paymentWebService.postUrlCardAddWebView(body)
            )
        }
    }

    private fun onCardAddError(throwable: Throwable) {
        throwable.printStackTrace()
        showErrorToast(throwable)
    }

    /**
     * 카드 리스트 불러오기
     * pageSize 10 고정
     * @param nextPageNumber 통신 요청할 페이지 번호
     */
    fun loadCardList(nextPageNumber: Int = 0) {
        // Only page 0 resets the screen: state goes to `Loading`, `resultState` goes to page 0
        // with size 10, `loading` is cleared and the list is emptied. Later pages skip this, so
        // the current `Result` stays visible while they load.
        if (nextPageNumber == 0) {
            mutableState.value = ViewState.Loading
            resultState.value = ResultState(0, 10)
            loading.value = false
            cardList.clear()
        }
        addDisposable(Retro.instance.paymentService.getCardList(nextPageNumber)
            .ioWithMainThread()
            .doAfterTerminate { showLoading() }
            .subscribe(
                { onCardListLoaded(it) },
                { onCardListError(it) }
            )
        )
    }

    private fun showLoading() {
        loading.value = true
    }

    private fun onCardListLoaded(result: Result<List<CardEntity.Response>>) {
        // Appends and then publishes a copy. For example, page 0 with 10 cards followed by page 1
        // with 4 cards gives a `Result` of 14. Requesting the same page twice adds its cards
        // twice.
        cardList.addAll(result.items)
        resultState.value = result.resultState
        mutableState.value = ViewState.Result(cardList.toList())
    }

    private fun onCardListError(throwable: Throwable) {
        throwable.printStackTrace()
        // Replaces the state even when a later page fails, so the screen loses the `Result`,
        // though `cardList` keeps its items.
        mutableState.value = ViewState.Error(throwable)
        showErrorToast(throwable)
    }

    // 카드 정보 수정
    fun modifyCard(cardId: String, isDefault: Boolean?, alias: String?) {
        // A null `isDefault` or `alias` goes into the body as it is. Success reloads the list from
        // page 0, and failure shows a toast.
        addDisposable(Retro.instance.paymentService.putModifyCard(
            cardId,
            CardModifyBody(isDefault, alias)
        )
            .ioWithMainThreadCompletable()
            .subscribe(
                { loadCardList() },
                { onModifyError(it) }
            )
        )
    }

    private fun onModifyError(throwable: Throwable) {
        throwable.printStackTrace()
        showErrorToast(throwable)
    }

    // 결제 비밀번호 변경
    fun requestChangePasswordGeneration() {
        addDisposable(Retro.instance.paymentService.postChangePasswordGenerationData()
            .ioWithMainThread()
            .subscribe(
                { onChangePasswordGenerated(it) },
                { onChangePasswordError(it) }
            )
        )
    }

    private fun onChangePasswordGenerated(response: ChangePasswordGenerateEntity?) {
        response?.let {
            // Same mapping as the card add flow, but with only the transaction, method, result
            // page, token and signature fields.
            val body = hashMapOf<String, Any?>()
            body["TR_ID"] = it.TR_ID
            body["TRANS_DT"] = it.TRANS_DT
            body["MID"] = it.MID
            body["PARTNER_CODE"] = it.PARTNER_CODE
            body["METHOD"] = it.METHOD
            body["RESULT_PAGE"] = it.RESULT_PAGE
            body["OTP_TOKEN"] = it.OTP_TOKEN
            body["SIGN"] = it.SIGN
            requestWebView(
                it.NICE_WEBVIEW_URL,
                PaymentWebViewType.CHANGE_PASSWORD,
                Retro.instance.paymentWebService.postUrlChangePasswordWebView(body)
            )
        }
    }

    private fun onChangePasswordError(throwable: Throwable) {
        throwable.printStackTrace()
        showErrorToast(throwable)
    }

    // 결제 이용 약관 재동의
    fun requestPaymentTerms() {
        // The type `CONFIRM` asks for terms generation data for a re-consent.
        addDisposable(Retro.instance.paymentService.postPaymentTermGenerationData(
            TypeBody("CONFIRM")
        )
            .ioWithMainThread()
            .subscribe(
                { onPaymentTermsGenerated(it) },
                { onPaymentTermsError(it) }
            )
        )
    }

    private fun onPaymentTermsGenerated(response: PaymentTermsGenerateEntity?) {
        response?.let {
            // Like the other flows, except that `TYPE` is passed through and neither `OTP_TOKEN`
            // nor personal fields are sent.
            val body = hashMapOf<String, Any?>()
            body["TR_ID"] = it.TR_ID
            body["TRANS_DT"] = it.TRANS_DT
            body["MID"] = it.MID
            body["PARTNER_CODE"] = it.PARTNER_CODE
            body["METHOD"] = it.METHOD
            body["RESULT_PAGE"] = it.RESULT_PAGE
            body["TYPE"] = it.TYPE
            body["SIGN"] = it.SIGN
            requestWebView(
                it.NICE_WEBVIEW_URL,
                PaymentWebViewType.TERMS,
                Retro.instance.paymentWebService.postUrlPaymentTermsWebView(body)
            )
        }
    }

    private fun onPaymentTermsError(throwable: Throwable) {
        throwable.printStackTrace()
        showErrorToast(throwable)
    }
}
