/*
 * Wraps a PediatricItem list under one field named items.
 */
package com.valdevio.dallalia.remote.network.model.request.pediatric

data class PediatricRequest (
    val items: List<PediatricItem>
)
