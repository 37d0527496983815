package app.navigation2

import android.content.Context

/**
 * Navigator's mutateHandler, built on first access with the Navigator's context. No caller reads a
 * member of it yet.
 */
class MutateHandler(private val context: Context)
