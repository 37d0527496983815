/*
 * Holds one penalty entry as a set of mutable fields that can each be left out, since every field
 * has a default, so an entry can be built with any subset of them.
 */
package com.valdevio.dallalia.remote.network.model.response.hospital

/**
 * When not given, active starts false and isAutoCancel starts true; confirmReservationDatetime is
 * the only field that cannot be changed after construction.
 */
data class PenaltyItemResponse(
    var _id: String? = null,
    var type: String? = null,
    var state: String? = null,
    var familyMemberId: String? = null,
    var sysmptomText: String? = null,
    var active: Boolean = false,
    var isAutoCancel: Boolean = true,
    var hospitalTitle: String? = null,
    val confirmReservationDatetime: String? = null,
    var unitTitle: String? = null,
    var userName: String? = null,
    var gender: String? = null,
    var userProfileImage: String? = null,
    var tempReservationDatetime: String? = null,
    var createdAt: String? = null,
    var updatedAt: String? = null,
    var denyReason: String? = null,
)
