/*
 * Request model holding a single key string and no other fields.
 */
package com.valdevio.dallalia.shared.model.splash

sealed class IntegrityEntity {
    data class Request(
        val key: String,
    ) : IntegrityEntity()
}
