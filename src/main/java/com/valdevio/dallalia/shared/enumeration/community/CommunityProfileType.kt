/*
 * Pairs the create and modify profile modes with a Korean title each.
 */
package com.valdevio.dallalia.shared.enumeration.community

enum class CommunityProfileType(val title: String) {
    CREATE("닉네임 설정"),
    MODIFY("프로필 수정")
}
