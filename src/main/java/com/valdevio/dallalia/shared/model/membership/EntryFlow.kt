/*
 * Serializable choice of entry route: a link carrying its URL, or the normal path, each with an
 * adult flag.
 */
package com.valdevio.dallalia.shared.model.membership

import java.io.Serializable

sealed class EntryFlow : Serializable {
    data class DeepLink(
        val url: String,
        val isAdult: Boolean
    ) : EntryFlow()

    data class NormalFlow(
        val isAdult: Boolean
    ) : EntryFlow()
}
