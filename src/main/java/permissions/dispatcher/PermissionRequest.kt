package permissions.dispatcher

/** A permission request held while its rationale shows: a() goes on with the request. */
fun interface PermissionRequest {
    fun a()
}
