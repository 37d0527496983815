/*
 * Response carrying a single non-null integer dormant term value.
 */
package com.valdevio.dallalia.shared.model.user

sealed class DormantTermEntity {
    data class Response(
        val dormantTerm: Int
    ) : DormantTermEntity()
}
