/*
 * Groups the handler's two output kinds under one sealed parent: whole replacement screen states
 * and one-off effects.
 */
package medicinedetail

import com.valdevio.dallalia.shared.model.prescription.PrescriptionMedicineEntity

sealed class MedicineDetailContract {
    /**
     * Immutable; each change is a copy emitted as a whole new state.
     */
    data class MedicineDetailState(
        val medicine: PrescriptionMedicineEntity.Response?,
        val isCollapsingProFormDigest: Boolean,
    ) : MedicineDetailContract() {
        companion object {
            /**
             * One shared empty instance with no medicine and the digest flag off, returned by
             * getEmpty on every call.
             */
            private val EMPTY = MedicineDetailState(
                medicine = null,
                isCollapsingProFormDigest = false,
            )

            fun getEmpty(): MedicineDetailState = EMPTY
        }
    }

    sealed class MedicineDetailEffect : MedicineDetailContract() {
        object ReturnToPrevious : MedicineDetailEffect()
        object ShowDetailLoading : MedicineDetailEffect()
        data class NaviToImageFullScreen(
            val url: String?,
        ) : MedicineDetailEffect()
        object NavigateToEntry : MedicineDetailEffect()
        data class ShowSnackBar(
            val message: String?,
        ) : MedicineDetailEffect()
    }
}
