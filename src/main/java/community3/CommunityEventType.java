/*
 * Each constant pairs a fixed Korean display label with an icon drawable id, read back through
 * getEventName and getIcon.
 */
package community3;

import com.valdevio.dallalia.R;

/**
 * 커뮤니티 알림 이벤트 타입
 * 알림에 보여줄 이벤트 이름 및 아이콘 맵핑
 */
public enum CommunityEventType {
    FEED_COMMENT("댓글", R.drawable.ic_community_comment),
    COMMENT_REPLY("답글", R.drawable.ic_community_reply),
    LIKE_FEED("게시글 좋아요", R.drawable.ic_community_like_feed),
    LIKE_COMMENT("댓글 좋아요", R.drawable.ic_community_like_comment),
    POPULAR_FEED_MONTHLY("월간 인기글", R.drawable.ic_community_popular_feed);

    /**
     * Built once from values() when the class loads, so every caller of getEntries shares one list
     * in declaration order, from FEED_COMMENT to POPULAR_FEED_MONTHLY.
     */
    private static final kotlin.enums.EnumEntries<CommunityEventType> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String eventName;
    private final int icon;

    CommunityEventType(String eventName, int icon) {
        this.eventName = eventName;
        this.icon = icon;
    }

    public static kotlin.enums.EnumEntries<CommunityEventType> getEntries() {
        return $ENTRIES;
    }

    public final String getEventName() {
        return eventName;
    }

    public final int getIcon() {
        return icon;
    }
}
