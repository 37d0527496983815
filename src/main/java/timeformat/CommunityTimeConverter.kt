package timeformat

import com.valdevio.dallalia.shared.enumeration.community.CommunityTimeType

/** Turns a post's creation time into the relative time shown beside it ("3분 전"). */
interface CommunityTimeConverter {
    /** currentTime null or empty means now. */
    fun convert(createdAt: String, currentTime: String?): CommunityTimeType
}
