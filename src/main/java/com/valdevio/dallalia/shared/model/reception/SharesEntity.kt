/*
 * Holds one item's sharing state: whether it is shared, whether the current user owns it, and the
 * owner's id and name.
 */
package com.valdevio.dallalia.shared.model.reception

data class SharesEntity(
    val isShared: Boolean,
    val isMine: Boolean,
    val ownerId: String,
    val ownerName: String
)
