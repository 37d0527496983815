package viewmodel

/** The password change flow (KNOWN or FORGOT): the domain's PasswordChangeType, which the navigator passes. */
typealias ChangeType = com.valdevio.dallalia.domain.entity.user.PasswordChangeType
