/*
 * Membership account categories for a user, each pairing a constant with a Korean display label
 * held in type.
 */
package com.valdevio.dallalia.shared.enumeration.membership

enum class MembershipUserType(val type: String) {
    MEMBERSHIP_USER("멤버십 결제계정"),
    MEMBERSHIP_SHARE_USER("멤버십 패밀리계정"),
    NOT_MEMBERSHIP_USER("멤버십 미구독"),
    NOT_LOGIN("비로그인"),
    MEMBERSHIP_SUPPORT_USER("무상지원 대상"),
    MEMBERSHIP_SUPPORT_SHARE_USER("무상지원 대상 가족"),
    MEMBERSHIP_SENIOR_USER("만65세 이상"),
    UNSPECIFIED("")
}
