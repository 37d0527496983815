package community3

/** One row of the community notification list; time is the relative time text. */
data class CommunityNotification(
    val id: String,
    val type: CommunityEventType,
    val feedId: String,
    val commentId: String?,
    val title: String,
    val content: String,
    val time: String,
)
