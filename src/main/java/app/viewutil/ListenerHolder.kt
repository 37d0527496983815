/*
 * Stores dispose listeners and runs them newest first, without clearing them.
 */
package app.viewutil

class ListenerHolder {
    private val listeners = ArrayList<DisposeListener>()

    fun addListener(listener: DisposeListener) {
        listeners.add(listener)
    }

    fun runListeners() {
        // The reverse index loop makes the last registered listener run first.
        for (i in listeners.lastIndex downTo 0) {
            listeners[i].onDispose()
        }
    }

    fun removeListener(listener: DisposeListener) {
        listeners.remove(listener)
    }
}
