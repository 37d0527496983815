package app.viewutil

/** A callback that a view keeps in its ListenerHolder and runs when its tree is disposed. */
fun interface DisposeListener {
    fun onDispose()
}
