/*
 * Turns home-screen events into a stream of HomeAction values: content updates, state changes and
 * one-off side effects such as navigation, login requests and snackbars. The caller passes the
 * current HomeContentsState with each HomeEvent and collects the returned flow. Loading events
 * combine the home-contents and popular-feed use cases and hand each pair of results to
 * HomeContentMerger. Click events log to AnalyticsManager and EventTracker before they emit a
 * navigation effect. Opening a community feed spans two calls: an unlinked user's click records
 * the target url and asks for login, and a later LogIn event reads that url back from the state.
 */
package app.home2

import analytics.AnalyticsEvent
import app.analytics.AnalyticsManager
import app.analytics2.EventTracker
import app.analytics2.EventTracker.EventName
import app.analytics2.EventTracker.EventParam
import app.config.ErrorMessageProvider
import app.config.SplashConfigStore
import app.config.UserSession
import app.image4.fileNameWithoutExtension
import app.url.UrlBuilder
import app.url.UrlSegment
import com.valdevio.dallalia.domain.usecase.community.GetPopularFeedListForHomeUseCase
import com.valdevio.dallalia.domain.usecase.home.GetHomeContentsUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

/**
 * Every constructor property is a read-only collaborator and the class has no mutable fields, so
 * the screen state it sees comes only from the state argument of each processAction call.
 */
class HomeViewModel(
    private val stateHandler: HomeContentMerger,
    private val getHomeContentsUseCase: GetHomeContentsUseCase,
    private val getPopularFeedListForHomeUseCase: GetPopularFeedListForHomeUseCase,
    private val networkErrorParser: ErrorMessageProvider,
    private val dfineryManager: EventTracker,
    private val appContextProvider: SplashConfigStore,
    private val analyticsManager: AnalyticsManager,
    private val userManagerInterceptor: UserSession,
) {

    companion object

    /**
     * 파라미터:
     * 1. state: 화면의 현재 상태
     * 2. action: 사용자가 가한 액션
     */

    @Suppress("UNCHECKED_CAST")
    fun processAction(state: HomeContentsState, action: HomeEvent) = flow<HomeAction> {
        // The returned flow is cold. Nothing in this when runs, and no use case is called, until
        // it is collected. Collecting the same flow twice repeats the fetches and the analytics
        // logging.
        when (action) {
            HomeEvent.Init -> {
                // combine waits until both use-case flows have emitted once, then emits a new pair
                // whenever either side emits again. One fetch can therefore produce several
                // FetchContents actions as partial UiState values arrive. No catch is attached
                // here, so an exception thrown by either source ends this flow and reaches the
                // collector.
                getHomeContentsUseCase()
                    .combine(getPopularFeedListForHomeUseCase()) { homeContentsState, feedListState -> homeContentsState to feedListState }
                    .collect { (homeContentsState, feedListState) ->

                    val mergeContents = stateHandler.mergeContents(state.items, homeContentsState, feedListState)
                    // state.items is the list captured when processAction was called. Every pair
                    // is merged onto that same starting list, not onto the result of the previous
                    // emission.
                    emit(
                        HomeAction.FetchAction.FetchContents(mergeContents)
                    )
                    // The merged content is emitted before any snackbar, so partial data still
                    // shows. If both sources failed, only the home-contents error is reported,
                    // because the feed check sits in the else branch.
                    if (homeContentsState is UiState.Error) {
                        handleError(homeContentsState.error)
                    }
                    else if (feedListState is UiState.Error) {
                        handleError(feedListState.error)
                    }
                }
            }

            HomeEvent.PullToRefresh -> {
                // This uses the same combine-and-merge path as Init, but adds loading signals and
                // catches upstream exceptions.
                getHomeContentsUseCase()
                    .combine(getPopularFeedListForHomeUseCase()) { homeContentsState, feedListState -> homeContentsState to feedListState }
                    .onStart {
                        // onStart runs before either use case is collected, so the loading
                        // indicator turns on before any data request starts.
                        emit(HomeAction.FetchAction.FetchLoadingState(true))
                    }.catch {
                        // catch handles only exceptions thrown upstream of it, including inside
                        // onStart. It turns the indicator off and ends the flow without a
                        // snackbar. Exceptions thrown in the collect block below are not caught
                        // here. On normal completion, no false loading state is emitted from this
                        // branch.
                        emit(HomeAction.FetchAction.FetchLoadingState(false))
                    }.collect { (homeContentsState, feedListState) ->
                        val mergeContents = stateHandler.mergeContents(state.items, homeContentsState, feedListState)
                        emit(
                            HomeAction.FetchAction.FetchContents(mergeContents)
                        )
                        if (homeContentsState is UiState.Error) {
                            handleError(homeContentsState.error)
                        }
                        else if (feedListState is UiState.Error) {
                            handleError(feedListState.error)
                        }
                    }
            }

            is HomeEvent.ClickIconItem -> {
                // Both trackers are called before the navigation effect is emitted, so each click
                // is logged even if the collector stops after the side effect.
                analyticsManager.logEvent(
                    "click",
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.SCREEN_NAME to "홈"),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.OBJECT_SECTION to "컨텐츠"),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.OBJECT_TYPE to "아이콘형"),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.TYPE to action.title),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.OBJECT_NAME to action.item.text),
                )

                // IMAGE_NAME is null when the item's image has no url. Otherwise it is the file
                // name of that url without its extension.
                dfineryManager.logEvent(
                    EventName.HOME_CONTENTS.eventName,
                    mapOf(
                        EventParam.TYPE.key to "아이콘형",
                        EventParam.TITLE.key to action.title,
                        EventParam.TEXT.key to action.item.text,
                        EventParam.IMAGE_NAME.key to action.item.image.url?.let {
                            it.fileNameWithoutExtension()
                        },
                    ),
                )

                emit(
                    HomeAction.SideEffect.NaviToDeepLink(
                        link = action.item.link,
                    ),
                )
            }

            is HomeEvent.ClickImageItem -> {
                // This is computed once for AnalyticsManager; the EventTracker map below derives
                // the same value again from the url.
                val imageName = (action.item.image.url?.let {
                    it.fileNameWithoutExtension()
                })
                // OBJECT_NAME uses orEmpty, so a missing image url reaches AnalyticsManager as an
                // empty string, while EventTracker receives null for the same case.
                analyticsManager.logEvent(
                    "click",
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.SCREEN_NAME to "홈"),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.OBJECT_SECTION to "컨텐츠"),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.OBJECT_TYPE to "이미지형"),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.TYPE to action.title),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.OBJECT_NAME to (imageName.orEmpty())),
                )


                // Image items carry no title or text for this tracker, so TITLE and TEXT are
                // always sent as explicit null entries.
                dfineryManager.logEvent(
                    EventName.HOME_CONTENTS.eventName,
                    mapOf(
                        EventParam.TYPE.key to "이미지형",
                        EventParam.TITLE.key to null,
                        EventParam.TEXT.key to null,
                        EventParam.IMAGE_NAME.key to action.item.image.url?.let {
                            it.fileNameWithoutExtension()
                        },
                    ),
                )

                emit(
                    HomeAction.SideEffect.NaviToDeepLink(
                        link = action.item.link,
                    ),
                )
            }

            is HomeEvent.ClickTextDoubleListItem -> {
                // TYPE and OBJECT_NAME both take action.item.text. This event has no separate
                // title.
                analyticsManager.logEvent(
                    "click",
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.SCREEN_NAME to "홈"),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.OBJECT_SECTION to "컨텐츠"),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.OBJECT_TYPE to "텍스트 더블 리스트형"),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.TYPE to action.item.text),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.OBJECT_NAME to action.item.text),
                )

                dfineryManager.logEvent(
                    EventName.HOME_CONTENTS.eventName,
                    mapOf(
                        EventParam.TYPE.key to "텍스트 더블리스트형",
                        EventParam.TITLE.key to null,
                        EventParam.TEXT.key to action.item.text,
                        EventParam.IMAGE_NAME.key to action.item.image.url?.let {
                            it.fileNameWithoutExtension()
                        },
                    ),
                )

                emit(
                    HomeAction.SideEffect.NaviToDeepLink(
                        link = action.item.link,
                    ),
                )
            }

            is HomeEvent.ClickTextHighlightItem -> {
                // The item's own title fills both TYPE and OBJECT_NAME. EventTracker below
                // receives the title and the text separately.
                analyticsManager.logEvent(
                    "click",
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.SCREEN_NAME to "홈"),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.OBJECT_SECTION to "컨텐츠"),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.OBJECT_TYPE to "텍스트 강조형"),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.TYPE to action.item.title),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.OBJECT_NAME to action.item.title),
                )

                dfineryManager.logEvent(
                    EventName.HOME_CONTENTS.eventName,
                    mapOf(
                        EventParam.TYPE.key to "텍스트 강조형",
                        EventParam.TITLE.key to action.item.title,
                        EventParam.TEXT.key to action.item.text,
                        EventParam.IMAGE_NAME.key to action.item.image.url?.let {
                            it.fileNameWithoutExtension()
                        },
                    ),
                )

                emit(
                    HomeAction.SideEffect.NaviToDeepLink(
                        link = action.item.link,
                    ),
                )
            }

            is HomeEvent.ClickTextSwipeItem -> {
                analyticsManager.logEvent(
                    "click",
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.SCREEN_NAME to "홈"),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.OBJECT_SECTION to "컨텐츠"),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.OBJECT_TYPE to "텍스트 스와이프형"),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.TYPE to action.title),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.OBJECT_NAME to action.item.text),
                )

                // Swipe items never report an image name. IMAGE_NAME is always null for this
                // event.
                dfineryManager.logEvent(
                    EventName.HOME_CONTENTS.eventName,
                    mapOf(
                        EventParam.TYPE.key to "텍스트 스와이프 형",
                        EventParam.TITLE.key to action.title,
                        EventParam.TEXT.key to action.item.text,
                        EventParam.IMAGE_NAME.key to null,
                    ),
                )

                emit(
                    HomeAction.SideEffect.NaviToDeepLink(
                        link = action.item.link,
                    ),
                )
            }

            // Unlike the other taps, this one is not logged to either tracker before navigating.
            HomeEvent.ClickFindPharmacy -> {
                emit(HomeAction.SideEffect.NaviToFindPharmacy)
            }

            is HomeEvent.ClickCommunityFeedItem -> {

                analyticsManager.logEvent(
                    "click",
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.SCREEN_NAME to "홈"),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.OBJECT_SECTION to "인기글 영역"),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.OBJECT_TYPE to "list"),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.OBJECT_NAME to "인기글 리스트"),
                )

                // If the config or its communityURL is null, an empty string is used as the base
                // url, and the path segments below are built on it.
                val communityURL = appContextProvider.getConfig()?.communityURL ?: "" // 커뮤니티 웹 링크
                // The url is built from the community base with the segment "feed" and then the
                // tapped feed's id.
                val url = UrlBuilder.build(
                    communityURL,
                    UrlSegment.Path("feed"),
                    UrlSegment.Path(action.feedId),
                )
                // Login status is read at tap time. The branch below decides between opening the
                // feed now and deferring it until login.
                val isUserLinked = userManagerInterceptor.isLinked()

                if (isUserLinked) {
                    // 로그인 상태인 경우
                    emit(HomeAction.SideEffect.NaviToCommunityFeed(url))
                }
                else {
                    // 로그인 상태가 아닌 경우
                    emit(HomeAction.FetchAction.FetchFeedUrlAfterLogin(url))
                    // FetchFeedUrlAfterLogin is emitted before RequestLogin. The LogIn branch
                    // reads state.feedUrlAfterLogin, so the url has to be recorded before login is
                    // requested.
                    emit(
                        HomeAction.SideEffect.RequestLogin(
                            key = "CLICK_COMMUNITY_FEED_ITEM"
                        )
                    )
                }
            }

            is HomeEvent.ClickViewAllCommunityFeedsButton -> {
                analyticsManager.logEvent(
                    "click",
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.SCREEN_NAME to "홈"),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.OBJECT_SECTION to "인기글 영역"),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.OBJECT_TYPE to "button"),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.OBJECT_NAME to "인기글 전체보기"),
                )

                // The deep link comes straight from the event. Unlike feed items, this path needs
                // no login check.
                emit(HomeAction.SideEffect.NaviToDeepLink(action.deeplink))
            }

            is HomeEvent.LogIn -> {
                // This key must match the string passed to RequestLogin exactly. A LogIn event
                // with any other key emits nothing.
                if (action.key == "CLICK_COMMUNITY_FEED_ITEM") {
                    // The url comes from the state passed with this LogIn event. It is the value
                    // stored by an earlier unlinked feed tap, or an empty string after LogOut
                    // cleared it.
                    emit(HomeAction.SideEffect.NaviToCommunityFeed(url = state.feedUrlAfterLogin)) // 커뮤니티 웹 화면으로 이동
                }
            }

            HomeEvent.LogOut -> {
                // Clearing the stored url means a later login cannot reopen a feed that was picked
                // before logging out.
                emit(HomeAction.FetchAction.FetchFeedUrlAfterLogin(""))
            }
        }
    }

    /**
     * This is declared on FlowCollector so it can emit into the flow that processAction is
     * building. The snackbar therefore reaches the same collector as the content actions, right
     * after them.
     */
    private suspend fun FlowCollector<HomeAction>.handleError(e: Throwable) {
        // ErrorMessageProvider turns the Throwable into the user-facing text, so this method never
        // shows the raw exception.
        val msg = networkErrorParser.getMessageFor(e)
        emit(HomeAction.SideEffect.ShowSnackBar(msg))
    }
}
