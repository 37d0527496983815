/*
 * Turns a screen action into a cold flow of MembershipUpdate events, and nothing runs until that
 * flow is collected. On screen entry it pairs treatment waiting data with the user's membership
 * type, maps the items for display and shows a snackbar when loading fails. It also logs analytics
 * and decides whether the subscription banner appears. On a banner click it logs the click and
 * sends back the membership type held in the given state.
 */
package app.bottomsheet

import analytics.AnalyticsEvent
import analytics.AnalyticsEvent.AnalyticsParamKey
import app.bottomsheet.AnalyticsEvent as TreatmentsWaitingStatusAction
import app.analytics.AnalyticsManager
import app.config.ErrorMessageProvider
import com.valdevio.dallalia.domain.usecase.hospital.GetTreatmentsWaitingStatusUseCase
import com.valdevio.dallalia.domain.usecase.membership.GetMembershipTypeUseCase
import com.valdevio.dallalia.shared.enumeration.membership.MembershipUserType
import com.valdevio.dallalia.shared.enumeration.receipt.WaitCountOption
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.hospital.waiting.TreatmentsWaitingStatusEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

class WaitingStatusViewModel(
    private val getTreatmentsWaitingStatusUseCase: GetTreatmentsWaitingStatusUseCase,
    private val stateHandler: TreatmentItemMapper,
    private val networkErrorParser: ErrorMessageProvider,
    private val getMembershipTypeUseCase: GetMembershipTypeUseCase,
    private val firebaseAnalyticsManager: AnalyticsManager,
) {
    /**
     * Only the banner-click branch reads the passed state. Results come out only as emitted
     * events, and no new state is returned.
     */
    fun processAction(
        state: TreatmentsWaitingStatusState,
        action: TreatmentsWaitingStatusAction
    ): Flow<MembershipUpdate> = flow {
        when (action) {
            is TreatmentsWaitingStatusAction.EnteredScreen -> {
                // combine waits until both sources have emitted once, then yields a fresh pair
                // whenever either one emits. The whole block below, analytics included, runs again
                // for every pair.
                combine(
                    getTreatmentsWaitingStatusUseCase(action.hospitalId),
                    getMembershipTypeUseCase()
                ) { treatmentWaiting, membershipType ->
                    treatmentWaiting to membershipType
                }.onStart {
                    // start and failure events go to the outer flow, not the combined one
                    this@flow.emit(MembershipUpdate.EffectEvent.Close)
                }.catch {
                    // catch handles only failures from the two use-case flows; exceptions thrown
                    // inside collect below are not caught here. After Done is emitted, no further
                    // pairs arrive.
                    this@flow.emit(MembershipUpdate.EffectEvent.Done)
                }.collect { (treatmentWaiting, type) ->
                    if (treatmentWaiting is UiState.Success) {
                        // Precondition: a successful result carries a Response payload; any other
                        // payload type makes this cast throw.
                        val response = treatmentWaiting.data as TreatmentsWaitingStatusEntity.Response
                        val items = response.items
                        val waitingList = items.map { item ->
                            stateHandler.toDisplayItem(item)
                        }
                        // True as soon as one item's wait count option is NONE. For example,
                        // [NONE, another option] gives true, while an empty list gives false.
                        val noWaitCount = items.any { item ->
                            item.treatWaiting.waitCountOption == WaitCountOption.NONE
                        }

                        emit(
                            MembershipUpdate.FetchEvent.FetchTreatments(
                                waitings = waitingList,
                                isShowNoWaitCount = noWaitCount
                            )
                        )
                    } else if (treatmentWaiting is UiState.Error) {
                        // Only the Error state produces a snackbar. Any other non-success state
                        // emits no treatment event.
                        val erroMessage = networkErrorParser.getMessageFor(treatmentWaiting.error)
                        emit(MembershipUpdate.EffectEvent.ShowSnackBar(erroMessage))
                    }

                    // Emitted for every pair whatever the treatment result, so the type still
                    // updates when the waiting data fails.
                    emit(MembershipUpdate.FetchEvent.FetchMembershipType(type))
                    when (type) {
                        // Membership holders get only the waiting-order event, tagged with the
                        // entry path and the type string; the banner is not touched.
                        MembershipUserType.MEMBERSHIP_USER,
                        MembershipUserType.MEMBERSHIP_SHARE_USER,
                        MembershipUserType.MEMBERSHIP_SUPPORT_USER,
                        MembershipUserType.MEMBERSHIP_SUPPORT_SHARE_USER,
                        MembershipUserType.MEMBERSHIP_SENIOR_USER -> {
                            firebaseAnalyticsManager.logEvent(
                                "check_waiting_order",
                                AnalyticsEvent(AnalyticsParamKey.PATH to action.entryPath),
                                AnalyticsEvent(AnalyticsParamKey.MEMBERSHIP_TYPE to type.type)
                            )
                        }

                        // Non-members and logged-out users log the same event plus a banner
                        // impression, and the banner is then made visible. This branch never emits
                        // false.
                        MembershipUserType.NOT_MEMBERSHIP_USER,
                        MembershipUserType.NOT_LOGIN -> {
                            firebaseAnalyticsManager.logEvent(
                                "check_waiting_order",
                                AnalyticsEvent(AnalyticsParamKey.PATH to action.entryPath),
                                AnalyticsEvent(AnalyticsParamKey.MEMBERSHIP_TYPE to type.type)
                            )
                            firebaseAnalyticsManager.logEventWithParams(
                                "impression",
                                mapOf(
                                    AnalyticsParamKey.SCREEN_NAME.title to action.entryPath,
                                    AnalyticsParamKey.OBJECT_SECTION.title to "배너"
                                )
                            )
                            emit(
                                MembershipUpdate.FetchEvent.FetchMembershipSubscriptionLayoutVisible(
                                    visible = true,
                                )
                            )
                        }

                        // An unspecified type logs nothing and emits no banner event.
                        MembershipUserType.UNSPECIFIED -> {}
                    }
                }
            }

            is TreatmentsWaitingStatusAction.ClickMembershipSubscription -> {
                firebaseAnalyticsManager.logEventWithParams(
                    "click",
                    mapOf(
                        AnalyticsParamKey.SCREEN_NAME.title to action.entryPath,
                        AnalyticsParamKey.OBJECT_SECTION.title to "배너",
                        AnalyticsParamKey.OBJECT_TYPE.title to "banner",
                        AnalyticsParamKey.OBJECT_NAME.title to "멤버십 구독 유도 배너"
                    )
                )
                // Sends the membership type from the given state, not a freshly fetched one, and
                // emits Idle right after.
                emit(MembershipUpdate.EffectEvent.SendResult(state.membershipType))
                emit(MembershipUpdate.EffectEvent.Idle)
            }

            TreatmentsWaitingStatusAction.NoEvent -> {
                // The only work here is emitting Idle.
                emit(MembershipUpdate.EffectEvent.Idle)
            }
        }
    }
}
