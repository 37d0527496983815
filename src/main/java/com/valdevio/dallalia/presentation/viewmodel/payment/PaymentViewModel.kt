/*
 * Holds the state of a payment choice screen and exposes it as read-only LiveData through
 * paymentViewState, while paymentActionListener takes the screen's taps. Callers feed in the user,
 * the selectedLorraLor item and the selected TelvoLin. selectTelvoLin resets the payment type,
 * works out whether payment is available, then loads the card list. The representative card from
 * that list, if payment is available, is selected and DDOCDOC chosen automatically. With no card,
 * choosing DDOCDOC either fires a register event or runs a two-step request chain that ends by
 * publishing a CardWebViewDTO for a card-registration web view.
 */
package com.valdevio.dallalia.presentation.viewmodel.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.valdevio.dallalia.domain.usecase.payment.GetCardListUseCase
import com.valdevio.dallalia.domain.usecase.payment.PostCardGenerationDataUseCase
import com.valdevio.dallalia.domain.usecase.payment.PostUrlCardAddWebViewUseCase
import com.valdevio.dallalia.presentation.app.card_management.list.entity.CardWebViewDTO
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.enumeration.PaymentType
import com.valdevio.dallalia.presentation.enumeration.PaymentWebViewType
import com.valdevio.dallalia.presentation.enumeration.LorraLorType
import com.valdevio.dallalia.presentation.model.AbsUser
import com.valdevio.dallalia.presentation.model.Image
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.model.reception.ReceptionTelvoLin
import com.valdevio.dallalia.presentation.model.reception.receipt.LorraLorItem
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.card.CardEntity
import com.valdevio.dallalia.shared.model.common.RequestListEntity
import com.valdevio.dallalia.shared.model.payment.CardGenerateEntity
import com.valdevio.dallalia.shared.model.payment.PaymentWebEntity
import io.reactivex.Single
import core.AppConfigHolder
import core.BaseViewModel
import extension.ioWithMainThread

class PaymentViewModel(
    private val cardListUseCase: GetCardListUseCase,
    private val cardGenerationUseCase: PostCardGenerationDataUseCase,
    private val cardAddWebViewUseCase: PostUrlCardAddWebViewUseCase
) : BaseViewModel() {

    /**
     * Every getter that uses Transformations.map or builds a MutableLiveData returns a new
     * LiveData on each access, so a view should read each property once and keep observing that
     * instance.
     */
    interface PaymentViewState {
        val paymentLoading: LiveData<Boolean>
        val bannerImage: LiveData<Image>
        val selectedUserMessage: LiveData<String>
        val selectedCard: LiveData<CardEntity.Response?>
        val isTelemedicineUsable: LiveData<Boolean?>
        val isPaymentAvailable: LiveData<Boolean?>
        val isDdocdocSelected: LiveData<Boolean>
        val directPaymentMessage: LiveData<String?>
        /**
         * Backed by a SingleEventLiveData, so the register request is delivered as a one-off
         * event.
         */
        val cardRegisterClick: LiveData<Void>
        val hasSelectedCard: LiveData<Boolean>
        val cardWebView: LiveData<CardWebViewDTO>
        val isTransferSelected: LiveData<Boolean>
        val transferPayable: LiveData<Boolean>
        val isOnsiteSelected: LiveData<Boolean>
        val onsitePayable: LiveData<Boolean>
        val selectedPaymentType: LiveData<PaymentType?>
        val cardChangeResult: LiveData<CardEntity.Response?>
        val lorraLorMessage: LiveData<String?>
    }

    interface PaymentActionListener {
        fun onDdocdocSelected()
        fun onTransferSelected()
        fun onOnsiteSelected()
        fun onCardChangeRequested()
    }

    /**
     * Private mutable sources behind the view state; the screen sees them only through
     * paymentViewState and changes them only through the setters and the action listener.
     */
    private val selectedUser = MutableLiveData<AbsUser?>()
    private val selectedTelvoLin = MutableLiveData<ReceptionTelvoLin?>()
    private val selectedLorraLor = MutableLiveData<LorraLorItem?>()
    private val paymentLoading = MutableLiveData<Boolean>()
    private val selectedCard = MutableLiveData<CardEntity.Response?>()
    private val paymentAvailable = MutableLiveData<Boolean?>()
    private val selectedPaymentType = MutableLiveData<PaymentType?>()

    /**
     * Fired by onCardChangeRequested; cardChangeResult maps each firing to the card selected at
     * that moment.
     */
    private val cardChangeClickEvent = SingleEventLiveData<Void>()
    private val cardWebView = MutableLiveData<CardWebViewDTO>()
    private val cardRegisterClick = SingleEventLiveData<Void>()

    val paymentViewState: PaymentViewState = object :
        PaymentViewState {
        override val paymentLoading: LiveData<Boolean>
            get() = this@PaymentViewModel.paymentLoading

        // Reads the remote config once per access; a null config, a null URL or an empty URL
        // leaves the returned LiveData without a value.
        override val bannerImage: LiveData<Image>
            get() {
                val banner = MutableLiveData<Image>()
                AppConfigHolder.getRemoteConfig()?.receptionPaymentBannerURL?.let {
                    if (it.isNotEmpty()) {
                        banner.value = Image(it)
                    }
                }
                return banner
            }

        override val selectedUserMessage: LiveData<String>
            get() = Transformations.map(selectedUser) {
                return@map if (it?.isUser == true) {
                    "(환자보관용)처방전과 진료비 영수증이 자동 발급됩니다!"
                } else {
                    "가족의 경우, 진료비 영수증이 자동 발급됩니다."
                }
            }

        override val selectedCard: LiveData<CardEntity.Response?>
            get() = this@PaymentViewModel.selectedCard

        override val isTelemedicineUsable: LiveData<Boolean?>
            get() = Transformations.map(selectedTelvoLin) {
                return@map it?.useTelemedicine
            }

        override val isPaymentAvailable: LiveData<Boolean?>
            get() = this@PaymentViewModel.paymentAvailable

        override val isDdocdocSelected: LiveData<Boolean>
            get() = Transformations.map(selectedPaymentType) {
                return@map it == PaymentType.DDOCDOC
            }

        override val directPaymentMessage: LiveData<String?>
            get() {
                // Set once from the remote config at access time; later config changes do not
                // reach an existing instance.
                val result = MutableLiveData<String?>()
                result.value = AppConfigHolder.getRemoteConfig()?.directPaymentMessage
                return result
            }

        override val cardRegisterClick: LiveData<Void>
            get() = this@PaymentViewModel.cardRegisterClick

        override val hasSelectedCard: LiveData<Boolean>
            get() = Transformations.map(selectedCard) {
                return@map it != null
            }

        override val cardWebView: LiveData<CardWebViewDTO>
            get() = this@PaymentViewModel.cardWebView

        override val isTransferSelected: LiveData<Boolean>
            get() = Transformations.map(selectedPaymentType) {
                return@map it == PaymentType.TRANSFER
            }

        override val transferPayable: LiveData<Boolean>
            get() = Transformations.map(selectedTelvoLin) {
                // Checks only that payType contains the TRANSFER name; a missing environment or
                // payType gives false.
                return@map it?.telemedicineEnv?.payType?.contains(PaymentType.TRANSFER.name) == true
            }

        override val isOnsiteSelected: LiveData<Boolean>
            get() = Transformations.map(selectedPaymentType) {
                return@map it == PaymentType.ONSITE
            }

        // Runs only when selectedTelvoLin changes, and reads selectedLorraLor's current
        // value. Set the treatment way before selectTelvoLin, or a later change is not
        // reflected here. Onsite is allowed when there is no treatment way, when it is CONTACT, or
        // when payType names ONSITE.
        override val onsitePayable: LiveData<Boolean>
            get() = Transformations.map(selectedTelvoLin) {
                return@map selectedLorraLor.value == null ||
                        selectedLorraLor.value?.lorraLorType == LorraLorType.CONTACT ||
                        it?.telemedicineEnv?.payType?.contains(PaymentType.ONSITE.name) == true
            }

        override val selectedPaymentType: LiveData<PaymentType?>
            get() = this@PaymentViewModel.selectedPaymentType
        override val cardChangeResult: LiveData<CardEntity.Response?>
            get() = Transformations.map(cardChangeClickEvent) {
                return@map selectedCard.value
            }
        override val lorraLorMessage: LiveData<String?>
            get() = Transformations.map(selectedLorraLor){
                // Gives null when no item is set, the selection prompt for any type other than
                // CONTACT, and an empty string for CONTACT.
                return@map when {
                    it == null -> null
                    it.lorraLorType != LorraLorType.CONTACT -> "진료비의 결제수단을 선택해주세요. (비대면진료도 진료비가 발생합니다.)"
                    else -> ""
                }
            }
    }

    val paymentActionListener = object : PaymentActionListener {
        // With a card already selected this just marks DDOCDOC. Without one, only a user whose
        // isCertification is exactly false gets the register event; a null user or a certified one
        // goes straight to card generation.
        override fun onDdocdocSelected() {
            if (selectedCard.value != null) {
                selectedPaymentType.value = PaymentType.DDOCDOC
            } else {
                val user = UserManager.user
                if (user?.isCertification == false) {
                    this@PaymentViewModel.cardRegisterClick.call()
                } else {
                    requestCardGeneration()
                }
            }
        }

        override fun onTransferSelected() {
            selectedPaymentType.value = PaymentType.TRANSFER
        }

        override fun onOnsiteSelected() {
            selectedPaymentType.value = PaymentType.ONSITE
        }

        // Only fires the event; the current card is read later by cardChangeResult.
        override fun onCardChangeRequested() {
            cardChangeClickEvent.call()
        }
    }

    fun setSelectedUser(user: AbsUser?) {
        this.selectedUser.value = user
    }

    /**
     * Also reads selectedLorraLor's current value, so setSelectedLorraLor must come first for
     * paymentAvailable to be right.
     */
    fun selectTelvoLin(telvoLin: ReceptionTelvoLin?) {
        this.selectedTelvoLin.value = telvoLin
        // Clears any earlier choice so a new TelvoLin never keeps a payment type from the previous
        // one.
        selectedPaymentType.value = null
        //비대면 진료면 병원의 DDOCDOC 결제 지원 여부까지 확인
        paymentAvailable.value =
            if (selectedLorraLor.value != null && selectedLorraLor.value?.lorraLorType != LorraLorType.CONTACT) (telvoLin != null && telvoLin.usePayment == true && telvoLin.telemedicineEnv?.payType?.contains(
                PaymentType.DDOCDOC.name
            ) == true) else telvoLin?.usePayment

        // Runs after paymentAvailable is set, since updateSelectedCard checks that value when the
        // list comes back.
        requestCardList()
    }

    fun setPaymentLoading(isLoading: Boolean) {
        this.paymentLoading.value = isLoading
    }

    /**
     * When payment is not available the call is a no-op and any earlier card stays selected.
     */
    private fun updateSelectedCard(card: CardEntity.Response?) {
        if (paymentAvailable.value == true) {
            if (card != null) {
                // The card must be stored before the listener call so onDdocdocSelected takes its
                // first branch and marks DDOCDOC rather than starting card generation.
                this.selectedCard.value = card
                paymentActionListener.onDdocdocSelected()
            } else {
                this.selectedCard.value = null
            }
        }
    }

    fun setSelectedLorraLor(lorraLorItem: LorraLorItem?) {
        selectedLorraLor.value = lorraLorItem
    }

    /**
     * First step of the chain: on success onCardGenerated starts the web-view request; on failure
     * an error toast is shown.
     */
    private fun requestCardGeneration() {
        addDisposable(
            cardGenerationUseCase()
                .ioWithMainThread()
                .subscribe({
                    onCardGenerated(it)
                }, {
                    onCardGenerationError(it)
                })
        )
    }

    /**
     * A null entity ends the chain silently. Otherwise the fields are copied under fixed keys into
     * a payload for the web-view request, and the entity's NICE_WEBVIEW_URL is kept for the
     * published DTO.
     */
    private fun onCardGenerated(e: CardGenerateEntity?) {
        if (e != null) {
            val payload = HashMap<String, String>()
            payload.put("TR_ID", e.TR_ID)
            payload.put("TRANS_DT", e.TRANS_DT)
            payload.put("MID", e.MID)
            payload.put("PARTNER_CODE", e.PARTNER_CODE)
            payload.put("OTP_TOKEN", e.OTP_TOKEN)
            payload.put("METHOD", e.METHOD)
            payload.put("OS_TYPE", e.OS_TYPE)
            payload.put("M_NUM", e.M_NUM)
            payload.put("B_DAY", e.B_DAY)
            payload.put("SEX", e.SEX)
            payload.put("M_NAME", e.M_NAME)
            payload.put("C_INFO_URL", e.C_INFO_URL)
            payload.put("RESULT_PAGE", e.RESULT_PAGE)
            payload.put("SIGN", e.SIGN)

            // The use case is invoked here to build the Single, and requestCardWebView subscribes
            // to it.
            requestCardWebView(e.NICE_WEBVIEW_URL, cardAddWebViewUseCase(PaymentWebEntity.Request(payload)))
        }
    }

    private fun onCardGenerationError(t: Throwable) {
        t.printStackTrace()
        showErrorToast(t)
    }

    /**
     * The URL comes from the generation step, not from this response; both are combined only on
     * success.
     */
    private fun requestCardWebView(url: String, request: Single<PaymentWebEntity.Response>) {
        addDisposable(
            request
                .ioWithMainThread()
                .subscribe({
                    publishCardWebView(url, it)
                }, {
                    onCardWebViewError(it)
                })
        )
    }

    private fun publishCardWebView(url: String, response: PaymentWebEntity.Response) {
        // Always tagged CREATE; response.result is passed through without checks.
        cardWebView.value =
            CardWebViewDTO(url, PaymentWebViewType.CREATE, response.result)
    }

    private fun onCardWebViewError(t: Throwable) {
        t.printStackTrace()
        showErrorToast(t)
    }

    private fun requestCardList() {
        // Sends the fixed parameters (0, 0) on every request.
        val requestParams = RequestListEntity.Params(0, 0)
        addDisposable(
            cardListUseCase(requestParams)
                .ioWithMainThread()
                .subscribe({
                    onCardListLoaded(it)
                }, {
                    onCardListError(it)
                })
        )
    }

    private fun onCardListLoaded(entity: ResultEntity) {
        // Only a card flagged isRepresentativeCard is used; with none, or an empty list, null is
        // passed and the selection is cleared when payment is available.
        val card = entity.items.find { it.isRepresentativeCard }
        updateSelectedCard(card)
    }

    /**
     * Logs only: no toast, and the selected card stays as it was.
     */
    private fun onCardListError(t: Throwable) {
        t.printStackTrace()
    }
}
