/*
 * Adapts a collector of AnnotatedString (d_2) so each emitted State passes on only its
 * userBirthDateMonth text.
 */
package app.vaccination.ui

import kotlinx.coroutines.flow.FlowCollector
import androidx.compose.ui.text.AnnotatedString as d_2

class ChildDateEmitterWrapper(
    private val collector: FlowCollector<d_2>
) : FlowCollector<VaccinationInquiryContract.State> {

    override suspend fun emit(value: VaccinationInquiryContract.State) {
        collector.emit(value.userBirthDateMonth)
    }
}
