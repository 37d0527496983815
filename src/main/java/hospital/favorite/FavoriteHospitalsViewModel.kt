/*
 * Turns screen actions for a list of favorite hospitals into one stream of state updates and
 * one-time effects. Navigation actions each map to a single emitted effect. Entry and refresh both
 * run one shared fetch that pairs the last known address with the user's favorite hospitals,
 * writes that address's coordinates into each hospital, and emits list items or a snackbar error.
 * The two fetch paths differ only in which loading or refresh flags they emit before and after the
 * fetch. All output is typed as Any, so the collector must check each value's type.
 */
package hospital.favorite

import app.config.ErrorMessageProvider
import app.shared.datetime.ScheduleHelper
import com.valdevio.dallalia.domain.entity.hospital.HospitalEntity
import com.valdevio.dallalia.domain.entity.hospital.PositionEntity
import com.valdevio.dallalia.domain.usecase.address.GetAddressUseCase
import com.valdevio.dallalia.domain.usecase.hospital.GetHospitalFavoriteListUseCase
import com.valdevio.dallalia.domain.usecase.hospital.query.FavoriteHospitalQueryParams
import com.valdevio.dallalia.shared.model.address.AddressResult
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.location.LocationEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class FavoriteHospitalsViewModel(
    private val getHospitalFavoriteListUseCase: GetHospitalFavoriteListUseCase,
    private val getAddressUseCase: GetAddressUseCase,
    private val errorParser: ErrorMessageProvider,
) {
    /**
     * startAction runs before the combined flow first emits, and finishAction runs from
     * onCompletion, so it also runs when the flow fails or is cancelled. Combine emits nothing
     * until both the address flow and the favorites flow have each emitted once.
     */
    private suspend fun fetchFavoriteHospitals(
        flowCollector: FlowCollector<Any>,
        startAction: suspend () -> Unit,
        finishAction: suspend () -> Unit
    ) {
        // Favorites are fetched once when collection starts, so every new address emission is
        // paired again with that same favorites result.
        getAddressUseCase(LocationEntity.LocationType.LAST)
            .combine(flow { emit(getHospitalFavoriteListUseCase(FavoriteHospitalQueryParams(0, "me"))) }) { address, favorites ->
                address to favorites
            }
            .onStart { startAction.invoke() }
            .onCompletion { finishAction.invoke() }
            .collect { (address, favorites) ->
                val resultHospitals = when {
                    // Both casts are unchecked. Every hospital gets the same coordinates from the
                    // address, and only lat and lng of currentPosition change.
                    address is UiState.Success && favorites is UiState.Success -> {
                        val addressResult = address.data as AddressResult
                        val favoriteHospitals = favorites.data as ResultEntity<HospitalEntity.Response>
                        UiState.Success(
                            favoriteHospitals.items.mapIndexed { _, hospital ->
                                hospital.copy(
                                    currentPosition = hospital.currentPosition.copy(
                                        lng = addressResult.lng,
                                        lat = addressResult.lat
                                    )
                                )
                            }
                        )
                    }

                    // The address error is checked first, so if both sources fail, only the
                    // address error reaches the snackbar.
                    address is UiState.Error -> {
                        UiState.Error(address.error)
                    }

                    // Any other pairing, such as a loading state on either side, falls through to
                    // Empty, and Empty emits nothing below.
                    favorites is UiState.Error -> {
                        UiState.Error(favorites.error)
                    }

                    else -> UiState.Empty
                }

                // Each successful pairing replaces the whole list. Null fields fall back to empty
                // strings or lists, and a missing position falls back to DEFAULT_POSITION.
                if (resultHospitals is UiState.Success) {
                    val items = resultHospitals.data.map { hospital ->
                        HospitalContract.State.Item(
                            id = hospital.id,
                            serviceBadges = hospital.serviceBadges ?: listOf(),
                            title = hospital.title ?: "",
                            schedule = ScheduleHelper.describeSchedule(
                                list = hospital.schedules,
                                nextWeek = hospital.holiday
                            ),
                            mainDepartment = hospital.mainDepartment?.name ?: "",
                            address = hospital.address ?: "",
                            features = hospital.theme?.features ?: listOf(),
                            currentPosition = hospital.currentPosition,
                            hospitalPosition = hospital.position ?: DEFAULT_POSITION
                        )
                    }
                    flowCollector.emit(HospitalContract.Update.UpdateItems(items))
                }
                // An error does not clear the current items. It only emits a snackbar effect with
                // the parsed message.
                if (resultHospitals is UiState.Error) {
                    flowCollector.emit(
                        HospitalContract.Effect.ShowSnackBar(
                            errorParser.getMessageFor(resultHospitals.error)
                        )
                    )
                }
            }
    }

    /**
     * Returns a cold flow, so the action runs only when the caller collects it and runs again on
     * each new collection.
     */
    fun handleAction(action: Action2): Flow<Any> = flow {
        when (action) {
            is Action2.OnActivityResult -> {
                // If the detail screen reports the hospital is no longer bookmarked, every item
                // with that id is removed from the list passed in. If it is still bookmarked,
                // nothing is emitted.
                if (!action.isBookmark) {
                    emit(HospitalContract.Update.UpdateItems(action.items.filter { it.id != action.id }))
                }
            }

            Action2.OnClickBackButton -> {
                emit(HospitalContract.Effect.Finish)
            }

            Action2.OnClickFindHospital -> {
                emit(HospitalContract.Effect.NavigateToSearch)
            }

            is Action2.OnClickHospitalItem -> {
                emit(
                    HospitalContract.Effect.NavigateToHospitalDetail(
                        id = action.id,
                        title = action.title
                    )
                )
            }

            // On first entry the loading indicator shows, then hides on completion, and the
            // fetch-done flag is set after the loading flag is cleared.
            Action2.OnEntryScreen -> {
                fetchFavoriteHospitals(
                    flowCollector = this,
                    startAction = { emit(HospitalContract.Update.UpdateVisibleLoading(true)) },
                    finishAction = {
                        emit(HospitalContract.Update.UpdateVisibleLoading(false))
                        emit(HospitalContract.Update.UpdateFetchState(true))
                    }
                )
            }

            // A refresh toggles only the refresh indicator and leaves the fetch-done flag
            // unchanged.
            Action2.Refresh -> {
                fetchFavoriteHospitals(
                    flowCollector = this,
                    startAction = { emit(HospitalContract.Update.UpdateRefreshState(true)) },
                    finishAction = { emit(HospitalContract.Update.UpdateRefreshState(false)) }
                )
            }
        }
    }

    companion object {
        /**
         * Used as the hospital position when the response has none.
         */
        private val DEFAULT_POSITION = PositionEntity.Response(lat = 37.497999, lng = 127.02763)
    }
}
