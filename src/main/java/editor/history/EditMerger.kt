/*
 * Decides whether two consecutive text changes can be folded into one undo step, and turns a
 * before/after pair of text buffers into TextChange records for EditBuffer.mergeEdit. mergeEdits
 * returns a combined change only for same-type edits inside the merge window, where neither edit
 * is a newline, and the edits are either contiguous typing or repeated deletes on the same side.
 * In every other case it returns null, which EditBuffer treats as a cue to commit the pending
 * change and start a new one.
 */
package editor.history

import textinput.EditConfig
import textrange.isEmptyRange
import textrange.rangeStart
import textrange.substringOf
import undo.ChangeSide
import undo.TextChange
import undo.TextChangeType

object EditMerger {
    fun isNewline(change: TextChange): Boolean {
        return change.insertedText() == "\n" || change.insertedText() == "\r\n"
    }

    fun mergeEdits(first: TextChange, second: TextChange): TextChange? {
        // Rejecting timestamps that run backwards keeps the difference checked on the next line
        // from ever being negative.
        if (!first.isMergeable() || !second.isMergeable() || second.timestamp() < first.timestamp()) return null
        if (second.timestamp() - first.timestamp() >= EditConfig.mergeWindowMillis()) return null
        // A newline in either change always ends the group, so each typed line becomes its own
        // undo step.
        if (isNewline(first) || isNewline(second)) return null
        if (first.type() != second.type()) return null

        // Typing merge: the second insert must start exactly where the first ended. For example,
        // "ab" at 5 followed by "c" at 7 becomes "abc" at 5. The first timestamp is kept, so the
        // window is measured from the start of the group.
        if (first.type() == TextChangeType.Insert &&
            first.position() + first.insertedText().length == second.position()
        ) {
            return TextChange(
                position = first.position(),
                removedText = "",
                insertedText = first.insertedText() + second.insertedText(),
                selectionBefore = first.selectionBefore(),
                selectionAfter = second.selectionAfter(),
                timestamp = first.timestamp(),
            )
        }

        if (first.type() == TextChangeType.Delete) {
            if (first.side() == second.side() &&
                (first.side() == ChangeSide.Start || first.side() == ChangeSide.End)
            ) {
                // Backward deletion: the second removed range ends where the first began. For
                // example, "c" removed at 7 followed by "b" removed at 6 (6+1=7) becomes "bc"
                // removed at 6.
                if (first.position() == second.position() + second.removedText().length) {
                    return TextChange(
                        position = second.position(),
                        removedText = second.removedText() + first.removedText(),
                        insertedText = "",
                        selectionBefore = first.selectionBefore(),
                        selectionAfter = second.selectionAfter(),
                        timestamp = first.timestamp(),
                    )
                }
                // Forward deletion: the caret stays put while text shifts in. For example, "c"
                // removed at 7 followed by "d" removed at 7 becomes "cd" removed at 7.
                if (first.position() == second.position()) {
                    return TextChange(
                        position = first.position(),
                        removedText = first.removedText() + second.removedText(),
                        insertedText = "",
                        selectionBefore = first.selectionBefore(),
                        selectionAfter = second.selectionAfter(),
                        timestamp = first.timestamp(),
                    )
                }
            }
        }

        // Inserts that are not contiguous, and deletes on other or mismatched sides, end up here
        // with no merge.
        return null
    }

    fun recordChanges(
        buffer: EditBuffer,
        oldText: TextBuffer,
        newText: TextBuffer,
        ranges: EditRecorder.ChangeRanges,
        atomic: Boolean
    ) {
        // Several changed ranges are recorded as one whole-text replacement starting at position
        // 0. That change is marked non-atomic whatever the atomic argument says.
        if (ranges.count() > 1) {
            buffer.mergeEdit(TextChange(
                position = 0,
                removedText = oldText.toString(),
                insertedText = newText.toString(),
                selectionBefore = oldText.selection(),
                selectionAfter = newText.selection(),
                atomic = false,
            ))
            return
        }
        if (ranges.count() == 1) {
            val oldRange = ranges.oldRangeAt(0)
            val newRange = ranges.newRangeAt(0)
            // A single range that is empty on both sides is not a change and records nothing. Zero
            // ranges also record nothing.
            if (!isEmptyRange(oldRange) || !isEmptyRange(newRange)) {
                buffer.mergeEdit(TextChange(
                    position = rangeStart(oldRange),
                    removedText = substringOf(oldText, oldRange),
                    insertedText = substringOf(newText, newRange),
                    selectionBefore = oldText.selection(),
                    selectionAfter = newText.selection(),
                    atomic = atomic,
                ))
            }
        }
    }
}
