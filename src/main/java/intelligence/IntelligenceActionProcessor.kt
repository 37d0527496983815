/*
 * Turns home-screen intelligence card events into a stream of UI actions. process dispatches on
 * the event. Init, Retry and a Resume with a pending refresh start a fetch. Card clicks log an
 * analytics click and navigate to a deep link. Account-related events only mark that a refresh is
 * needed. The fetch checks for an access token, then collects the use case's state flow through an
 * inner collector, which turns each success into card content plus a visibility action and each
 * error into a snackbar. The refresh flag is read from the caller's state, so Resume only works if
 * the caller applies FetchNeedRefresh before the next event.
 */
package intelligence

import app.analytics.AnalyticsManager
import analytics.AnalyticsEvent.AnalyticsParamKey
import app.analytics2.EventTracker
import app.config.ErrorMessageProvider
import com.valdevio.dallalia.domain.usecase.auth.GetTokenUseCase
import com.valdevio.dallalia.domain.usecase.home.GetIntelligenceUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.home.IntelligenceEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/**
 * 인테리전스 액션 프로세서
 *
 * 사용자 인터랙션 및 비즈니스 로직을 처리하여 UI 상태 변경 액션을 발생시킵니다.
 */
class IntelligenceActionProcessor(
    private val getIntelligenceUseCase: GetIntelligenceUseCase,
    private val getTokenUseCase: GetTokenUseCase,
    private val dfineryManager: EventTracker,
    private val networkErrorParser: ErrorMessageProvider,
    private val stateHandler: FamilySsnChecker,
    private val firebaseAnalyticsManager: AnalyticsManager
) {
    /**
     * The returned flow is cold, so nothing runs until it is collected. Each collection reruns the
     * branch for this action against the state snapshot passed in.
     */
    fun process(state: IntelligenceState, action: Event): Flow<UiAction> = flow {
        when (action) {
            Event.Init,
            Event.Retry -> fetchIntelligence()
            
            // Both click events log the same click and navigate to state.type's deep link, so the
            // card held in the passed state decides the target and its purpose becomes the logged
            // object name.
            Event.ClickCard,
            Event.ClickCardButton -> {
                firebaseAnalyticsManager.trackEvent(
                    "click",
                    mapOf(
                        AnalyticsParamKey.SCREEN_NAME.title to "홈",
                        AnalyticsParamKey.OBJECT_SECTION.title to "인텔리전스",
                        AnalyticsParamKey.OBJECT_TYPE.title to "intelligence",
                        AnalyticsParamKey.OBJECT_NAME.title to state.type.purpose
                    )
                )
                emit(UiAction.NavigationAction.NaviToDeepLink(state.type.deepLink))
            }

            // These events do not fetch right away; they only raise the refresh flag so the next
            // Resume fetches.
            Event.LoginCompleted,
            Event.LogoutCompleted,
            Event.ProfileUpdated,
            Event.MembershipChanged,
            Event.PaymentCompleted,
            Event.AccountAdded -> {
                emit(UiAction.FetchAction.FetchNeedRefresh(true))
            }

            // This case sets the same refresh flag, then shows a confirmation snackbar.
            Event.SsnRegistered -> {
                emit(UiAction.FetchAction.FetchNeedRefresh(true))
                emit(UiAction.NavigationAction.ShowSnackBar("주민등록번호가 모두 등록되었습니다."))
            }

            Event.Resume -> {
                // The flag is emitted as false before fetching, so once the caller applies it, a
                // later Resume does not fetch again unless another event raises it.
                if(state.isNeedRefresh) {
                    emit(UiAction.FetchAction.FetchNeedRefresh(false))
                    fetchIntelligence()
                }
            }
        }
    }

    /**
     * 인테리전스 안내 API 호출
     */
    private suspend fun FlowCollector<UiAction>.fetchIntelligence() {
        // A null token and an empty token both count as logged out. For example, "" gives
        // isNotEmpty false, and null gives null == true, which is false.
        val isAccessTokenExist = (getTokenUseCase.invoke()?.isNotEmpty() == true)
        if (isAccessTokenExist.not()) {
            // 로그인 안되어 있는 상태에서는 노출하지 않음
            emit(UiAction.FetchAction.FetchIntelligenceType(CardContent.EmptyCard))
            emit(UiAction.NavigationAction.SetVisibleResult(false))
        } else {
            // The missing-SSN result goes to the use case, and this call suspends until the
            // returned flow completes, with every state passed in order to the collector.
            val needSsn = stateHandler.checkSsnMissing()
            getIntelligenceUseCase.invoke(needSsn).collect(IntelligenceStateCollector(this@fetchIntelligence))
        }
    }

    /**
     * 인테리전스 상태 collect 및 처리
     */
    private inner class IntelligenceStateCollector(
        private val downstream: FlowCollector<UiAction>
    ) : FlowCollector<UiState<Any?>> {
        override suspend fun emit(value: UiState<Any?>) {
            collectState(value)
        }

        private suspend fun collectState(state: UiState<Any?>) {
            // Loading or any other state emits nothing; only Success and Error produce actions.
            if (state is UiState.Success) {
                // The home repository hands the intelligence response on untyped.
                val data = state.data as IntelligenceEntity.Response
                // 안내사항이 있는 경우에만 로깅
                if (data.type != IntelligenceEntity.Type.NO_INTELLIGENCE) {
                    // An impression is logged only for card types other than NO_INTELLIGENCE.
                    firebaseAnalyticsManager.trackEvent(
                        "impression",
                        mapOf(
                            AnalyticsParamKey.SCREEN_NAME.title to "홈",
                            AnalyticsParamKey.OBJECT_SECTION.title to "인텔리전스",
                            AnalyticsParamKey.OBJECT_NAME.title to data.purpose
                        )
                    )
                }
                // A null attribute hides the card whatever the type is. A non-null attribute with
                // NO_INTELLIGENCE also ends in EmptyCard and hidden visibility.
                data.attribute?.let {
                    when (data.type) {
                        IntelligenceEntity.Type.NO_INTELLIGENCE -> {
                            downstream.emit(UiAction.FetchAction.FetchIntelligenceType(CardContent.EmptyCard))
                            downstream.emit(UiAction.NavigationAction.SetVisibleResult(false))
                        }
                        // A missing button title becomes an empty string, so the card always gets
                        // a non-null title.
                        IntelligenceEntity.Type.ONE_BUTTON_CARD -> {
                            downstream.emit(
                                UiAction.FetchAction.FetchIntelligenceType(
                                    CardContent.OneButtonCard(
                                        deepLink = it.deepLink,
                                        description = it.description,
                                        imageUrl = it.imageUrl,
                                        title = it.title,
                                        purpose = data.purpose,
                                        buttonTitle = it.buttonTitle ?: ""
                                    )
                                )
                            )
                            downstream.emit(UiAction.NavigationAction.SetVisibleResult(true))
                        }
                        IntelligenceEntity.Type.SIMPLE_IMAGE -> {
                            downstream.emit(
                                UiAction.FetchAction.FetchIntelligenceType(
                                    CardContent.SimpleImage(
                                        deepLink = it.deepLink,
                                        description = it.description,
                                        title = it.title,
                                        imageUrl = it.imageUrl,
                                        purpose = data.purpose
                                    )
                                )
                            )
                            downstream.emit(UiAction.NavigationAction.SetVisibleResult(true))
                        }
                    }
                } ?: run {
                    // attribute가 null인 경우 처리
                    downstream.emit(UiAction.FetchAction.FetchIntelligenceType(CardContent.EmptyCard))
                    downstream.emit(UiAction.NavigationAction.SetVisibleResult(false))
                }
                // This runs on every success, including hidden cards. MEMBERSHIP_CHECK is false
                // only when purpose equals "MEMBERSHIP_SUBSCRIBE" and true for any other value.
                dfineryManager.setCommonParams(
                    mapOf(EventTracker.EventParam.MEMBERSHIP_CHECK to (data.purpose != "MEMBERSHIP_SUBSCRIBE"))
                )
            }
            if (state is UiState.Error) {
                // Errors produce only a snackbar message from the provider, so the last emitted
                // card and visibility stay as they were.
                val errorMessage = networkErrorParser.getMessageFor(state.error)
                downstream.emit(UiAction.NavigationAction.ShowSnackBar(errorMessage))
            }
        }
    }
}
