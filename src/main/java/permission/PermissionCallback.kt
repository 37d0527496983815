package permission

/** Runs once the permissions a screen asked for are granted; [value] names them when known. */
interface PermissionCallback {
    fun invoke(value: List<String>? = null)
}
