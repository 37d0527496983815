/*
 * Turns CommunityWebEvent values from the fragment's bridge listener into CommunityWebEffect
 * values and pushes them into a channel that the fragment reads as state. Each sendEvent call
 * starts its own coroutine in viewModelScope on the default dispatcher. Effects from separate
 * calls are therefore not guaranteed to keep call order, and pending work stops when the view
 * model is cleared. Strings from the page are mapped to enum types here, and an unknown report
 * type produces no effect.
 */
package app.resources3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.community.event.CommunityWebEvent
import app.flow.Channel
import app.flow.receiveAsFlow
import com.valdevio.dallalia.feature.community.navigation.CommunityWebType
import com.valdevio.dallalia.shared.enumeration.community.CommunityReportType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CommunityWebViewModel : ViewModel() {
    private val events = Channel<CommunityWebEffect>()
    /**
     * Named state but carries one-off effects; the fragment consumes it in
     * collectCommunityWebSideEffect.
     */
    val state = events.receiveAsFlow()

    fun sendEvent(event: CommunityWebEvent) {
        // Moves the work off the thread that called the JavaScript interface.
        viewModelScope.launch(Dispatchers.Default) {
            when (event) {
                is CommunityWebEvent.OpenCommunityWeb -> {
                    // Matches enum names without regard to case. For example, "Community_Profile"
                    // finds COMMUNITY_PROFILE and becomes ProfileDetail, while a null or unknown
                    // type finds nothing and becomes Normal.
                    val type = when (CommunityJsBridge.CommunityListener.CommunityPage.values()
                        .find { it.name.equals(event.type, true) }) {
                        CommunityJsBridge.CommunityListener.CommunityPage.FEED_DETAIL -> CommunityWebType.FeedDetail
                        CommunityJsBridge.CommunityListener.CommunityPage.COMMUNITY_PROFILE -> CommunityWebType.ProfileDetail
                        else -> CommunityWebType.Normal
                    }
                    events.emit(
                        CommunityWebEffect.NavigationEffect.CommunityWeb(
                            url = event.url,
                            title = event.title,
                            type = type
                        )
                    )
                }
                // Creating and modifying a profile both emit OpenProfile, which the fragment
                // serves with the profile-modify intent.
                CommunityWebEvent.CreateProfile -> {
                    events.emit(CommunityWebEffect.NavigationEffect.OpenProfile)
                }

                is CommunityWebEvent.ShowReportDialog -> {
                    // This match is case-sensitive: "REPLY" becomes COMMENT and "FEED" stays FEED,
                    // but "reply" gives null.
                    val reportType = when (event.type) {
                        "REPLY" -> CommunityReportType.COMMENT
                        "FEED" -> CommunityReportType.FEED
                        else -> null
                    }

                    // A null report type emits nothing, so the page gets no dialog and no error.
                    reportType?.let { type ->
                        events.emit(
                            CommunityWebEffect.ShowReportDialog(
                                type = type,
                                id = event.id
                            )
                        )
                    }
                }

                is CommunityWebEvent.ModifyCommunityFeed -> {
                    events.emit(CommunityWebEffect.NavigationEffect.UpdateFeed(event.feedId))
                }

                CommunityWebEvent.OpenSearch -> {
                    events.emit(CommunityWebEffect.NavigationEffect.Search)
                }

                is CommunityWebEvent.ShowRestrictKeywordsDialog -> {
                    events.emit(
                        CommunityWebEffect.ShowRestrictKeywordDialog(
                            keywords = event.keywords,
                        )
                    )
                }

                is CommunityWebEvent.CreateCommunityFeed -> {
                    // Only the effect object is emitted; none of the event's fields go with it.
                    events.emit(CommunityWebEffect.NavigationEffect.CreateFeed)
                }

                CommunityWebEvent.ModifyProfile -> {
                    events.emit(CommunityWebEffect.NavigationEffect.OpenProfile)
                }
            }
        }
    }
}
