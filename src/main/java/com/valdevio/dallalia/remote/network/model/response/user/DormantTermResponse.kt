/*
 * Holds one dormantTerm integer, and with no annotation its key is the property name.
 */
package com.valdevio.dallalia.remote.network.model.response.user

data class DormantTermResponse(
    val dormantTerm: Int
)
