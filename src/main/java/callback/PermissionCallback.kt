package callback

/**
 * Called back once a permission request, or the picker it opens, is done: with its result (the
 * picture's Uri, for one), or with nothing.
 */
interface PermissionCallback {
    fun invoke(result: Any? = null)
}
