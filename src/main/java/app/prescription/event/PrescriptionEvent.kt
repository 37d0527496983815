/*
 * Lists each user action and navigation request of the prescription screen as one sealed type, so
 * a when over PrescriptionEvent can cover every case without an else branch. Events with no data
 * are singleton objects, while those carrying a prescription, medicine, memo or filter are data
 * classes compared by their fields.
 */
package app.prescription.event

import app.document.list.FilterOption
import com.valdevio.dallalia.shared.model.prescription.DdocdocPrescriptionEntity
import com.valdevio.dallalia.shared.model.prescription.PrescriptionMedicineEntity

sealed class PrescriptionEvent {
    object OnLoadPrescriptions : PrescriptionEvent()
    data class LogIn(val isResumed: Boolean) : PrescriptionEvent()
    object OnAddPrescription : PrescriptionEvent()
    data class OnChangeMemo(val prescriptionId: String, val memo: String) : PrescriptionEvent()
    object OnRefresh : PrescriptionEvent()
    data class OnItemClickDelete(val prescription: DdocdocPrescriptionEntity.Response) :
        PrescriptionEvent()

    data class OnDeletePrescription(val prescription: DdocdocPrescriptionEntity.Response) :
        PrescriptionEvent()

    data class OnItemClickAlarm(val prescription: DdocdocPrescriptionEntity.Response) :
        PrescriptionEvent()

    data class OnItemClickMedicine(val medicine: PrescriptionMedicineEntity.Response) :
        PrescriptionEvent()

    data class OnItemClickMemo(val prescriptionId: String, val message: String?) :
        PrescriptionEvent()

    /**
     * selectedUser is nullable, so a filter event can carry no selected option.
     */
    data class OnFilteredList(val selectedUser: FilterOption?) : PrescriptionEvent()

    object OnClosePrescription : PrescriptionEvent()
    object OnBackPressed : PrescriptionEvent()
    object NavigateBack : PrescriptionEvent()
}
