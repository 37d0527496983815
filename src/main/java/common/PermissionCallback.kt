package common

/** The project's permission callback (callback.PermissionCallback), under the name the talk screen uses. */
typealias PermissionCallback = callback.PermissionCallback
