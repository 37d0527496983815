/*
 * Describes a recommendation click log body; type and clickType must be given, while hospital and
 * location may be null.
 */
package com.valdevio.dallalia.shared.model.log

import com.valdevio.dallalia.shared.enumeration.RecommendClickType

sealed class RecommendClickEntity {
    data class Body(
        val type: String,
        val clickType: RecommendClickType,
        val hospitalId: String?,
        val location: String?,

        ) : RecommendClickEntity()
}
