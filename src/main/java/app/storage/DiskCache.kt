package app.storage

import Sr.B_2
import Sr.h_2
import Sr.l_2
import wr.K_2

/**
 * A disk cache backed by the [Journal].
 */
class DiskCache(
    val maxSize: Long,
    val fileSystem: B_2,
    override val dispatcher: l_2,
    scope: K_2,
) : Cache {

    // app version 1, two values (metadata and data) per entry
    private val journal = Journal(
        dispatcher,
        fileSystem,
        scope,
        maxSize,
        1,
        2,
    )

    /**
     * A null editor from the journal becomes null here rather than an Editor wrapping nothing.
     */
    override fun edit(key: String) = journal.edit(key.hashKey())?.let(::Editor)

    override fun get(key: String) = journal[key.hashKey()]?.let(::Snapshot)

    /**
     * Every lookup and edit passes through this same transform, so keys reach the journal only in
     * transformed form and both paths must keep using it.
     */
    private fun String.hashKey(): String = h_2.d.d(this).Q().p()

    /** A snapshot of the values for a key. */
    class Snapshot(private val delegate: JournalSnapshot) : Cache.Snapshot {

        // Index 0 is metadata and 1 is data, matching the two values per entry given to the
        // journal; Editor uses the same indices.
        override val metadata get() = delegate.source(0)

        override val data get() = delegate.source(1)

        override fun edit() = delegate.edit()?.let(::Editor)

        override fun close() {
            delegate.close()
        }
    }

    /** Edits the values for an entry. */
    class Editor(private val delegate: JournalEditor) : Cache.Editor {

        override val metadata get() = delegate.source(0)

        override val data get() = delegate.source(1)

        override fun abort() {
            delegate.abort()
        }

        override fun snapshot() = delegate.snapshot()?.let(::Snapshot)
    }
}
