/*
 * Asks the document saver to save through the shared action channel, passing null save parameters,
 * each time this object is invoked as a suspending function.
 */
package app.document.papers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope

class ProbeAll(
    private val documentPaperSaver: DocumentPaperSaver,
    private val producerScope: ProducerScope<Action2>
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // Every other parameter keeps its default value
        documentPaperSaver.saveDocument(
            producerScope,
            saveParams = null
        )
    }
}
