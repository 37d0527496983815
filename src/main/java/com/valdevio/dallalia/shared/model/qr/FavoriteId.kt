/*
 * Wraps a user id string; EMPTY uses an empty id.
 */
package com.valdevio.dallalia.shared.model.qr

data class FavoriteId(val userId: String) {
    companion object {
        val EMPTY = FavoriteId("")
    }
}
