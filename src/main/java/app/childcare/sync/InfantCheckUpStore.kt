/*
 * Turns infant check-up screen actions into UI events and navigation commands, reading its inputs
 * from a SavedStateHandle. The status and payload getters fall back to defaults when their keys
 * are absent, and dispatch picks one branch per action. Status-change actions choose between the
 * relation-unidentified flag and a dialog, and the cancel and refresh actions clear them again.
 */
package app.childcare.sync

import androidx.lifecycle.SavedStateHandle
import app.family.register.ChildRegisterContract
import app.immunization.ImmunizationStep
import app.immunization.InfantNationalCheckUpRelationApplicationPayload
import app.immunization.SyncState
import app.relation.action.InfantCheckUpAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class InfantCheckUpStore(
    private val stateHandler: SavedStateHandle
) {

    /**
     * Read from the handle on every access, so changes saved between calls are seen.
     */
    private val status: SyncState
        get() = stateHandler.get<SyncState>(INITIAL_DATA_KEY) ?: SyncState.INITIALIZED

    /**
     * Without a saved payload, OnLoad emits an empty list instead of failing.
     */
    private val payload: InfantNationalCheckUpRelationApplicationPayload
        get() = stateHandler.get<InfantNationalCheckUpRelationApplicationPayload>(INITIAL_PAYLOAD_KEY)
            ?: InfantNationalCheckUpRelationApplicationPayload(
                items = emptyList(),
                type = ImmunizationStep.INFANT_CHECK_UP,
            )

    /**
     * This is a cold flow: nothing runs until it is collected, and each collection reruns the
     * branch and rereads the handle.
     */
    fun dispatch(action: InfantCheckUpAction): Flow<Any> = flow<Any> {
        when (action) {
            is InfantCheckUpAction.OnStatusChanged -> {
                // 상태 값에 따라 팝업 노출 (일치하는 상태가 없으면 PENDING)
                val currentStatus: ChildRegisterContract.State.Child.ChildStatus =
                    (ChildRegisterContract.State.Child.ChildStatus.entries.firstOrNull {
                        // The incoming status string is compared with each entry's krStatus. With
                        // no match, the PENDING fallback still shows a dialog, headed by PENDING's
                        // own label.
                        it.krStatus == action.status
                    } ?: ChildRegisterContract.State.Child.ChildStatus.PENDING)

                // Unidentified and rejected cases raise a flag rather than a dialog; the other two
                // build the dialog title by appending a suffix to the status label.
                when (currentStatus) {
                    ChildRegisterContract.State.Child.ChildStatus.UNIDENTIFIED,
                    ChildRegisterContract.State.Child.ChildStatus.REJECTED -> {
                        emit(ChildRegisterContract.Action2.UpdateRelationUnidentifiedVisible(true))
                    }

                    ChildRegisterContract.State.Child.ChildStatus.PENDING -> {
                        emit(
                            ChildRegisterContract.Action2.UpdateDialogVisible(
                                true,
                                currentStatus.krStatus + "입니다.",
                                "최대 2일 소요되니 신청 후 이틀 뒤 조회해 주세요."
                            )
                        )
                    }

                    ChildRegisterContract.State.Child.ChildStatus.ACCEPTED -> {
                        emit(
                            ChildRegisterContract.Action2.UpdateDialogVisible(
                                true,
                                currentStatus.krStatus + "되었습니다.",
                                "앞으로 샘플앱에서 자녀의 검진 결과를 확인하실 수 있습니다."
                            )
                        )
                    }
                }
            }

            is InfantCheckUpAction.OnStart -> {
                val p = payload
                // With nothing saved, this navigates with INFANT_CHECK_UP and INITIALIZED.
                emit(ChildRegisterContract.Navigation.NaviToRegisterInfant(p.type, status))
            }

            is InfantCheckUpAction.OnSubmit -> {
                // Each listed state emits one navigation event.
                when (status) {
                    // A missing state key counts as INITIALIZED, so OnSubmit goes to My Page.
                    SyncState.INITIALIZED -> emit(ChildRegisterContract.Navigation.NaviToMyPage)
                    SyncState.ADDITIONAL -> emit(ChildRegisterContract.Navigation.NaviToBack)
                }
            }

            is InfantCheckUpAction.OnLoad -> {
                val p = payload
                emit(
                    ChildRegisterContract.Action2.UpdateChildren(
                        p.items.map {
                            ChildRegisterContract.State.Child(
                                name = it.name,
                                socialSecurityNumber = it.socialSecurityNumber,
                                status = it.status
                            )
                        }
                    )
                )
            }

            is InfantCheckUpAction.OnCancel -> {
                // Hides the dialog and blanks both texts set by the PENDING or ACCEPTED branches.
                emit(ChildRegisterContract.Action2.UpdateDialogVisible(false, "", ""))
            }

            is InfantCheckUpAction.OnRefresh -> {
                // Clears the flag raised for an unidentified or rejected status.
                emit(ChildRegisterContract.Action2.UpdateRelationUnidentifiedVisible(false))
            }
        }
    }

    companion object {
        /**
         * These are the saved-state keys read by the payload and status getters.
         */
        private const val INITIAL_PAYLOAD_KEY = "payload"
        private const val INITIAL_DATA_KEY = "data"
    }
}
