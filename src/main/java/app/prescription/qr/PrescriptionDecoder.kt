package app.prescription.qr

import com.valdevio.dallalia.feature.prescription.navigation.model.PrescriptionRegisterPayload
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.Flow

/** Turns a read prescription code into the register form's payload (the register processor's decoder). */
interface PrescriptionDecoder {
    fun decode(text: String?): Flow<UiState<PrescriptionRegisterPayload>>
}
