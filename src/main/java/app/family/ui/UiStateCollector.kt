/*
 * Adapts a stream of UiState values into events on a wrapped collector. A success is read as a
 * list, split into family relations, and emitted as preview, loaded items, a fixed Korean message
 * and a completion marker, in that order. An error becomes either a disconnect dialog or a parsed
 * error message; other states emit nothing.
 */
package app.family.ui

import app.share.model.CompletionEvents
import app.share.model.CoachMarkEvent
import app.share.model.ErrorEvents
import app.share.model.FamilyGroupState
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.FlowCollector

internal class UiStateCollector(
    private val owner: FamilyInfoViewModel,
    private val collector: FlowCollector<Any>
) : FlowCollector<UiState> {
    override suspend fun emit(value: UiState) {
        if (value is UiState.Success) {
            // Success data that is not a list makes this cast throw, so no events are emitted for
            // it.
            @Suppress("UNCHECKED_CAST")
            val list = value.data as List<Any>
            val rel = owner.toFamilyRelations(list)
            collector.emit(CoachMarkEvent.ItemsPreview(rel.parent))
            collector.emit(CoachMarkEvent.ItemsLoaded(rel.group))
            collector.emit(ErrorEvents.ErrorMessage("공유계정 해지가 완료되었습니다."))
            collector.emit(CompletionEvents.Completed)
        }
        if (value is UiState.Error) {
            val (showDialog, msg) = owner.networkErrorParser.checkDialog(value.error)
            // True from the parser shows the disconnect dialog with its message; false falls back
            // to a plain error message.
            if (showDialog) {
                collector.emit(
                    CoachMarkEvent.ShowDialogEvent(
                        FamilyGroupState.DisconnectDialog().show(msg)
                    )
                )
            } else {
                collector.emit(ErrorEvents.ErrorMessage(owner.networkErrorParser.getMessage(value.error)))
            }
        }
    }
}
