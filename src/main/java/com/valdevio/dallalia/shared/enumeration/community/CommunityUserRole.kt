/*
 * Lists community user roles, including banned, destroyed and blocked states, and can be
 * serialized.
 */
package com.valdevio.dallalia.shared.enumeration.community

import kotlinx.serialization.Serializable

@Serializable
enum class CommunityUserRole {
    USER,
    ADMIN,
    BANNED_USER,
    DESTROYED_USER,
    BLOCKED_USER,   //차단 당한 상대
}
