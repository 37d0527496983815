/*
 * Turns view actions into a flow of new screen states and navigation effects for a list of
 * favorite hospitals or pharmacies. dispatch picks a branch by action type. Each loading branch
 * calls searchNearby, which reads the current address, fetches one page of favorites, and stamps
 * each item with the address coordinates and an end-of-list flag. searchNearby reports through
 * callbacks that emit into the caller's own flow. The shared isRunning flag is set by
 * compareAndSet before a guarded search and cleared in that search's onCompletion, so guarded
 * searches never overlap.
 */
package app.drugstore3

import app.config.ErrorMessageProvider
import app.config.UserSession
import app.nearby.ViewEffect
import app.nearby.ViewAction
import com.valdevio.dallalia.domain.entity.drugstore.DrugStoreEntity
import com.valdevio.dallalia.domain.entity.hospital.HospitalEntity
import com.valdevio.dallalia.domain.usecase.address.GetAddressUseCase
import com.valdevio.dallalia.domain.usecase.drugstore.GetFavoriteDrugStoreListUseCase
import com.valdevio.dallalia.domain.usecase.drugstore.query.FavoriteDrugStoreQuery
import com.valdevio.dallalia.domain.usecase.hospital.GetHospitalFavoriteListUseCase
import com.valdevio.dallalia.domain.usecase.hospital.query.FavoriteHospitalQueryParams
import com.valdevio.dallalia.shared.model.address.AddressResult
import com.valdevio.dallalia.shared.model.base.Medical
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.location.LocationEntity
import analytics.AnalyticsManager
import analytics.AnalyticsEvent
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * Keeps no screen state between calls apart from isRunning. Every dispatch call gets the current
 * state and emits modified copies of it, so the caller must pass the newest state each time or
 * appended pages will build on a stale list.
 */
class NearbySearchViewModel(
    private val favoriteHospitalUseCase: GetHospitalFavoriteListUseCase,
    private val favoriteDrugStoreListUseCase: GetFavoriteDrugStoreListUseCase,
    private val getAddressUseCase: GetAddressUseCase,
    private val userManagerInterceptor: UserSession,
    private val errorParser: ErrorMessageProvider,
    private val firebaseAnalyticsManager: AnalyticsManager
) {
    /**
     * Allows one search at a time across dispatch calls. A request that finds it set is dropped
     * and emits nothing. It is cleared once the search flow completes, fails or is cancelled.
     */
    private val isRunning = AtomicBoolean(false)

    // Loading callbacks emit their result to the given emitter, not to the returned flow.
    private suspend fun searchNearby(
        emitter: FlowCollector<Any>,
        currentPage: Int,
        onLoading: (suspend () -> Any)? = null,
        onComplete: (suspend () -> Any)? = null,
        onSuccess: suspend (ResultEntity<*>) -> Unit,
        onError: suspend (Throwable) -> Unit,
        type: String
    ): Flow<UiState<AddressResult>> {
        // The address flow drives the whole search. For each address state it emits, map runs at
        // most one favorites call, and only for a Success. onStart emits the loading effect before
        // the first address arrives, and onCompletion emits the completion effect after the flow
        // ends or fails.
        return getAddressUseCase(LocationEntity.LocationType.CURRENT)
            .onStart { onLoading?.let { callback -> emitter.emit(callback()) } }
            .onCompletion { onComplete?.let { callback -> emitter.emit(callback()) } }
            .map { result ->
                if (result is UiState.Success) {
                    // The current address coordinates are copied onto every item returned in this
                    // page, so all items share one reference point.
                    val address = result.data
                    // Only "HOSPITAL" and "PHARMACY" trigger a fetch. With any other type, a
                    // successful address leads to no callback at all, and only the loading and
                    // completion effects are emitted.
                    if (type == "HOSPITAL") {
                        // currentPage is passed as the query offset. A result that is neither
                        // Success nor Error falls to the empty branch, so neither onSuccess nor
                        // onError runs for that address.
                        when (val hospitals = favoriteHospitalUseCase(FavoriteHospitalQueryParams(currentPage, "me"))) {
                            is UiState.Success -> {
                                // currentPage is the number of items already held, so isLastItem marks
                                // the item whose overall position equals totalCount. With 20 held,
                                // 10 returned and totalCount 30, index 9 gives 9 + 1 + 20 = 30.
                                val convertedItems = hospitals.data.items.mapIndexed { index, hospital ->
                                    hospital.copy(
                                        currentPosition = hospital.currentPosition.copy(address.lng, address.lat),
                                        isLastItem = hospitals.data.totalCount == index + 1 + currentPage
                                    )
                                }
                                // The page is handed on with its original totalCount and only the
                                // items replaced.
                                onSuccess(hospitals.data.copy(items = convertedItems))
                            }
                            is UiState.Error -> onError(hospitals.error)
                            else -> {}
                        }
                    } else if (type == "PHARMACY") {
                        // The pharmacy query takes only the offset. Results other than Success or
                        // Error are ignored, as in the hospital branch.
                        when (val drugStores = favoriteDrugStoreListUseCase(FavoriteDrugStoreQuery(currentPage))) {
                            is UiState.Success -> {
                                // Uses the same end-of-list rule as hospitals. With 0 held, 5
                                // returned and totalCount 5, index 4 gives 0 + 4 + 1 = 5, so only
                                // the fifth item is flagged.
                                val convertedItems = drugStores.data.items.mapIndexed { index, dts ->
                                    dts.copy(
                                        currentLocation = dts.currentLocation.copy(address.lng, address.lat),
                                        isLastItem = drugStores.data.totalCount == currentPage + index + 1
                                    )
                                }
                                // The same page shape as the hospital branch reaches onSuccess.
                                onSuccess(drugStores.data.copy(items = convertedItems))
                            }
                            is UiState.Error -> onError(drugStores.error)
                            else -> {}
                        }
                    }
                }
                // A failed address lookup is reported through onError, and no favorites call is
                // made for it.
                if (result is UiState.Error) {
                    onError(result.error)
                }
                // The address state passes through unchanged. Every caller collects only for the
                // callbacks' side effects and discards these values.
                result
            }
    }

    /**
     * The flow is cold, so nothing runs until it is collected. Each new collection repeats the
     * chosen branch, including the isRunning check. States and effects share one stream typed Any,
     * and the collector must tell them apart.
     */
    fun dispatch(state: ViewEffect.State, action: ViewAction): Flow<Any> = flow {
        when (action) {
            // Reset emits through this flow's collector by handing it to processState.
            ViewAction.ResetAction -> processState(this, state)
            is ViewAction.Login -> {
                // A login that is not a resume ends the screen. It marks the view as not created
                // and navigates up without searching.
                if (!action.isResume) {
                    emit(state.copy(isViewCreated = false))
                    emit(ViewEffect.NavigationEffect.NavigateUpEffect)
                } else if (!state.hasMoreItems) {
                    // Nothing more to load. The guard flag is left to the search that holds it.
                } else if (isRunning.compareAndSet(false, true)) {
                    // The offset is the number of items already held, so the new page is appended
                    // to state.items. The login prompt is hidden on success.
                    searchNearby(
                        this,
                        state.items.size,
                        onLoading = { ViewEffect.NavigationEffect.FinishEffect },
                        onComplete = { ViewEffect.NavigationEffect.NavigateBackEffect },
                        onSuccess = { result ->
                            emit(
                                state.copy(
                                    isLoginVisible = false,
                                    isViewCreated = true,
                                    totalCount = result.totalCount,
                                    items = state.items + result.items.filterIsInstance<Medical>()
                                )
                            )
                            emit(ViewEffect.NavigationEffect.ReplaceView(result.items.filterNotNull()))
                        },
                        onError = { error -> emit(ViewEffect.NavigationEffect.ShowSnackBar(errorParser.getMessageFor(error))) },
                        type = action.type
                    ).onCompletion { isRunning.set(false) }.collect()
                }
            }
            is ViewAction.Fetch -> {
                // Fetch loads the next page the same way as a resumed login, but leaves
                // isLoginVisible as it is.
                if (!state.hasMoreItems) {
                    // Nothing more to load. The guard flag is left to the search that holds it.
                } else if (isRunning.compareAndSet(false, true)) {
                    searchNearby(
                        this,
                        state.items.size,
                        onLoading = { ViewEffect.NavigationEffect.FinishEffect },
                        onComplete = { ViewEffect.NavigationEffect.NavigateBackEffect },
                        onSuccess = { result ->
                            emit(
                                state.copy(
                                    isViewCreated = true,
                                    totalCount = result.totalCount,
                                    items = state.items + result.items.filterIsInstance<Medical>()
                                )
                            )
                            emit(ViewEffect.NavigationEffect.ReplaceView(result.items.filterNotNull()))
                        },
                        onError = { error -> emit(ViewEffect.NavigationEffect.ShowSnackBar(errorParser.getMessageFor(error))) },
                        type = action.type
                    ).onCompletion { isRunning.set(false) }.collect()
                }
            }
            is ViewAction.ScreenEvent.ActivityResult -> {
                // A non-empty id that is not a bookmark is removed locally, and no use case is
                // called. Any other result reloads the list from offset 0. That reload does not
                // check hasMoreItems.
                if (action.id.isNotEmpty() && !action.isBookmark) {
                    // Drop the item locally instead of reloading the list
                    val remaining = state.items.filter { it.id != action.id }
                    // Removing the only remaining item or items resets totalCount to 0 and sends
                    // an empty list to the view.
                    if (remaining.isEmpty()) {
                        emit(state.copy(totalCount = 0, items = emptyList()))
                        emit(ViewEffect.NavigationEffect.ReplaceView(remaining))
                    } else {
                        // When every item is loaded, the new last item gets isLastItem = true so the
                        // end-of-list marker moves with it. Only drugstore and hospital responses
                        // carry the flag; other Medical items are kept as they are.
                        val lastIndex = remaining.lastIndex
                        // totalCount drops by the number of items removed, which counts every item
                        // with a matching id. With 30 total and all 30 held, removing one gives 29
                        // remaining and a total of 29, so isLast is true. With only 20 held, 19
                        // remaining against 29 gives false.
                        val totalCount = state.totalCount - (state.items.size - remaining.size)
                        val isLast = remaining.size >= totalCount
                        // Only the last element can need its flag changed. Earlier items keep
                        // their existing isLastItem values.
                        var last: Medical = remaining.last()
                        if (last is DrugStoreEntity.Response) {
                            last = last.copy(isLastItem = isLast)
                        } else if (last is HospitalEntity.Response) {
                            last = last.copy(isLastItem = isLast)
                        }
                        // subList(0, lastIndex) drops the old last element, and the updated copy
                        // is appended in its place, which keeps the order.
                        val items = remaining.subList(0, lastIndex) + last
                        emit(state.copy(totalCount = totalCount, items = items))
                        emit(ViewEffect.NavigationEffect.ReplaceView(items))
                    }
                } else if (isRunning.compareAndSet(false, true)) {
                    // Offset 0 means the fetched page replaces state.items rather than extending
                    // it.
                    searchNearby(
                        this,
                        0,
                        onLoading = { ViewEffect.NavigationEffect.FinishEffect },
                        onComplete = { ViewEffect.NavigationEffect.NavigateBackEffect },
                        onSuccess = { result ->
                            emit(
                                state.copy(
                                    isViewCreated = true,
                                    totalCount = result.totalCount,
                                    items = result.items.filterIsInstance<Medical>()
                                )
                            )
                            emit(ViewEffect.NavigationEffect.ReplaceView(result.items.filterNotNull()))
                        },
                        onError = { error -> emit(ViewEffect.NavigationEffect.ShowSnackBar(errorParser.getMessageFor(error))) },
                        type = action.type
                    ).onCompletion { isRunning.set(false) }.collect()
                }
            }
            is ViewAction.ScreenEvent.Swipe -> {
                // Swipe reloads from offset 0 without checking hasMoreItems. It passes no
                // onLoading, so no effect is emitted at the start, but the completion effect is
                // still emitted at the end.
                if (isRunning.compareAndSet(false, true)) {
                    searchNearby(
                        this,
                        0,
                        onComplete = { ViewEffect.NavigationEffect.NavigateBackEffect },
                        onSuccess = { result ->
                            emit(
                                state.copy(
                                    isViewCreated = true,
                                    totalCount = result.totalCount,
                                    items = result.items.filterIsInstance<Medical>()
                                )
                            )
                            emit(ViewEffect.NavigationEffect.ReplaceView(result.items.filterNotNull()))
                        },
                        onError = { error -> emit(ViewEffect.NavigationEffect.ShowSnackBar(errorParser.getMessageFor(error))) },
                        type = action.type
                    ).onCompletion { isRunning.set(false) }.collect()
                }
            }
            is ViewAction.OnClickItem -> emit(ViewEffect.NavigationEffect.OnNavigateToDetail(action.id, action.title))
            // Emits a fresh State in which only isLoginVisible is set. Every other field takes its
            // default, and the passed state is ignored.
            ViewAction.IdleAction -> emit(ViewEffect.State(isLoginVisible = true))
            // Retry emits nothing into the flow. It only logs the selection event and then the
            // screen view.
            ViewAction.RetryAction -> {
                sendSelectionEvent()
                sendScreenView()
            }
            else -> {}
        }
    }

    /**
     * The login check runs before the isInitialized check, so a logged-out user always gets a
     * login prompt. isViewCreated = true ends any loading display.
     */
    private suspend fun processState(emitter: FlowCollector<Any>, state: ViewEffect.State) {
        // A logged-out user gets the login prompt and no search. isRunning is neither read nor
        // changed here.
        if (!userManagerInterceptor.isLoggedIn()) {
            emitter.emit(state.copy(isLoginVisible = true, isViewCreated = true))
            return
        }

        // An already created view emits nothing, so a repeated reset does not reload the list.
        if (state.isViewCreated) {
            return
        }

        // This call is not guarded by isRunning. It always loads pharmacies from offset 0 and
        // replaces state.items with them.
        searchNearby(
            emitter,
            0,
            onLoading = { ViewEffect.NavigationEffect.FinishEffect },
            onComplete = { ViewEffect.NavigationEffect.NavigateBackEffect },
            onSuccess = { result ->
                emitter.emit(
                    state.copy(
                        isLoginVisible = false,
                        isViewCreated = true,
                        totalCount = result.totalCount,
                        items = result.items.filterIsInstance<Medical>()
                    )
                )
                emitter.emit(ViewEffect.NavigationEffect.ReplaceView(result.items.filterNotNull()))
            },
            onError = { error -> emitter.emit(ViewEffect.NavigationEffect.ShowSnackBar(errorParser.getMessageFor(error))) },
            type = "PHARMACY"
        ).collect()
    }
    
    /**
     * Logs a screen-view event under COM_TYPE, using the screen name that the analytics manager
     * returns.
     */
    private fun sendScreenView() {
        firebaseAnalyticsManager.logEvent(
            COM_TYPE,
            AnalyticsEvent(
                AnalyticsEvent.AnalyticsParamKey.SCREEN_NAME to firebaseAnalyticsManager.getName()
            )
        )
    }

    /**
     * Logs a fixed screen name through the analytics manager.
     */
    private fun sendSelectionEvent() {
        firebaseAnalyticsManager.log(AnalyticsManager.ScreenName("찜한 약국"))
    }

    companion object {
        /**
         * Event name used by sendScreenView for every screen-view event from this class.
         */
        private const val COM_TYPE = "myddocdoc"
    }
}
