/*
 * Single-field data class wrapping the integer dormantTerm value, with generated equality and
 * copy.
 */
package com.valdevio.dallalia.data.model.dormant_user

data class DormantTermData(
    val dormantTerm: Int
)
