package com.valdevio.dallalia.presentation.model

/**
 * The app version that the server reports for this platform, and whether an update is offered
 * (update) or required (forceUpdate); description is the text of the update notice.
 */
data class Version(
    val platform: String,
    val version: String,
    val update: Boolean = false,
    val forceUpdate: Boolean = false,
    val description: String,
)
