/*
 * Holds a set of per-hospital flags and a list of visited users as one response.
 */
package com.valdevio.dallalia.shared.model.hospital

sealed class HospitalPrerequisites {

    data class Response(
        val useEmergency: Boolean,
        val supportSsn: Boolean,
        val visitedUsers: List<String>,
        val useMembership: Boolean,
        val isSenior: Boolean
    ): HospitalPrerequisites()
}
