/*
 * Describes one insurance entry by id, name and icon, with an availability flag.
 */
package com.valdevio.dallalia.remote.network.model.response.insurance

data class InsuranceItemResponse (

    val _id: String,
    val name: String,
    val icon: String,
    val available: Boolean
)
