/*
 * Request body carrying only the new name a user wants.
 */
package com.valdevio.dallalia.shared.model.user

sealed class ChangeUserNameEntity {
    data class Request(
        val name: String
    ) : ChangeUserNameEntity()
}
