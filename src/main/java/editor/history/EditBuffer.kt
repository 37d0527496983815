package editor.history

import snapshot.Snapshot
import state.StateHolders
import undo.HistoryConfig
import undo.TextChange
import undo.TextEditActions

class EditBuffer(
    initial: TextChange? = null,
    private val history: HistoryConfig<TextChange> = HistoryConfig(capacity = 100)
) {
    private val pending = StateHolders.createState<TextChange?>(initial)

    fun mergeEdit(change: TextChange) {
        // Read the pending change without registering a state read
        val current = Snapshot.withoutReadObservation { pending.value }
        if (current == null) {
            pending.value = change
            return
        }
        // If the two edits can't merge, the pending edit goes to history first. The new change
        // then becomes pending on its own.
        val merged = EditMerger.mergeEdits(current, change) ?: commit().let { change }
        pending.value = merged
    }

    fun commit() {
        val change = Snapshot.withoutReadObservation { pending.value }
        if (change != null) history.push(change)
        pending.value = null
    }

    fun undo(target: EditTarget) {
        if (!canUndo()) return
        commit()
        TextEditActions.undo(target, history.popUndo())
    }

    fun redo(target: EditTarget) {
        // Only while nothing is pending: committing would push the edit and clear the redo stack.
        if (!history.hasRedo() || pending.value != null) return
        TextEditActions.redo(target, history.popRedo())
    }

    fun reset() {
        pending.value = null
        history.clear()
    }

    /**
     * This is true while an edit is pending, even when history holds no undo entries.
     */
    fun canUndo(): Boolean = history.hasUndo() || pending.value != null

    fun hasPending(): Boolean = history.hasRedo() || pending.value != null

    fun getPending(): TextChange? = pending.value

    fun setPending(change: TextChange?) {
        pending.value = change
    }

    companion object
}
