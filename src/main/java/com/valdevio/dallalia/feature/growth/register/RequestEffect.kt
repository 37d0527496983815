/*
 * The outcome of building a request: whether height, weight or both will be recorded, together
 * with the items to send. Data classes compare by their item lists.
 */
package com.valdevio.dallalia.feature.growth.register

import com.valdevio.dallalia.shared.model.pediatric.PediatricEntity

sealed class RequestEffect(
    open val requests: List<PediatricEntity.Request.Item>,
) {
    data class CreateHeightWeight(override val requests: List<PediatricEntity.Request.Item>) : RequestEffect(requests)
    data class CreateWeight(override val requests: List<PediatricEntity.Request.Item>) : RequestEffect(requests)
    data class CreateHeight(override val requests: List<PediatricEntity.Request.Item>) : RequestEffect(requests)
    /**
     * Chosen when neither value was entered, so it has no items to send.
     */
    object NoRequest : RequestEffect(emptyList())
}
