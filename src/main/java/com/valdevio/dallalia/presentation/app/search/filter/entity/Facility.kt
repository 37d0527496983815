/*
 * Holds one facility option by its en and ko strings.
 */
package com.valdevio.dallalia.presentation.app.search.filter.entity

data class Facility(
    val en:String,
    val ko:String
)
