/*
 * Plain mutable holder whose text fields all start null and are filled after construction; active
 * starts false, isAutoCancel starts true, and confirmReservationDatetime is read-only.
 */
package com.valdevio.dallalia.presentation.model

class PenaltyItem {

    var _id: String? = null
    var userName: String? = null
    var userProfileImage: String? = null
    var hospitalTitle: String? = null
    var state: String? = null
    var familyMemberId: String? = null
    var type: String? = null
    var gender: String? = null
    var sysmptomText: String? = null
    val confirmReservationDatetime: String? = null
    var active = false
    var createdAt: String? = null
    var updatedAt: String? = null
    var unitTitle: String? = null
    var denyReason: String? = null
    var tempReservationDatetime: String? = null
    var isAutoCancel = true

}
