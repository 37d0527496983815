/*
 * Parcelable payload for a service failure, either a bare connection error or a status error with
 * title, description and detail URL.
 */
package com.valdevio.dallalia.feature.misc.navigation.payload

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ServiceErrorPayload: Parcelable {
    @Parcelize
    data object ConnectError: ServiceErrorPayload()

    @Parcelize
    data class StatusError(
        val title: String,
        val description: String,
        val errorDetailUrl: String,
    ) : ServiceErrorPayload()

}
