/*
 * Decides which reception popup to show and exposes that choice, plus primary and secondary button
 * taps, through LiveData. Callers feed in the user, the line, payment state and the password-skip
 * flag through the setters, then call determinePopupType. determinePopupType writes its result via
 * popupActions.onTypeSelected into popupType, and observers read it through popupStateSource.
 * resolvePopupType reads the popupType value currently held, so its answer depends on which popup
 * was chosen before.
 */
package com.valdevio.dallalia.presentation.viewmodel.reception

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.valdevio.dallalia.domain.usecase.document.GetDocumentSettingUseCase
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.enumeration.ReceptionPopupType
import com.valdevio.dallalia.presentation.model.AbsUser
import com.valdevio.dallalia.presentation.model.reception.ReceptionTelvoLin
import com.valdevio.dallalia.presentation.model.user.UserPayment

import base.BaseViewModel

import util.NumberFormatter

/**
 * Holds the choice of reception popup and relays button taps as events. setUser and
 * setTelvoLin must run before determinePopupType, or the lateinit fields throw.
 */
class ReceptionPopupStateViewModel(
    getDocumentIssuanceSettingUseCase: GetDocumentSettingUseCase
) : BaseViewModel() {

    /**
     * Write side handed to the UI: selecting a popup type and signalling button taps.
     */
    interface PopupActions {
        fun onTypeSelected(type: ReceptionPopupType)
        fun onPrimaryAction()
        fun onSecondaryAction()
    }

    /**
     * Read side: exposes the private mutable holders only as LiveData, so observers cannot set
     * them.
     */
    interface PopupStateSource {
        val popupType: LiveData<ReceptionPopupType>
        val primaryEvent: LiveData<Unit>
        val secondaryEvent: LiveData<Unit>
    }

    private val popupType = MutableLiveData<ReceptionPopupType>()
    /**
     * Taps are signalled by call() with no payload. popupType, by contrast, is a plain
     * MutableLiveData that keeps its last value for resolvePopupType to read.
     */
    private val secondaryButtonEvent = SingleEventLiveData<Unit>()
    private val primaryButtonEvent = SingleEventLiveData<Unit>()

    val popupActions = object : PopupActions {
        override fun onTypeSelected(type: ReceptionPopupType) {
            popupType.value = type
        }

        override fun onPrimaryAction() {
            primaryButtonEvent.call()
        }

        override fun onSecondaryAction() {
            secondaryButtonEvent.call()
        }
    }

    val popupStateSource = object : PopupStateSource {
        override val popupType: LiveData<ReceptionPopupType>
            get() = this@ReceptionPopupStateViewModel.popupType
        override val primaryEvent: LiveData<Unit>
            get() = primaryButtonEvent
        override val secondaryEvent: LiveData<Unit>
            get() = secondaryButtonEvent
    }

    /**
     * Readable from outside but replaced only through setUser. setFamilyType changes the held
     * object in place.
     */
    lateinit var selectedUser: AbsUser
        private set
    private lateinit var selectedTelvoLin: ReceptionTelvoLin

    private var payment: UserPayment? = null
    /**
     * Null and false both count as not completed in the checks below.
     */
    private var paymentCompleted: Boolean? = null
    private var skipPassword = false

    // Picks the popup that follows the current one once the guide step is not needed
    fun resolvePopupType(): ReceptionPopupType {
        // The local copy lets the nullable field be smart-cast.
        val payment = payment
        // A payment without a public key overrides everything else and leads to adding a password.
        if (payment != null && payment.hasPublicKey.not()) {
            return ReceptionPopupType.PASSWORD_ADD
        }
        // For example, FAMILY_TYPE with paymentCompleted true gives GO_RECEPTION, and with null or
        // false gives SUCCESS. SUCCESS, GO_RECEPTION or no value yet gives GO_RECEPTION. Any other
        // type, such as GUIDE, gives SUCCESS.
        return when (popupType.value) {
            ReceptionPopupType.FAMILY_TYPE -> {
                if (paymentCompleted != null && paymentCompleted != false) ReceptionPopupType.GO_RECEPTION else ReceptionPopupType.SUCCESS
            }
            ReceptionPopupType.SUCCESS, ReceptionPopupType.GO_RECEPTION, null -> ReceptionPopupType.GO_RECEPTION
            else -> ReceptionPopupType.SUCCESS
        }
    }

    fun determinePopupType() {
        val type = if (NumberFormatter.isAvailableVersion(selectedTelvoLin.emrVersion, "5.5.0.0") && selectedTelvoLin.usePaper) {
            // Password not skipped and payment not completed: a non-user whose family type is
            // THIRD_PARTY goes to reception, and anyone else sees GUIDE.
            if (!skipPassword && (paymentCompleted == null || paymentCompleted == false)) {
                if (!selectedUser.isUser && selectedUser.familyType == "THIRD_PARTY") {
                    ReceptionPopupType.GO_RECEPTION
                } else {
                    ReceptionPopupType.GUIDE
                }
            } else if (!selectedUser.isUser) {
                when (selectedUser.familyType) {
                    "CHILD" -> resolvePopupType()
                    null -> ReceptionPopupType.FAMILY_TYPE
                    else -> ReceptionPopupType.GO_RECEPTION
                }
            } else {
                resolvePopupType()
            }
        } else {
            ReceptionPopupType.GO_RECEPTION
        }
        // Publishing through onTypeSelected updates what observers see and what the next
        // resolvePopupType call starts from.
        popupActions.onTypeSelected(type)
    }

    fun setFamilyType(type: String) {
        // Mutates the shared user, so the next determinePopupType sees this type instead of
        // returning FAMILY_TYPE for a null one.
        selectedUser.familyType = type
    }

    fun setPasswordSkipped(skip: Boolean) {
        skipPassword = skip
    }

    fun setTelvoLin(telvoLin: ReceptionTelvoLin) {
        selectedTelvoLin = telvoLin
    }

    fun setUser(user: AbsUser) {
        selectedUser = user
    }

    fun setPaymentCompletion(completed: Boolean?) {
        paymentCompleted = completed
    }

    fun setUserPayment(payment: UserPayment?) {
        this.payment = payment
    }
}
