/*
 * Maps a reception event plus the current user state to exactly one ReceptionEffect and never
 * changes the state. The decisions read selection and SSN data through ReceptionUserState, and any
 * event not matched below yields NoEffect.
 */
package app.receipt.state

import com.valdevio.dallalia.domain.handler.reception.ReceptionEffect as ReceptionStatus
import com.valdevio.dallalia.shared.enumeration.receipt.MedicalQuestionnaireType
import com.valdevio.dallalia.shared.model.receipt.section.user.WrappingUser

class ReceptionReducer {
    fun reduce(state: ReceptionUserState, event: ReceiptEvent): ReceptionEffect {
        return when (event) {
            is ReceiptEvent.OnChangedSsn -> {
                // Any selected user still lacking a decrypted SSN keeps the flow waiting, so SSNs
                // ["x", ""] give NoEffect. An empty list has no such user, so it counts as
                // complete.
                if (event.userList.any { it.decryptedSSN.isEmpty() }) {
                    ReceptionEffect.NoEffect
                } else {
                    ReceptionEffect.OnCompletedInputSSN
                }
            }

            ReceiptEvent.Done -> {
                // unassignedFamilyMembers already holds family members whose type is null or
                // "NONE"; only the null ones block loading here.
                val unassignedFamilies = state.unassignedFamilyMembers.any {
                    it.familyType == null
                }
                if (!unassignedFamilies) {
                    ReceptionEffect.ShowLoading
                } else {
                    ReceptionEffect.NoEffect
                }
            }

            is ReceiptEvent.Retry -> ReceptionEffect.NavigateToHome

            is ReceiptEvent.OnTimeoutErrorApi -> ReceptionEffect.ShowSimpleMessageDialog(
                title = "잠시 후 다시 시도해주세요.",
                message = "일시적으로 페이지를 불러오지 못했습니다."
            )

            is ReceiptEvent.SelectedUser -> {
                when (event.receptionType) {
                    MedicalQuestionnaireType.RESERVATION,
                    MedicalQuestionnaireType.NATIONAL_MEDICAL_EXMN_RESERVATION,
                    MedicalQuestionnaireType.OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION -> {
                        // The questionnaire opens only for a family member on a reservation-type
                        // reception, and only while neither skipTime nor didShown is set.
                        if (
                            event.selectedUser is WrappingUser.Family &&
                            !event.skipTime
                            && !event.didShown
                        ) {
                            ReceptionEffect.NavigateToQuestionnaire
                        } else {
                            ReceptionEffect.NoEffect
                        }
                    }

                    else -> ReceptionEffect.NoEffect
                }
            }

            is ReceiptEvent.Start -> {
                ReceptionEffect.NavigateToConfirm
            }

            is ReceiptEvent.Cancel -> {
                ReceptionEffect.NavigateToHealthCheck
            }

            ReceiptEvent.Empty -> {
                // With at least one selected user the status is Cleared and loading starts. With
                // none, a snack bar asks the user to choose whom the care is for.
                when (state.getReceptionStatus()) {
                    is ReceptionStatus.Cleared -> {
                        ReceptionEffect.ShowLoading
                    }

                    is ReceptionStatus.Idle -> {
                        ReceptionEffect.ShowSnackBar("진료 대상을 선택해 주세요.")
                    }
                }
            }

            is ReceiptEvent.Clear -> {
                ReceptionEffect.NavigateToSsnInput
            }

            else -> ReceptionEffect.NoEffect
        }
    }
}
