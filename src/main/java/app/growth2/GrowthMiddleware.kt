/*
 * Turns each screen Event, together with the current KidsGrowthResultState, into a cold Flow of
 * GrowthMessage values for the caller to collect. Most branches reload the first page of height
 * results through GetGrowthResultUseCase and hand them to KidsGrowthMapper, which builds the
 * message. Dismiss instead pages in more history and merges it into the existing results. The
 * itemCount field is shared across calls: reload paths reset it and then set it from the loaded
 * page, and Dismiss reads it as its skip offset, so a reload has to come before paging.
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
 * Apart from itemCount this class keeps no state, so one instance holds a single paging position
 * for every handleAction call it serves.
 */
class GrowthMiddleware(
    private val getGrowthResultUseCase: GetGrowthResultUseCase,
    private val getKidsHistoryResultUseCase: GetKidsHistoryResultUseCase,
    private val userManagerInterceptor: UserSession,
    private val networkErrorParser: ErrorMessageProvider,
    private val kidsGrowthStateHandler: KidsGrowthMapper,
    private val deleteGrowthInfoUseCase: DeleteGrowthInfoUseCase
) {
    /**
     * Number of history items already loaded for the selected kid, used as the skip of the next
     * page request; set to 0 before each first-page load and then to the loaded size.
     */
    private var itemCount = 0

    /**
     * Nothing runs until the returned flow is collected, and each new collection runs the branch
     * again, including its writes to itemCount.
     */
    fun handleAction(
        state: KidsGrowthResultState,
        action: Event
    ): Flow<GrowthMessage> = flow {
        when (action) {
            is Event.Start -> {
                // Start only asks the view to open registration; a missing user id is sent as an
                // empty string rather than stopping the navigation.
                emit(
                    GrowthMessage.ViewEffect.NaviToRegisterGrowthInfo(
                        userManagerInterceptor.userId ?: "",
                        state.selectedKidId
                    )
                )
            }
            is Event.Refresh -> {
                // Refresh always switches to the first family member, not state.selectedKidId, so
                // paging restarts from zero for that member.
                itemCount = 0
                // If getMembers() is null or empty, kidId becomes "" and the request below still
                // runs with it.
                val kidId = userManagerInterceptor.getMembers()?.firstOrNull()?.id?:""
                // The selection is updated before the request, so the view shows the new kid even
                // when loading then fails.
                emit(GrowthMessage.ViewUpdate.UpdateSelectedKid(
                    kidId
                ))

                // The first page is fixed at three height items from offset 0; later pages are
                // loaded only by Dismiss.
                getGrowthResultUseCase(
                    userId = userManagerInterceptor.userId ?: "",
                    kidId = kidId,
                    skip = itemCount,
                    limit = 3,
                    type = KidsGrowthType.Height,
                ).onStart {
                    // Runs when collection of the use-case flow starts, before any value arrives.
                    emit(GrowthMessage.ViewEffect.ShowLoading)
                }.catch {
                    // A thrown exception shows no error text: only NaviBack is emitted and the
                    // flow completes.
                    emit(GrowthMessage.ViewEffect.NaviBack)
                }.collect { it ->
                    // The answer closes the progress dialog that onStart showed (the use case answers its failures itself).
                    emit(GrowthMessage.ViewEffect.NaviBack)
                    // Empty and Loading values are ignored, so only Success and Error produce
                    // further messages.
                    when (it) {
                        is UiState.Success -> {
                            // Records how many history items the first page returned, so the next
                            // Dismiss skips exactly those.
                            itemCount = it.data.history.items.size
                            emit(
                                kidsGrowthStateHandler.buildLayoutAndResults(
                                    kidId = kidId,
                                    data = it.data,
                                    type = KidsGrowthType.Height
                                )
                            )
                        }
                        is UiState.Error -> {
                            // Errors that arrive as a value become a snackbar, unlike exceptions,
                            // which are handled by catch above.
                            emitErrorMessage(it.error)
                        }
                        UiState.Empty -> Unit
                        UiState.Loading -> Unit
                    }
                }
            }

            is Event.Dismiss -> {
                // Dismiss loads the next page for the kid selected in state: skip is the running
                // itemCount and the page size is ten.
                getKidsHistoryResultUseCase(
                    userId = userManagerInterceptor.userId ?: "",
                    familyMemberId = state.selectedKidId,
                    skip = itemCount,
                    limit = 10,
                    type = KidsGrowthType.Height
                ).onStart {
                    emit(GrowthMessage.ViewEffect.ShowLoading)
                }.catch {
                    emit(GrowthMessage.ViewEffect.NaviBack)
                }.collect { uiState ->
                    // The answer closes the progress dialog that onStart showed (the use case answers its failures itself).
                    emit(GrowthMessage.ViewEffect.NaviBack)
                    when (uiState) {
                        is UiState.Success -> {
                            // Rebuilds the results list entry by entry; mapNotNull lets a branch
                            // drop an entry by returning null.
                            val results = state.results.mapNotNull { result ->
                                when (result) {
                                    is GrowthState.History -> {
                                        // Only the History entry grows, by appending mapper-built
                                        // items for the matching family member; if that member is
                                        // not found in the user info, the History entry is dropped
                                        // from results instead of being kept unchanged.
                                        val newItems =
                                            userManagerInterceptor.getUserInfo()?.familyMembers?.firstOrNull { it.id == state.selectedKidId }
                                                ?.let {
                                                    result.items
                                                        .plus(
                                                            kidsGrowthStateHandler.buildGrowthHistoryItems(
                                                                KidsGrowthType.Height,
                                                                kid = it,
                                                                historyItems = uiState.data.historyResult.items,
                                                                chart = uiState.data.chart,
                                                                chartDetail = uiState.data.chartDetail
                                                            )
                                                        )
                                                } ?: return@mapNotNull null
                                        // itemCount now follows the merged list; for example, 3
                                        // existing items plus 7 built ones gives 10, the skip of
                                        // the following request.
                                        itemCount = newItems.size
                                        GrowthState.History(
                                            items = newItems
                                        )
                                    }
                                    // Kept only while the server still has more items to page in
                                    GrowthState.Idle -> {
                                        // Example: totalCount 25, skip 3, limit 10 gives 25 > 13,
                                        // so Idle stays; with skip 23 the test is 25 > 33, so Idle
                                        // is removed.
                                        if (uiState.data.historyResult.totalCount > uiState.data.historyResult.skip + uiState.data.historyResult.limit) result
                                        else null
                                    }
                                    else -> result
                                }
                            }
                            // Only the rebuilt list is sent; the selected kid is not part of this
                            // message.
                            emit(
                                GrowthMessage.ViewUpdate.UpdateResults(
                                    results = results
                                )
                            )
                        }
                        is UiState.Error -> {
                            emitErrorMessage(uiState.error)
                        }
                        UiState.Empty -> Unit
                        UiState.Loading -> Unit
                    }
                }
            }
            is Event.ChangedKid -> {
                // Choosing the kid that is already selected emits nothing and leaves itemCount
                // unchanged.
                if (state.selectedKidId == action.kidId) return@flow
                // Paging restarts for the newly chosen kid.
                itemCount = 0

                emit(GrowthMessage.ViewUpdate.UpdateSelectedKid(
                    action.kidId
                ))

                // Uses action.kidId because the state passed in still holds the previous
                // selection.
                getGrowthResultUseCase(
                    userId = userManagerInterceptor.userId ?: "",
                    kidId = action.kidId,
                    skip = itemCount,
                    limit = 3,
                    type = KidsGrowthType.Height,
                ).onStart {
                    emit(GrowthMessage.ViewEffect.ShowLoading)
                }.catch {
                    emit(GrowthMessage.ViewEffect.NaviBack)
                }.collect { it ->
                    // The answer closes the progress dialog that onStart showed (the use case answers its failures itself).
                    emit(GrowthMessage.ViewEffect.NaviBack)
                    when (it) {
                        is UiState.Success -> {
                            itemCount = it.data.history.items.size
                            emit(
                                kidsGrowthStateHandler.buildLayoutAndResults(
                                    kidId = action.kidId,
                                    data = it.data,
                                    type = KidsGrowthType.Height
                                )
                            )
                        }
                        is UiState.Error -> {
                            emitErrorMessage(it.error)
                        }
                        UiState.Empty -> Unit
                        UiState.Loading -> Unit
                    }
                }
            }
            is Event.ClickDeleteGrowthInfoButton -> {
                // Only asks for confirmation with the history id; the deletion itself runs on
                // ClickDeleteConfirmButton with a historyId.
                emit(GrowthMessage.ViewEffect.ShowWantDeleteDialog(action.history.id))
            }
            is Event.ClickAdd -> {
                // Reloads the first page for the kid already selected in state.
                itemCount = 0

                getGrowthResultUseCase(
                    userId = userManagerInterceptor.userId ?: "",
                    kidId = state.selectedKidId,
                    skip = itemCount,
                    limit = 3,
                    type = KidsGrowthType.Height,
                ).onStart {
                    // In this branch the start of loading navigates to the growth history screen
                    // instead of showing a loading effect.
                    emit(GrowthMessage.ViewEffect.NaviToGrowthHistory)
                }.catch {
                    // A thrown exception here navigates home rather than back.
                    emit(GrowthMessage.ViewEffect.NaviHome)
                }.collect {
                    // Unlike the other reload branches, no NaviBack is emitted for each value.
                    when (it) {
                        is UiState.Success -> {
                            itemCount = it.data.history.items.size
                            emit(
                                kidsGrowthStateHandler.buildLayoutAndResults(
                                    kidId = state.selectedKidId,
                                    data = it.data,
                                    type = KidsGrowthType.Height
                                )
                            )
                        }
                        is UiState.Error -> {
                            emitErrorMessage(it.error)
                        }
                        UiState.Empty -> Unit
                        UiState.Loading -> Unit
                    }
                }
            }
            // ClickHistory is matched as a single object, so no "is" check is needed.
            Event.ClickHistory -> {
                itemCount = 0

                // Same first-page reload as ClickAdd, but with the loading and NaviBack effects
                // the other branches use.
                getGrowthResultUseCase(
                    userId = userManagerInterceptor.userId ?: "",
                    kidId = state.selectedKidId,
                    skip = itemCount,
                    limit = 3,
                    type = KidsGrowthType.Height,
                ).onStart {
                    emit(GrowthMessage.ViewEffect.ShowLoading)
                }.catch {
                    emit(GrowthMessage.ViewEffect.NaviBack)
                }.collect { it ->
                    // The answer closes the progress dialog that onStart showed (the use case answers its failures itself).
                    emit(GrowthMessage.ViewEffect.NaviBack)
                    when (it) {
                        is UiState.Success -> {
                            itemCount = it.data.history.items.size
                            emit(
                                kidsGrowthStateHandler.buildLayoutAndResults(
                                    kidId = state.selectedKidId,
                                    data = it.data,
                                    type = KidsGrowthType.Height
                                )
                            )
                        }
                        is UiState.Error -> {
                            emitErrorMessage(it.error)
                        }
                        UiState.Empty -> Unit
                        UiState.Loading -> Unit
                    }
                }
            }
            is Event.ClickDeleteConfirmButton -> {
                // The delete and the reload share one flow: the lambda passed to mapSuccess resets
                // itemCount and returns the first-page request, and the values collected below are
                // handled like the other reloads.
                deleteGrowthInfoUseCase(
                    userManagerInterceptor.userId ?: "",
                    familyMemberId = state.selectedKidId,
                    healthInfoId = action.historyId
                ).mapSuccess {
                    // The reset sits inside the lambda, so itemCount changes only when that lambda
                    // runs.
                    itemCount = 0
                    getGrowthResultUseCase(
                        userId = userManagerInterceptor.userId ?: "",
                        kidId = state.selectedKidId,
                        skip = itemCount,
                        limit = 3,
                        type = KidsGrowthType.Height,
                    )
                }.onStart {
                    // ShowLoading is emitted once, before the delete request, and covers the
                    // reload as well.
                    emit(GrowthMessage.ViewEffect.ShowLoading)
                }.catch {
                    emit(GrowthMessage.ViewEffect.NaviBack)
                }.collect { result ->
                    // The answer closes the progress dialog that onStart showed (the use case answers its failures itself).
                    emit(GrowthMessage.ViewEffect.NaviBack)
                    when (result) {
                        is UiState.Success -> {
                            itemCount = result.data.history.items.size
                            emit(
                                kidsGrowthStateHandler.buildLayoutAndResults(
                                    kidId = state.selectedKidId,
                                    data = result.data,
                                    type = KidsGrowthType.Height
                                )
                            )
                            // The fixed confirmation snackbar is sent after the rebuilt results,
                            // so it appears only once a successful reload has been emitted.
                            emit(GrowthMessage.ViewEffect.ShowSnackBar("성장기록 삭제가 완료되었습니다."))
                        }
                        is UiState.Error -> {
                            emitErrorMessage(result.error)
                        }
                        // Both of these branches do nothing, just like the Empty and Loading
                        // branches elsewhere.
                        UiState.Empty -> { Unit }
                        UiState.Loading -> {}
                    }
                }
            }
        }
    }

    /**
     * Declared on FlowCollector so the flow builders above can call it and emit into the same
     * collector; ErrorMessageProvider turns the Throwable into snackbar text.
     */
    private suspend fun FlowCollector<GrowthMessage>.emitErrorMessage(e: Throwable) {
        emit(GrowthMessage.ViewEffect.ShowSnackBar(networkErrorParser.getMessageFor(e)))
    }
}
