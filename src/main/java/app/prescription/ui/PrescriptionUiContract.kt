/*
 * Groups the prescription screen's events and its state under one sealed root, so a consumer can
 * match both exhaustively in one when.
 */
package app.prescription.ui

import app.document.list.FilterOption
import com.valdevio.dallalia.shared.model.prescription.DdocdocPrescriptionEntity
import com.valdevio.dallalia.shared.model.prescription.PrescriptionMedicineEntity

sealed class PrescriptionUiContract {
    /**
     * Events ask the screen to show a dialog or snackbar, navigate, or refresh, and carry whatever
     * data that action needs.
     */
    sealed class PrescriptionUiEvent : PrescriptionUiContract() {
        object ShowLoginDialog : PrescriptionUiEvent()
        data class ShowUserFilterDialog(val selectedUser: FilterOption) : PrescriptionUiEvent()
        data class ShowDeleteDialog(
            val prescription: DdocdocPrescriptionEntity.Response
        ) : PrescriptionUiEvent()

        /**
         * The message may be null, so a memo dialog can open with no existing text.
         */
        data class ShowMemoEditDialog(
            val prescriptionId: String,
            val message: String?
        ) : PrescriptionUiEvent()

        data class ShowSnackBar(val message: String) : PrescriptionUiEvent()
        object NavigateBack : PrescriptionUiEvent()
        object RefreshList : PrescriptionUiEvent()

        data class NaviToMedicine(val medicine: PrescriptionMedicineEntity.Response) :
            PrescriptionUiEvent()

        data class NaviToAlarm(
            val prescription: DdocdocPrescriptionEntity.Response
        ) : PrescriptionUiEvent()
    }


    /**
     * The skip, limit and totalCount fields hold paging values for the prescription list, and the
     * three layout flags choose between the not-logged-in, empty and filtered-empty views.
     */
    data class PrescriptionUiState(
        val selectedUser: FilterOption,
        val prescriptionList: List<DdocdocPrescriptionEntity.Response>,
        val skip: Int,
        val limit: Int,
        val totalCount: Int,
        val isViewCreated: Boolean,
        val isRefresh: Boolean,
        val notLoginLayoutVisible: Boolean,
        val emptyLayoutVisible: Boolean,
        val filteredEmptyLayoutVisible: Boolean
    ) : PrescriptionUiContract() {
        companion object {
            /**
             * Arguments are positional in field order: the all-users filter, an empty list, skip
             * 0, limit 10, totalCount 0, then every flag false.
             */
            val initialState = PrescriptionUiState(
                FilterOption.getAll(),
                listOf(),
                0,
                10,
                0,
                false,
                false,
                false,
                false,
                false
            )
        }
    }
}
