/*
 * Holds a required image URL plus size and link, which default to null and stay mutable.
 */
package com.valdevio.dallalia.remote.network.model.response.user

import com.valdevio.dallalia.remote.network.model.response.common.ImageLink
import com.valdevio.dallalia.remote.network.model.response.common.ImageSize

data class UserProfileResponse(
    val imageUrl: String,
    var size: ImageSize? = null,
    var link: ImageLink? = null
)
