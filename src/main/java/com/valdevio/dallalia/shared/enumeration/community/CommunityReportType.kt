/*
 * Lists two report targets, feed post and comment, each with a Korean title.
 */
package com.valdevio.dallalia.shared.enumeration.community

enum class CommunityReportType(val title: String) {
    FEED("게시글"),
    COMMENT("댓글"),
}
