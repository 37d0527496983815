/*
 * Holds one key and value pair, both required strings.
 */
package com.valdevio.dallalia.remote.network.model.response.pediatric

data class PediatricReducerItem(
    val key: String,
    val value: String
)
