/*
 * Turns a thrown error into a user-facing message with the owner's network error parser and emits
 * it.
 */
package app.family.ui

import app.share.model.ErrorEvents
import kotlinx.coroutines.flow.FlowCollector

internal class EmitErrorAltLambda(
    private val collector: FlowCollector<Any>,
    private val owner: FamilyInfoViewModel
) {
    suspend operator fun invoke(error: Throwable) {
        collector.emit(ErrorEvents.ErrorMessage(owner.networkErrorParser.getMessageFor(error)))
    }
}
