/*
 * Turns screen actions on the community notification list into streams of navigation and fetch
 * events. The screen passes its current CommunityNotificationState and a NotificationEvent to
 * handleAction, which returns a cold flow, so nothing runs until it is collected. Fetching actions
 * call the list use case, keep only notifications with a known event type through
 * toNotificationItems, and emit FetchItems with the items, the next cursor and whether paging is
 * finished. Start and OnRefresh load the first page and replace the list, while ClickRetryBtn
 * loads the page after state.cursor and appends it to state.items.
 */
package com.valdevio.dallalia.feature.community.notification

import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import app.config.ErrorMessageProvider
import app.config.SplashConfigStore
import com.valdevio.dallalia.domain.usecase.community.GetCommunityNotificationListUseCase
import com.valdevio.dallalia.shared.model.base.ResultCursorEntity
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.community.CommunityNotificationEntity
import community3.CommunityEventType
import community3.CommunityNotification
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import time.TimeHandler

/**
 * Keeps no list state of its own; every result depends on the state argument given to handleAction
 * and on the injected collaborators.
 */
class CommunityNotificationViewModel(
    private val getCommunityNotificationListUseCase: GetCommunityNotificationListUseCase,
    private val networkErrorParser: ErrorMessageProvider,
    private val timeHandler: TimeHandler,
    private val appContextProvider: SplashConfigStore,
    private val firebaseAnalyticsManager: AnalyticsManager,
) {
    // Notifications whose type matches no known CommunityEventType are dropped.
    private fun toNotificationItems(list: List<CommunityNotificationEntity.Response>) =
        list.filter { item ->
            CommunityEventType.entries.firstOrNull {
                // The type string is compared to each constant name ignoring case, so a lowercase
                // type from the server still matches an uppercase constant name.
                it.name.equals(item.type, ignoreCase = true)
            } != null
        }.map {
            CommunityNotification(
                id = it.id,
                type = CommunityEventType.entries.first { eventType ->
                    eventType.name.equals(it.type, ignoreCase = true)
                },
                feedId = it.feedId,
                commentId = it.commentId,
                title = it.title,
                content = it.content,
                time = timeHandler.convert(it.createdAt, null).title
            )
        }

    /**
     * Each call returns a new flow whose emissions depend on the action; OnResume and a blocked
     * ClickRetryBtn produce no events at all.
     */
    fun handleAction(
        state: CommunityNotificationState, action: NotificationEvent
    ) = flow {
        when (action) {
            NotificationEvent.ClickBackBtn -> {
                emit(NotificationEvent2.NavigationEvent.NavigateBack)
            }

            is NotificationEvent.ClickNotification -> {
                // The click is logged with the notification type's eventName before navigation is
                // emitted.
                firebaseAnalyticsManager.logEvent(
                    "community_pushlist_click",
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.PUSHLIST_TYPE to action.type.eventName)
                )

                // If the config or its communityURL is null, the empty string is passed on as the
                // base URL.
                val baseUrl = appContextProvider.getConfig()?.communityURL ?: ""
                emit(
                    NotificationEvent2.NavigationEvent.NaviToFeedDetail(
                        baseUrl, action.feedId, action.commentId
                    )
                )
            }

            NotificationEvent.Start -> {
                firebaseAnalyticsManager.logEvent("community_pushlist")

                getCommunityNotificationListUseCase()
                    .onStart {
                        // onStart runs before the use case flow yields anything, so NavigateToMain
                        // is always the first event of a Start.
                        emit(
                            NotificationEvent2.NavigationEvent.NavigateToMain
                        )
                    }.catch {
                        // Only exceptions thrown by the use case flow reach this catch; failures
                        // it reports as UiState.Error go to the snackbar branch below.
                        emit(
                            NotificationEvent2.NavigationEvent.NavigateHome
                        )
                    }.collect { result ->
                        when (result) {
                            is UiState.Success -> {
                                val response = (result.data as ResultCursorEntity<CommunityNotificationEntity.Response>)
                                // Worked example: with limit 20, a page of 15 items sets this to
                                // true, while 20 items with a non-empty cursor leave it false. It
                                // counts the raw items before unknown types are dropped, so a full
                                // page stays not-all-loaded even if some items are filtered out.
                                val isAllLoaded =
                                    response.cursor.isNullOrEmpty() || response.items.size < response.limit
                                // isEmpty below is taken from the filtered list, so a page made
                                // only of unknown types shows as empty.
                                val items = toNotificationItems(response.items)

                                emit(NotificationEvent2.FetchEvent.FetchItems(
                                    items = items,
                                    isEmpty = items.isEmpty(),
                                    cursor = response.cursor,
                                    isAllLoaded = isAllLoaded
                                ))

                                // SendEventBus is emitted only after a successful first load, and
                                // always after FetchItems.
                                emit(NotificationEvent2.NavigationEvent.SendEventBus)
                            }

                            is UiState.Error -> {
                                emit(
                                    NotificationEvent2.NavigationEvent.ShowSnackBar(
                                        networkErrorParser.getMessageFor(
                                            result.error
                                        )
                                    )
                                )
                            }

                            else -> {}
                        }
                    }
            }

            NotificationEvent.OnRefresh -> {
                // Called without a cursor, so the first page replaces whatever list the state
                // holds rather than being merged into it.
                getCommunityNotificationListUseCase()
                    .onStart {
                        emit(NotificationEvent2.FetchEvent.FetchPullRefreshingState(true))
                    }
                    .catch {
                        // An exception thrown by the flow reaches here and clears the
                        // refreshing flag.
                        emit(NotificationEvent2.FetchEvent.FetchPullRefreshingState(false))
                    }
                    .collect { result ->
                        when (result) {
                            is UiState.Success -> {
                                val response = (result.data as ResultCursorEntity<CommunityNotificationEntity.Response>)
                                val isAllLoaded =
                                    response.cursor.isNullOrEmpty() || response.items.size < response.limit
                                val items = toNotificationItems(response.items)

                                emit(NotificationEvent2.FetchEvent.FetchItems(
                                    items = items,
                                    isEmpty = items.isEmpty(),
                                    cursor = response.cursor,
                                    isAllLoaded = isAllLoaded
                                ))
                                // The refreshing flag set in onStart is cleared on success, on
                                // error and in catch, so each ending of a refresh turns it off.
                                emit(NotificationEvent2.FetchEvent.FetchPullRefreshingState(false))
                            }

                            is UiState.Error -> {
                                // The flag is cleared before the snackbar is shown.
                                emit(NotificationEvent2.FetchEvent.FetchPullRefreshingState(false))
                                emit(
                                    NotificationEvent2.NavigationEvent.ShowSnackBar(
                                        networkErrorParser.getMessageFor(
                                            result.error
                                        )
                                    )
                                )
                            }

                            else -> {}
                        }
                    }
            }

            NotificationEvent.OnResume -> {
                // A screen view is logged on every resume; no data is fetched.
                firebaseAnalyticsManager.logScreen(AnalyticsManager.ScreenName("\uc54c\ub9bc"))
            }

            NotificationEvent.ClickRetryBtn -> {
                // While a refresh is running or the last page has already arrived, the flow ends
                // here without emitting anything.
                if (state.isPullRefreshing || state.isAllLoaded) return@flow

                getCommunityNotificationListUseCase(state.cursor)
                    .onStart {
                        emit(
                            NotificationEvent2.NavigationEvent.NavigateToMain
                        )
                    }.catch {
                        emit(
                            NotificationEvent2.NavigationEvent.NavigateHome
                        )
                    }.collect { result ->
                        when (result) {
                            is UiState.Success -> {
                                // The copy lets the new page be appended without changing the list
                                // held by state; older items keep their place ahead of the new
                                // ones.
                                val items = ArrayList(state.items)
                                val imsiItems = (result.data as ResultCursorEntity<CommunityNotificationEntity.Response>)

                                items.addAll(
                                    toNotificationItems(imsiItems.items)
                                )

                                // Judged on the new page alone, with the same cursor and
                                // size-against-limit rule used for the first page.
                                val isAllLoaded =
                                    imsiItems.cursor.isNullOrEmpty() || imsiItems.items.size < imsiItems.limit

                                // The new page's cursor replaces the old one, and isEmpty reflects
                                // the combined list.
                                emit(
                                    NotificationEvent2.FetchEvent.FetchItems(
                                        items = items,
                                        isEmpty = items.isEmpty(),
                                        cursor = imsiItems.cursor,
                                        isAllLoaded = isAllLoaded
                                    )
                                )
                            }

                            is UiState.Error -> {
                                // On error the existing list and cursor are not re-emitted; only
                                // the snackbar message is sent, so a later retry starts from the
                                // same state.cursor.
                                emit(
                                    NotificationEvent2.NavigationEvent.ShowSnackBar(
                                        networkErrorParser.getMessageFor(
                                            result.error
                                        )
                                    )
                                )
                            }

                            else -> {
                            }
                        }
                    }
            }
        }
    }
}
