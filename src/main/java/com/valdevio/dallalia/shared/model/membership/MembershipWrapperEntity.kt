/*
 * Bundles a membership response with its partner, reception and user flags.
 */
package com.valdevio.dallalia.shared.model.membership

sealed class MembershipWrapperEntity {
    /**
     * membership, partner and reception may be null, while the Boolean and Double fields may not.
     */
    data class Response(
        val membership: MembershipEntity.Response?,
        val partner: MembershipPartner?,
        val isEditable: Boolean,
        val receptionSavingTime: Double,
        val isSenior: Boolean,
        val isSupportUser: Boolean,
        val reception: MembershipEntity.Response.Reception?
    ) : MembershipWrapperEntity()
}
