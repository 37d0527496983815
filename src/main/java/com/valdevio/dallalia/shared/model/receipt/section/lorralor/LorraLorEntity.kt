/*
 * Models a serializable response listing reception ways, each an inline wrapper around one title.
 */
package com.valdevio.dallalia.shared.model.receipt.section.lorralor

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

sealed class LorraLorEntity {

    @Serializable
    data class Response(
        val receptionWays: List<LorraLor>
    ) : LorraLorEntity() {

        /**
         * Serializes as its bare title string, not an object.
         */
        @Serializable
        @JvmInline
        value class LorraLor(
            val title: String
        )
    }
}
