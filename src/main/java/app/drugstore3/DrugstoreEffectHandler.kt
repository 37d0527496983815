/*
 * Turns a nearby-drugstore screen action and the current State into a cold flow of outputs:
 * replacement State values, NearbyEvent values, and navigation or snackbar ViewEffect values,
 * which the collector must handle in the order they are emitted. Location and fetch actions read
 * coordinates either from the State's query map or from the action, then call the drugstore use
 * case. On success they publish a trimmed item list stamped with the device position from the
 * location source. Failures become an empty list plus a snackbar message from the error provider.
 * Actions that match no branch emit nothing.
 */
package app.drugstore3

import com.valdevio.dallalia.domain.usecase.drugstore.GetDrugStoreUseCase
import com.valdevio.dallalia.shared.model.address.Latitude
import com.valdevio.dallalia.shared.model.address.Longitude
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.hospital.PositionEntity
import app.config.ErrorMessageProvider
import app.config.LocationSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.nearby.Nearby.NearbyEvent
import app.nearby.Nearby.State
import app.nearby.NearbyRequest
import app.nearby.ViewAction
import app.nearby.ViewEffect

/**
 * Holds no state of its own, so each call works only from the State and action passed in and the
 * three collaborators.
 */
class DrugstoreEffectHandler(
    private val getDrugstores: GetDrugStoreUseCase,
    private val errorParser: ErrorMessageProvider,
    private val locationManager: LocationSource,
) {
    /**
     * Nothing runs until the returned flow is collected, and each collection runs the branch
     * again, including any use case call. The element type is a star projection, so collectors
     * must check the type of each value.
     */
    fun handleAction(
        state: State,
        action: ViewAction,
    ): Flow<*> =
        flow {
            when (action) {
                is ViewAction.OnClickFindButton -> {
                    emit(ViewEffect.NavigationEffect.OnNavigateToDeepLink(action.url))
                }

                is NearbyRequest.OnClickNearByDrugStore -> {
                    emit(NearbyEvent.OnNavigationToDetail(action.id))
                }

                is NearbyRequest.LocationUpdate -> {
                    val (currentLat, currentLng) =
                        state.toQueryMap()["lat"]?.toDoubleOrNull() to state.toQueryMap()["lng"]?.toDoubleOrNull()

                    // Nothing to do when the location is unchanged
                    if (action.lat.value == currentLat && action.lng.value == currentLng) return@flow

                    // The State is built fresh from the action's coordinates and bounds, so
                    // nothing from the old state is carried over.
                    emit(
                        State(
                            action.lat,
                            action.lng,
                            bounds = action.bounds,
                        ),
                    )
                    // Start comes after the State, so the collector sees the new coordinates
                    // before it reacts to Start.
                    emit(NearbyEvent.Start)
                }

                is NearbyRequest.Fetch -> {
                    // An empty query map skips the use case entirely and only clears the list.
                    if (action.queryMap.isEmpty()) {
                        emit(NearbyEvent.UpdateNearByItems(emptyList()))
                        return@flow
                    }

                    // Resume and FinishEffect are emitted before the use case call, so they reach
                    // the collector while the request is still pending.
                    emit(NearbyEvent.Resume)
                    emit(ViewEffect.NavigationEffect.FinishEffect)

                    val result = getDrugstores(action.queryMap)
                    // A result that is neither Success nor Error ends the flow with only the two
                    // effects above emitted.
                    when (result) {
                        is UiState.Success -> {
                            emit(ViewEffect.NavigationEffect.NavigateBackEffect) // Back
                            emit(
                                State(
                                    Latitude(
                                        action.queryMap["lat"]?.toDouble() ?: locationManager.latitude,
                                    ),
                                    Longitude(
                                        action.queryMap["lng"]?.toDouble() ?: locationManager.longitude,
                                    ),
                                    bounds =
                                        action.queryMap["bounds"] ?: "",
                                ),
                            )
                            // At most 5 items are kept. For example, with 8 results, indexes 0 to
                            // 4 remain and only index 4 gets isLast. Every item's current location is set to
                            // the device location (x is longitude, y is latitude), not to the
                            // item's own position.
                            val limitedItems = result.data.items.take(5)
                            // Only the items list of the copied result is kept, and the copy's
                            // other fields are dropped.
                            val items =
                                result.data.copy(
                                    items =
                                        limitedItems.mapIndexed { index, item ->
                                            item.copy(
                                                currentLocation =
                                                    PositionEntity.Response(
                                                        lng = locationManager.longitude,
                                                        lat = locationManager.latitude,
                                                    ),
                                                isLastItem = limitedItems.lastIndex == index,
                                            )
                                        },
                                ).items
                            emit(NearbyEvent.UpdateNearByItems(items))
                        }

                        is UiState.Error -> {
                            // The error path also navigates back first, then clears the list
                            // before showing the snackbar.
                            emit(ViewEffect.NavigationEffect.NavigateBackEffect) // Back
                            emit(NearbyEvent.UpdateNearByItems(emptyList()))
                            emit(
                                ViewEffect.NavigationEffect.ShowSnackBar(
                                    errorParser.getMessageFor(result.error),
                                ),
                            )
                        }

                        else -> {}
                    }
                }

                NearbyRequest.Initial -> {
                    // Unlike Fetch, this branch queries with the current State's own query map,
                    // and toQueryMap is called again at each use.
                    if (state.toQueryMap().isEmpty()) {
                        emit(NearbyEvent.UpdateNearByItems(emptyList()))
                        emit(NearbyEvent.Reset)
                        return@flow
                    }

                    // Unlike Fetch, no Resume, FinishEffect or NavigateBack is emitted around this
                    // call.
                    val result = getDrugstores.invoke(state.toQueryMap())
                    when (result) {
                        is UiState.Success -> {
                            emit(
                                State(
                                    Latitude(
                                        state.toQueryMap()["lat"]?.toDouble() ?: locationManager.latitude,
                                    ),
                                    Longitude(
                                        state.toQueryMap()["lng"]?.toDouble() ?: locationManager.longitude,
                                    ),
                                    bounds =
                                        state.toQueryMap()["bounds"] ?: "",
                                ),
                            )
                            // The same five-item cap, last-item marking and device-location
                            // stamping as in the Fetch success path apply here.
                            val limitedItems = result.data.items.take(5)
                            val items =
                                result.data.copy(
                                    items =
                                        limitedItems.mapIndexed { index, item ->
                                            item.copy(
                                                currentLocation =
                                                    PositionEntity.Response(
                                                        lng = locationManager.longitude,
                                                        lat = locationManager.latitude,
                                                    ),
                                                isLastItem = limitedItems.lastIndex == index,
                                            )
                                        },
                                ).items
                            emit(NearbyEvent.UpdateNearByItems(items))
                            // On success Reset follows the items, while on error below it comes
                            // before them.
                            emit(NearbyEvent.Reset)
                        }

                        is UiState.Error -> {
                            emit(NearbyEvent.Reset)
                            emit(NearbyEvent.UpdateNearByItems(emptyList()))
                            emit(
                                ViewEffect.NavigationEffect.ShowSnackBar(
                                    errorParser.getMessageFor(result.error),
                                ),
                            )
                        }

                        else -> {}
                    }
                }

                is ViewAction.ScreenEvent.NoopEvent -> {
                    // A NoopEvent action is answered with Retry and nothing else.
                    emit(NearbyEvent.Retry)
                }
                // Idle resets to a default State and an empty list without calling the use case.
                ViewAction.IdleAction -> {
                    emit(State())
                    emit(NearbyEvent.UpdateNearByItems(emptyList()))
                }

                else -> {}
            }
        }
}
