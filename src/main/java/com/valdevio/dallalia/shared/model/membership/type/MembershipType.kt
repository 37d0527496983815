/*
 * Lists membership plan states, each paired with a Korean display title.
 */
package com.valdevio.dallalia.shared.model.membership.type

enum class MembershipType(
    val title: String,
) {
    YEARLY("연간 이용권"),
    MONTHLY("월간 이용권"),
    ALREADY("멤버십 가입 중"),
    NOTHING(""),
}
