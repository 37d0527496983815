/*
 * Turns PrescriptionEffect events for the prescription-sending screen into two outputs: reduce
 * derives the next SendPrescriptionState, while toEffect picks a one-shot SendPrescriptionEffect
 * to show or navigate. Both take the same event type, and toEffect reads the paper list and
 * request body only from the state passed in, so the caller decides whether it sees the state from
 * before or after reduce. Paper checks run through filterPapersByType, which keeps papers of the
 * given types and reports whether each type is present. Events neither function matches yield
 * Nothing or the unchanged state.
 */
package app.prescription

import com.valdevio.dallalia.domain.entity.medical.paper.type.PaperTypeEntity
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.contactless.SendPrescriptionState
import com.valdevio.dallalia.shared.model.document.PaperEntity

class SendPrescriptionReducer {

    /* 지정한 종류의 서류만 남기고, 모든 종류가 하나 이상 있는지 함께 돌려준다 */
    fun filterPapersByType(
        list: List<PaperEntity>,
        vararg type: PaperTypeEntity
    ) = list.filter {
        // valueOf throws IllegalArgumentException when a paper's type string names no
        // PaperTypeEntity constant, so a single unknown type aborts the whole filter instead of
        // being skipped.
        type.contains(PaperTypeEntity.valueOf(it.type))
    }.let {
        val typeList = it.map { p -> p.type }
        // The flag is true only if the filtered list is non-empty and each requested type has at
        // least one paper; asking for PRESCRIPTION_DRUG_STORE and PRESCRIPTION_QR_CODE when only a
        // drug-store paper exists gives that one paper paired with false.
        it to (it.isNotEmpty() && type.all { p -> typeList.contains(p.name) })
    }

    /**
     * Maps an event to a one-shot effect without changing state; only currentState's paper list
     * and request body are read.
     */
    fun toEffect(
        currentState: SendPrescriptionState,
        event: PrescriptionEffect
    ): SendPrescriptionEffect = when (event) {

        /* OnClick: 약국 or 환자에게 처방전 보내기 */
        is PrescriptionEffect.ArrivalInfo -> {
            val paperResult = filterPapersByType(
                event.paperList,
                PaperTypeEntity.PRESCRIPTION_DRUG_STORE,
                PaperTypeEntity.PRESCRIPTION_QR_CODE
            )
            val (paperList, isPaperValid) = paperResult
            // Coverage is checked before per-paper validity, so a list missing one of the two
            // types gets the first message even if its papers are also invalid.
            when {
                !isPaperValid -> SendPrescriptionEffect.ShowSnackBar("\uc7a0\uc2dc \ub4a4 \ub2e4\uc2dc \uc2dc\ub3c4\ud574\uc8fc\uc138\uc694. \ucc98\ubc29\uc774 \uc5c6\ub294 \uc9c4\ub8cc\uc774\uac70\ub098, \uc0ad\uc81c\ud558\uc168\uc744 \uacbd\uc6b0 \ucc98\ubc29\uc804 \ud655\uc778\uc774 \ubd88\uac00\ub2a5\ud569\ub2c8\ub2e4.")
                // Any filtered paper whose isValid is false blocks navigation with a different
                // message.
                paperList.any { !it.isValid } -> SendPrescriptionEffect.ShowSnackBar("\uc11c\ub958 \ube44\ubc00\ubc88\ud638\uac00 \ubcc0\uacbd\ub418\uc5b4, \ucc98\ubc29\uc804\uc744 \ud655\uc778\ud558\uc2e4 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.")
                else -> SendPrescriptionEffect.GoPrescription(event.receptionId, event.paperList)
            }
        }

        is PrescriptionEffect.OnClickShowPrescriptionQR -> {
            // Papers are matched by comparing the enum name with the type string, so no valueOf
            // lookup can throw here, and sendRequested stays at its default of -1.
            val prescriptionQrCodePapers = currentState.paperList.filter { it.type == PaperTypeEntity.PRESCRIPTION_QR_CODE.name }
            SendPrescriptionEffect.ShowSnackBarAndPrescriptionQR(paperList = prescriptionQrCodePapers, requestBody = currentState.requestBody)
        }
        is PrescriptionEffect.OnClickShowPatientPrescription -> {
            val sendPrescriptionState: SendPrescriptionState = currentState
            when {
                // An empty userDi stops the flow before any paper filtering takes place.
                event.userDi.isEmpty() -> SendPrescriptionEffect.ShowSnackBar("\uc7a0\uc2dc \ub4a4 \ub2e4\uc2dc \uc2dc\ub3c4\ud574\uc8fc\uc138\uc694.")
                else -> {
                    val paperResult = filterPapersByType(
                        sendPrescriptionState.paperList,
                        PaperTypeEntity.PRESCRIPTION_PATIENT,
                        PaperTypeEntity.PRESCRIPTION_ADDITIONAL
                    )
                    // Unlike the pharmacy branch, the coverage flag is ignored and only emptiness
                    // counts, so papers of just PRESCRIPTION_PATIENT with no
                    // PRESCRIPTION_ADDITIONAL still proceed.
                    val paperList = paperResult.first
                    when {
                        paperList.isEmpty() -> SendPrescriptionEffect.ShowSnackBar("\uc7a0\uc2dc \ub4a4 \ub2e4\uc2dc \uc2dc\ub3c4\ud574\uc8fc\uc138\uc694. \ucc98\ubc29\uc774 \uc5c6\ub294 \uc9c4\ub8cc\uc774\uac70\ub098, \uc0ad\uc81c\ud558\uc168\uc744 \uacbd\uc6b0 \ucc98\ubc29\uc804 \ud655\uc778\uc774 \ubd88\uac00\ub2a5\ud569\ub2c8\ub2e4.")
                        // Only the filtered patient papers, not the full state list, are handed on
                        // together with the current request body.
                        paperList.any { !it.isValid } -> SendPrescriptionEffect.ShowSnackBar("\uc11c\ub958 \ube44\ubc00\ubc88\ud638\uac00 \ubcc0\uacbd\ub418\uc5b4, \ucc98\ubc29\uc804\uc744 \ud655\uc778\ud558\uc2e4 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.")
                        else -> SendPrescriptionEffect.GoPatientPrescription(paperList, sendPrescriptionState.requestBody, event.userDi)
                    }
                }
            }
        }
        /* 약국으로 처방전 보내기 완료 후 */
        is PrescriptionEffect.RequestSendPrescription -> when (val result = event.result) {
            is UiState.Success -> {
                val responseData = result.data
                // The count returned by the send is carried into the effect, so the QR view
                // receives the updated sendRequested value.
                val resultDi = responseData.sendRequested
                val prescriptionQrCodePaperList = currentState.paperList.filter { it.type == PaperTypeEntity.PRESCRIPTION_QR_CODE.name  }
                SendPrescriptionEffect.ShowSnackBarAndPrescriptionQR(sendRequested = resultDi, paperList = prescriptionQrCodePaperList, requestBody = currentState.requestBody)
            }
            is UiState.Error -> SendPrescriptionEffect.ShowErrorSnackBar(result.error)

            else -> SendPrescriptionEffect.Nothing
        }
        /* 팩스 횟수 조회 완료 후 */
        is PrescriptionEffect.RequestGetPrescription -> when (val result = event.result) {
            is UiState.Error -> SendPrescriptionEffect.ShowErrorSnackBar(result.error)

            else -> SendPrescriptionEffect.Nothing
        }
        // NavigateHome yields Idle, which is distinct from the Nothing that every other unmatched
        // event gets.
        PrescriptionEffect.NavigateHome -> SendPrescriptionEffect.Idle
        else -> SendPrescriptionEffect.Nothing
    }

    /**
     * Builds the next state by copying the incoming one, so fields that an event does not touch
     * carry over unchanged.
     */
    fun reduce(
        state: SendPrescriptionState,
        event: PrescriptionEffect
    ): SendPrescriptionState = when (event) {
        is PrescriptionEffect.BeforeArrival -> state.copy(
            paperList = event.paperList,
            requestBody = state.requestBody.copy(receptionId = event.receptionId)
        )
        /* 결과: 팩스번호 입력 */
        is PrescriptionEffect.InputFaxNumber -> {
            val faxNum = event.faxNumber
            // The button is enabled by length alone: 7 characters leave it off, 8 through 13 turn
            // it on, and 14 turn it off again.
            val readyToSend = faxNum.length in 8..13
            // The typed number is written to both inputState and requestBody, and a null
            // inputState is replaced by a new enabled one that holds the number.
            state.copy(
                buttonState = state.buttonState.copy(
                    enabled = readyToSend
                ),
                inputState = state.inputState?.copy(
                    faxNumber = faxNum
                ) ?: SendPrescriptionState.InputState(faxNum, true),
                requestBody = state.requestBody.copy(
                    faxNumber = faxNum
                )
            )
        }
        /* 결과: 처방전 정보 조회 완료 후 */
        is PrescriptionEffect.RequestGetPrescription -> when (val result = event.result) {
            is UiState.Success -> {
                // A sendRequested of 10 or more locks sending; for example, 10 disables the button
                // and the input, while 9 keeps them usable.
                val isOver = result.data.sendRequested >= 10
                val defaultText = "약국으로 처방전 보내기"
                val (buttonState, inputState) = when {
                    isOver -> {
                        // When locked, the input's fax number is cleared and the input is
                        // disabled, while a null inputState stays null.
                        state.buttonState.copy(
                            title = "더 이상 처방전을 보낼 수 없어요.",
                            enabled = false
                        ) to state.inputState?.copy(faxNumber = null, enabled = false)
                    }
                    else -> {
                        // Enablement comes from the fax number already in the request body, which
                        // is read before the copy below replaces it.
                        val buttonState = state.buttonState.copy(
                            title = defaultText,
                            enabled = state.requestBody.faxNumber.isNotEmpty()
                        )
                        val inputState = state.inputState?.copy(enabled = true)
                        buttonState to inputState
                    }
                }
                // The request body's fax number is reset from the input state, so it becomes an
                // empty string when sending is locked or when inputState is null.
                state.copy(
                    buttonState = buttonState,
                    inputState = inputState,
                    requestBody = state.requestBody.copy(
                        faxNumber = inputState?.faxNumber ?: ""
                    )
                )
            }
            else -> state
        }
        /* 결과: 처방전 전송 완료 후 */
        is PrescriptionEffect.RequestSendPrescription -> when (val result = event.result) {
            is UiState.Success -> {
                // This uses the same threshold as the fetch result, but only the button changes,
                // and the input and request body are left as they were.
                val isOver = result.data.sendRequested >= 10
                val defaultText = "약국으로 처방전 보내기"
                val buttonState = when {
                    isOver -> state.buttonState.copy(
                        title = "더 이상 처방전을 보낼 수 없어요.",
                        enabled = false
                    )
                    else -> state.buttonState.copy(
                        title = defaultText,
                        enabled = state.requestBody.faxNumber.isNotEmpty()
                    )
                }
                state.copy(
                    buttonState = buttonState
                )
            }
            else -> state
        }
        /* 결과: 이전 화면으로 */
        PrescriptionEffect.NavigateBack -> {
            val defaultText = "약국으로 처방전 보내기"
            val defaultIsEnabled = false
            val defaultInputState = SendPrescriptionState.InputState(null, true)
            // Returning to the after-arrival content keeps an existing inputState, or creates an
            // enabled empty one, but always disables the button with the default title, even if a
            // fax number remains in the request body.
            state.copy(
                inputState = state.inputState ?: defaultInputState,
                contents = SendPrescriptionState.Contents.AFTER_ARRIVAL,
                buttonState = state.buttonState.copy(
                    title = defaultText,
                    enabled = defaultIsEnabled
                )
            )
        }
        /* 결과: 비밀번호 입력 완료 후 */
        is PrescriptionEffect.OnResultPassword -> {
            // The password and agreement flag are stored only in the request body, and no button
            // or input state depends on them here.
            state.copy(
                requestBody = state.requestBody.copy(
                    password = event.password,
                    isAgree = event.isAgree
                )
            )
        }
        else -> state
    }

}
