/*
 * Copies the initial extras' entries into its own map at construction, then reads and writes by
 * key; get returns null for a missing key.
 */
package lifecycle.viewmodel

/**
 * @see CreationExtras
 */
class MutableCreationExtras(initialExtras: CreationExtras = CreationExtras.EmptyExtras) : CreationExtras() {

    init {
        extras.putAll(initialExtras.extras)
    }

    override operator fun <T> get(key: Key): T? {
        @Suppress("UNCHECKED_CAST")
        return extras[key] as T?
    }

    fun <T> put(key: Key, element: T?) {
        extras[key] = element
    }

}
