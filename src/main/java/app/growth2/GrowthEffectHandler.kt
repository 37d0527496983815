/*
 * Turns events from the weight growth screen into a stream of view updates and one-shot view
 * effects. process picks a branch for each Event. Most branches call a growth use case for the
 * selected kid, surround the call with loading and closing effects, and hand successful data to
 * KidsGrowthMapper to build the message that lays out the screen. Errors become snack bar messages
 * through ErrorMessageProvider. The handler keeps one value across calls, historyCount, which
 * first-page loads reset and then set and which Dismiss uses as its paging offset, so one screen's
 * events must go through the same instance in order.
 */
package app.growth2

import app.config.ErrorMessageProvider
import app.config.UserSession
import app.flow.mapSuccess
import com.valdevio.dallalia.domain.usecase.growth.DeleteGrowthInfoUseCase
import com.valdevio.dallalia.domain.usecase.growth.GetGrowthResultUseCase
import com.valdevio.dallalia.domain.usecase.growth.GetKidsHistoryResultUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.kids.KidsGrowthType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

/**
 * Needs a single instance per screen because of historyCount. Every request it makes passes
 * KidsGrowthType.Weight and the session user id, with "" when the session has no id.
 */
class GrowthEffectHandler(
    private val getGrowthResultUseCase: GetGrowthResultUseCase,
    private val getKidsHistoryResultUseCase: GetKidsHistoryResultUseCase,
    private val userManagerInterceptor: UserSession,
    private val networkErrorParser: ErrorMessageProvider,
    private val kidsGrowthStateHandler: KidsGrowthMapper,
    private val deleteGrowthInfoUseCase: DeleteGrowthInfoUseCase
) {
    /**
     * Offset for the next history page. Each first-page load sets it to 0 before the request and
     * then to the number of history items returned. Dismiss sets it to the length of the merged
     * history list. It is not synchronized, so overlapping process flows can overwrite each
     * other's value.
     */
    private var historyCount: Int = 0

    /**
     * Returns a cold flow, so nothing runs and historyCount is not touched until a caller collects
     * it. The state passed in is a snapshot taken when process is called; later messages from this
     * flow do not change it.
     */
    fun process(state: KidsGrowthResultState, action: Event): Flow<GrowthMessage> = flow {
        when (action) {
            is Event.ChangedKid -> {
                // Choosing the kid who is already selected returns at once: no message is emitted
                // and nothing is reloaded.
                if (state.selectedKidId == action.kidId) return@flow
                historyCount = 0

                // Emitted before the request so the view switches kid even if the load fails. The
                // load below uses action.kidId because the state snapshot still holds the old kid.
                emit(GrowthMessage.ViewUpdate.UpdateSelectedKid(action.kidId))

                getGrowthResultUseCase(
                    userId = userManagerInterceptor.userId ?: "",
                    kidId = action.kidId,
                    skip = historyCount,
                    limit = 3,
                    type = KidsGrowthType.Weight
                )
                    .onStart { emit(GrowthMessage.ViewEffect.ShowLoading) }
                    .catch { emit(GrowthMessage.ViewEffect.NaviBack) }
                    .collect { state ->
                        // The answer closes the progress dialog that onStart showed (the use case answers its failures itself).
                        emit(GrowthMessage.ViewEffect.NaviBack)
                        // Inside this collect, state names the emitted UiState and hides the
                        // screen-state parameter, so the kid id must come from action.
                        when (state) {
                            is UiState.Success -> {
                                state.data.apply {
                                    // A first page requested with limit 3 that returns 3 items
                                    // leaves historyCount at 3, so the next Dismiss asks for items
                                    // 3 onward.
                                    historyCount = history.items.size
                                    emit(
                                        kidsGrowthStateHandler.buildLayoutAndResults(
                                            kidId = action.kidId,
                                            data = this,
                                            type = KidsGrowthType.Weight
                                        )
                                    )
                                }
                            }
                            is UiState.Error -> emitErrorMessage(state.error)
                            else -> {}
                        }
                    }
            }
            // Appends the next page of up to 10 history items to the history already shown,
            // starting at historyCount.
            Event.Dismiss -> {
                getKidsHistoryResultUseCase(
                    userId = userManagerInterceptor.userId ?: "",
                    familyMemberId = state.selectedKidId,
                    skip = historyCount,
                    limit = 10,
                    type = KidsGrowthType.Weight
                )
                    .onStart { emit(GrowthMessage.ViewEffect.ShowLoading) }
                    .catch { emit(GrowthMessage.ViewEffect.NaviBack) }
                    .collect { uiState ->
                        // The answer closes the progress dialog that onStart showed (the use case answers its failures itself).
                        emit(GrowthMessage.ViewEffect.NaviBack)
                        when (uiState) {
                            is UiState.Success -> {
                                uiState.data.apply {
                                    // Rebuilds the results list in its current order: History is
                                    // replaced by the merged list, Idle is kept or dropped, and
                                    // any other entry is copied unchanged.
                                    val newState = mutableListOf<GrowthState>().apply {
                                        state.results.forEach { it ->
                                            when (it) {
                                                is GrowthState.History -> {
                                                    // The kid record comes from the session user's
                                                    // family members. If no member matches the selected
                                                    // kid, return@forEach skips this entry, so the
                                                    // History entry is left out of the new list rather
                                                    // than left unchanged.
                                                    val user = userManagerInterceptor.getUserInfo()
                                                    val item =
                                                        user?.familyMembers?.firstOrNull { user ->
                                                            user.id == state.selectedKidId
                                                        } ?: return@forEach
                                                    // Old entries come first and the newly built ones
                                                    // follow. For example, 3 shown entries plus 10 built
                                                    // from the page give a list of 13.
                                                    val updatedHistory = it.items + kidsGrowthStateHandler.buildGrowthHistoryItems(
                                                        type = KidsGrowthType.Weight,
                                                        kid = item,
                                                        historyItems = historyResult.items,
                                                        chart = chart,
                                                        chartDetail = chartDetail
                                                    )
                                                    // Counts the merged list that KidsGrowthMapper
                                                    // built, not the raw server items, so the next skip
                                                    // equals the number of entries shown.
                                                    historyCount = updatedHistory.size
                                                    add(GrowthState.History(updatedHistory))
                                                }

                                                // Example: totalCount 20, skip 3, limit 10 gives 20
                                                // > 13, so the marker stays. With totalCount 13, 13
                                                // > 13 is false, so it is dropped and no further
                                                // page is offered.
                                                GrowthState.Idle -> {
                                                    // Keep the load-more marker only while more items remain
                                                    if (historyResult.totalCount > historyResult.skip + historyResult.limit) {
                                                        add(it)
                                                    }
                                                }

                                                else -> {
                                                    add(it)
                                                }
                                            }
                                        }
                                    }

                                    // Sent only when the history load succeeds. An error leaves
                                    // the results unchanged and shows a snack bar instead.
                                    emit(GrowthMessage.ViewUpdate.UpdateResults(newState))
                                }
                            }
                            is UiState.Error -> emitErrorMessage(uiState.error)
                            else -> {}
                        }
                    }
            }
            is Event.ClickDeleteGrowthInfoButton -> {
                // Asks for confirmation before deleting. The deletion itself runs only when
                // ClickDeleteConfirmButton arrives with this id.
                emit(GrowthMessage.ViewEffect.ShowWantDeleteDialog(historyId = action.history.id))
            }
            // Unlike the other loads, this one opens the growth history screen when collection
            // starts and goes home on an exception, and it emits no closing effect when the answer
            // arrives.
            Event.ClickAdd -> {
                historyCount = 0

                getGrowthResultUseCase(
                    userId = userManagerInterceptor.userId ?: "",
                    kidId = state.selectedKidId,
                    skip = historyCount,
                    limit = 3,
                    type = KidsGrowthType.Weight
                )
                    .onStart { emit(GrowthMessage.ViewEffect.NaviToGrowthHistory) }
                    .catch {
                        // Only exceptions that reach catch go home. A UiState.Error answer becomes
                        // a snack bar in collect.
                        emit(GrowthMessage.ViewEffect.NaviHome)
                    }
                    .collect { uiState ->
                        when (uiState) {
                            is UiState.Success -> {
                                uiState.data.apply {
                                    historyCount = history.items.size
                                    emit(
                                        kidsGrowthStateHandler.buildLayoutAndResults(
                                            kidId = state.selectedKidId,
                                            data = this,
                                            type = KidsGrowthType.Weight
                                        )
                                    )
                                }
                            }
                            is UiState.Error -> emitErrorMessage(uiState.error)
                            else -> Unit
                        }
                    }
            }
            // Resets the selection to the first family member in the session, or to "" when there
            // are none. That id is emitted before the first page is requested for it.
            Event.Refresh -> {
                historyCount = 0
                val newSelectedKidId =
                    userManagerInterceptor.getMembers()?.firstOrNull()?.id ?: ""

                emit(GrowthMessage.ViewUpdate.UpdateSelectedKid(newSelectedKidId))

                getGrowthResultUseCase(
                    userId = userManagerInterceptor.userId ?: "",
                    kidId = newSelectedKidId,
                    skip = historyCount,
                    limit = 3,
                    type = KidsGrowthType.Weight
                )
                    .onStart { emit(GrowthMessage.ViewEffect.ShowLoading) }
                    .catch { emit(GrowthMessage.ViewEffect.NaviBack) }
                    .collect { state ->
                        // The answer closes the progress dialog that onStart showed (the use case answers its failures itself).
                        emit(GrowthMessage.ViewEffect.NaviBack)
                        when (state) {
                            is UiState.Success -> {
                                state.data.apply {
                                    historyCount = history.items.size
                                    emit(
                                        kidsGrowthStateHandler.buildLayoutAndResults(
                                            kidId = newSelectedKidId,
                                            data = this,
                                            type = KidsGrowthType.Weight
                                        )
                                    )
                                }
                            }
                            is UiState.Error -> emitErrorMessage(state.error)
                            else -> Unit
                        }
                    }
            }

            // Reloads the first page of up to 3 items for the kid already selected, replacing any
            // history pages loaded before.
            Event.ClickHistory -> {
                historyCount = 0

                getGrowthResultUseCase(
                    userId = userManagerInterceptor.userId ?: "",
                    kidId = state.selectedKidId,
                    skip = historyCount,
                    limit = 3,
                    type = KidsGrowthType.Weight
                )
                    .onStart { emit(GrowthMessage.ViewEffect.ShowLoading) }
                    .catch {
                        emit(GrowthMessage.ViewEffect.NaviBack)
                    }
                    .collect { uiState ->
                        // The answer closes the progress dialog that onStart showed (the use case answers its failures itself).
                        emit(GrowthMessage.ViewEffect.NaviBack)
                        when (uiState) {
                            is UiState.Success -> {
                                uiState.data.apply {
                                    historyCount = history.items.size
                                    emit(
                                        kidsGrowthStateHandler.buildLayoutAndResults(
                                            kidId = state.selectedKidId,
                                            data = this,
                                            type = KidsGrowthType.Weight
                                        )
                                    )
                                }
                            }
                            is UiState.Error -> emitErrorMessage(uiState.error)
                            else -> Unit
                        }
                    }
            }

            // Only navigates. It passes the session user id and the selected kid to the register
            // screen and makes no request.
            Event.Start -> {
                emit(
                    GrowthMessage.ViewEffect.NaviToRegisterGrowthInfo(
                        userId = userManagerInterceptor.userId ?: "",
                        familyMemberId = state.selectedKidId
                    )
                )
            }

            is Event.ClickDeleteConfirmButton -> {
                // The lambda given to mapSuccess resets historyCount and returns a fresh
                // first-page request. The collector below reads its values as growth results, so
                // the screen reloads after a deletion.
                deleteGrowthInfoUseCase(userManagerInterceptor.userId ?: "", state.selectedKidId, action.historyId)
                    .mapSuccess {
                        historyCount = 0

                        getGrowthResultUseCase(
                            userId = userManagerInterceptor.userId ?: "",
                            kidId = state.selectedKidId,
                            skip = historyCount,
                            limit = 3,
                            type = KidsGrowthType.Weight
                        )
                    }
                    .onStart { emit(GrowthMessage.ViewEffect.ShowLoading) }
                    .catch {
                        // The same effect closes the loading dialog on an exception, so the screen
                        // does not stay blocked.
                        emit(GrowthMessage.ViewEffect.NaviBack)
                    }
                    .collect { uiState ->
                        // The answer closes the progress dialog that onStart showed (the use case answers its failures itself).
                        emit(GrowthMessage.ViewEffect.NaviBack)
                        when (uiState) {
                            is UiState.Success -> {
                                uiState.data.apply {
                                    // After a deletion the offset is the size of the reloaded
                                    // first page, so any later Dismiss pages on from the new list.
                                    historyCount = history.items.size

                                    emit(
                                        kidsGrowthStateHandler.buildLayoutAndResults(
                                            kidId = state.selectedKidId,
                                            data = this,
                                            type = KidsGrowthType.Weight
                                        )
                                    )

                                    // Emitted after the rebuilt layout, so the confirmation
                                    // appears over the updated screen. It is a fixed message and
                                    // does not go through ErrorMessageProvider.
                                    emit(GrowthMessage.ViewEffect.ShowSnackBar(message = "성장기록 삭제가 완료되었습니다."))
                                }
                            }
                            is UiState.Error -> emitErrorMessage(uiState.error)
                            else -> {}
                        }
                    }
            }
        }
    }

    /**
     * Declared as a FlowCollector extension so the branches above can call it from the flow
     * builder and from their collect lambdas. The message goes into the same outer flow, and its
     * text comes from ErrorMessageProvider for the given error.
     */
    private suspend fun FlowCollector<GrowthMessage>.emitErrorMessage(error: Throwable) {
        emit(
            GrowthMessage.ViewEffect.ShowSnackBar(
                message = networkErrorParser.getMessageFor(error)
            )
        )
    }
}
