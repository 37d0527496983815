/*
 * Emits an error-message event whose text comes from the owner's network error parser for the
 * given throwable.
 */
package app.family.ui

import app.share.model.ErrorEvents
import kotlinx.coroutines.flow.FlowCollector

internal class EmitErrorLambda(
    private val collector: FlowCollector<Any>,
    private val owner: FamilyInfoViewModel
) {
    suspend operator fun invoke(error: Throwable) {
        collector.emit(ErrorEvents.ErrorMessage(owner.networkErrorParser.getMessageFor(error)))
    }
}
