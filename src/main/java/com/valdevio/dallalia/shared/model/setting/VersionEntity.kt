/*
 * Describes a platform's reported app version and whether an update is offered or forced.
 */
package com.valdevio.dallalia.shared.model.setting

sealed class VersionEntity {
    data class Response(
        val platform: String,
        val version: String,
        val update: Boolean = false,
        val forceUpdate: Boolean = false,
        val description: String,
    ) : VersionEntity() {
        companion object {
            /**
             * Default instance with empty texts, where update and forceUpdate fall back to false.
             */
            val EMPTY = Response(
                platform = "",
                version = "",
                description = ""
            )
        }
    }
}
