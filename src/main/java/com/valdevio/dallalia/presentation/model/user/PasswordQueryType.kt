/*
 * Ties each password query type to its string key, "email" or "_id".
 */
package com.valdevio.dallalia.presentation.model.user

enum class PasswordQueryType(val value: String) {
    EMAIL("email"),
    ID("_id")
}
