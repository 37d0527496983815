/*
 * Groups a drugstore id, title and description, all required non-null strings.
 */
package com.valdevio.dallalia.remote.network.model.request.drugstore

data class DrugstoreInfoRequest(
    val id: String,
    val title: String,
    val description: String
)
