/*
 * Pairs a nullable name with the same dormantTerm integer that DormantTermResponse carries.
 */
package com.valdevio.dallalia.remote.network.model.response.user

data class DravaVanResponse(
    val name: String?,
    val dormantTerm: Int
)
