package app.community.event

/** What the community web page asks for through its JS bridge; CommunityWebViewModel turns each into an effect. */
sealed class CommunityWebEvent {
    data class OpenCommunityWeb(val url: String, val title: String?, val type: String?) : CommunityWebEvent()
    data object CreateProfile : CommunityWebEvent()
    data object ModifyProfile : CommunityWebEvent()
    data class ShowReportDialog(val type: String, val id: String) : CommunityWebEvent()
    data class ModifyCommunityFeed(val feedId: String) : CommunityWebEvent()
    data object OpenSearch : CommunityWebEvent()
    data class ShowRestrictKeywordsDialog(val keywords: List<String>) : CommunityWebEvent()
    data class CreateCommunityFeed(val content: String?) : CommunityWebEvent()
}
