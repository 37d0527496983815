/*
 * Turns each CommunityEvent, together with a snapshot of the tab state, into a cold flow of
 * CommunityEffect values. Each event maps to one branch. Some branches emit fixed effects, and
 * others read connectivity, stored config or analytics. Four events share updateNotificationState,
 * which fetches the community config, reports the unread flag, updates a tracker parameter and
 * emits a badge script. No state is kept between calls, so the caller must pass current state for
 * the isLoaded checks to hold.
 */
package community2

import app.analytics2.EventTracker
import app.config.SplashConfigStore
import app.config.UserSession
import app.core.ConnectivityChecker
import app.url.UrlBuilder
import com.valdevio.dallalia.domain.usecase.community.GetCommunityConfigUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.setting.CommunityConfigEntity
import analytics.AnalyticsManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

class CommunityPresenter(
    private val appContextProvider: SplashConfigStore,
    private val userManagerInterceptor: UserSession,
    private val networkConnectionChecker: ConnectivityChecker,
    private val getCommunityConfigUseCase: GetCommunityConfigUseCase,
    private val firebaseAnalyticsManager: AnalyticsManager,
    private val dfineryManager: EventTracker,

    ) {

    /**
     * The body runs on each collection, so collecting the same flow twice repeats the network call
     * and the analytics logging.
     */
    fun handleEvent(
        state: CommunityMainTabState,
        action: CommunityEvent
    ): Flow<CommunityEffect> = flow {
        when (action) {
            is CommunityEvent.MoveToDeeplinkCommunityTab -> {
                // SetLoaded is sent only on first load, but unlike OnReload the page load below
                // happens in both cases, so a deep link navigates even when the tab is already
                // loaded.
                if (!state.isLoaded) {
                    emit(CommunityEffect.FetchEffect.SetLoaded(true))
                }
                emit(
                    CommunityEffect.WebViewEffect.LoadWebView(
                        UrlBuilder.withQueryParams(
                            action.deepLinkUri,
                            appContextProvider.getConfig()?.communityURL.orEmpty()
                        )
                    )
                )
            }

            // Acts only when nothing has loaded yet; for a loaded tab this branch emits nothing.
            CommunityEvent.OnReload -> {
                if (state.isLoaded.not()) {
                    emit(CommunityEffect.FetchEffect.SetLoaded(true))
                    emit(
                        CommunityEffect.WebViewEffect.LoadWebView(
                            UrlBuilder.build(
                                appContextProvider.getConfig()?.communityURL.orEmpty(),
                            )
                        )
                    )
                }
            }

            CommunityEvent.OnStart -> {
                emit(CommunityEffect.WebViewEffect.ShowNotificationBadge)
            }

            CommunityEvent.OnNetworkCheck -> {
                // Sends true when offline, because isOnline is negated.
                emit(
                    CommunityEffect.FetchEffect.FetchNetworkDisconnected(
                        isNetworkDisconnected = networkConnectionChecker.isOnline().not(),
                    )
                )
            }

            // The helper receives this flow's collector, so its emits land in the same flow as
            // other branches.
            CommunityEvent.OnViewCreated,
            CommunityEvent.OnScreenRefresh,
            CommunityEvent.RequestCommunityConfig,
            CommunityEvent.RequestFetchNotifications -> updateNotificationState(this)

            CommunityEvent.OnNotificationClick -> {
                emit(CommunityEffect.WebViewEffect.ShowLoading)
            }

            CommunityEvent.OnPushSettingsChanged -> emit(CommunityEffect.WebViewEffect.HideNotificationBadge)
            CommunityEvent.OnResume -> {
                // Logs analytics only and emits no effect, so the collector receives an empty
                // flow.
                firebaseAnalyticsManager.logEvent(AnalyticsManager.AnalyticsEvent.create("커뮤니티"))
            }
            CommunityEvent.LogOutSuccess -> {
                // After logout, the unread flag is cleared before the badge effect is sent.
                emit(CommunityEffect.FetchEffect.FetchNotificationExist(false))
                emit(CommunityEffect.WebViewEffect.ShowNotificationBadge)
            }
        }
    }

    /**
     * Takes the collector as a parameter so this private suspend function can emit outside the
     * flow builder. It returns without emitting when the user is not linked or the use case result
     * is not Success.
     */
    private suspend fun updateNotificationState(emitTo: FlowCollector<CommunityEffect>) {
        if (!userManagerInterceptor.isLinked()) return

        val result = getCommunityConfigUseCase()
        if (result !is UiState.Success) {
            return
        }

        // The cast assumes Success data is a Response; any other type throws inside the flow and
        // reaches the collector.
        val communityConfig = result.data as CommunityConfigEntity.Response

        // A count of 3 gives true and a count of 0 gives false.
        emitTo.emit(CommunityEffect.FetchEffect.FetchNotificationExist(isNewNotificationExist = communityConfig.count > 0))

        // 설정 업데이트 및 전송
        val eventParams = buildMap {
            put(
                EventTracker.EventParam.USER_COMMUNITY_RECOMMEND_PUSH_AGREE,
                communityConfig.pushSettings.isSubscribeRecommendation
            )
        }

        // Later tracked events carry the recommendation push flag as a common parameter.
        dfineryManager.setCommonParams(eventParams)

        // 알림 뱃지 처리
        val script = if (communityConfig.count > 0) {
            "(function() { window.dispatchEvent(unreadNotificationEvent); })();"
        } else {
            "(function() { window.dispatchEvent(unreadClearNotificationEvent); })();"
        }
        // The script dispatches the unread event when count is positive and the clear event
        // otherwise, which matches the flag emitted above.
        emitTo.emit(CommunityEffect.WebViewEffect.EvaluateScript(script))
    }

}
