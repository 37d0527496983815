/*
 * Turns each user action on the address management screen, together with a snapshot of the screen
 * state, into a cold stream that mixes state updates (FetchAction) and one-off effects
 * (SideEffect) such as navigation, snackbars and closing the screen. Simple clicks map straight to
 * effects. Selecting an address runs the update-current-address use case, then the save use case,
 * and closes the screen on success. Init and the two refresh actions fetch the address list, work
 * out which address is the default, and rebuild the displayed list through the list builder.
 * Network paths wrap their work in loading on and loading off, and show fetch or save errors as
 * snackbar messages.
 */
package com.valdevio.dallalia.feature.user.address.management

import com.valdevio.dallalia.domain.usecase.address.GetAddressesUseCase
import com.valdevio.dallalia.domain.usecase.address.GetLocalAddressUseCase
import com.valdevio.dallalia.domain.usecase.address.SaveCurrentAddressUseCase
import com.valdevio.dallalia.domain.usecase.address.UpdateCurrentAddressUseCase
import com.valdevio.dallalia.shared.model.address.AddressesEntity
import com.valdevio.dallalia.shared.model.address.SaveAddressEntity
import com.valdevio.dallalia.shared.model.address.mapToSaveAddress
import com.valdevio.dallalia.shared.model.base.UiState
import app.config.ErrorMessageProvider
import app.config.LocationSource
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import util.mapSuccess

/**
 * The processor holds no mutable state of its own. Everything it knows about the screen arrives
 * through the state argument of each process call. The use cases, error-message provider, list
 * builder and location source are called only inside the flows that process returns.
 */
internal class AddressManagementProcessor(
    private val getLocalAddressUseCase: GetLocalAddressUseCase,
    private val getAddressesUseCase: GetAddressesUseCase,
    private val updateCurrentAddressUseCase: UpdateCurrentAddressUseCase,
    private val saveCurrentAddressUseCase: SaveCurrentAddressUseCase,
    private val networkErrorParser: ErrorMessageProvider,
    private val stateHandler: AddressListBuilder,
    private val locationManager: LocationSource
) {
    /**
     * Nothing runs until the returned flow is collected, and the state parameter is a fixed
     * snapshot. Checks such as isDefault or defaultAddressId therefore see the state at dispatch
     * time, not values this same flow emits later. The flow is typed Any because it carries both
     * FetchAction and SideEffect values.
     */
    fun process(
        state: AddressManagementMutate.State,
        action: AddressManagementAction
    ) =
        flow<Any> {

            when (action) {

                // Both back actions share one path. PostEventBus, when needed, is emitted ahead of
                // Finish. Within this class only AddressRegistered emits FetchNeedRefresh(true).
                AddressManagementAction.ClickBack,
                AddressManagementAction.BackPressed -> {
                    if (state.isNeedRefresh) {
                        emit(AddressManagementMutate.SideEffect.PostEventBus)
                    }
                    emit(AddressManagementMutate.SideEffect.Finish)
                }

                // The three navigation clicks map one-to-one to side effects and touch neither the
                // state nor any use case.
                AddressManagementAction.ClickEdit -> {
                    emit(AddressManagementMutate.SideEffect.NaviToAddressEdit)
                }

                AddressManagementAction.ClickRegisterHomeAddress -> {
                    emit(AddressManagementMutate.SideEffect.NaviToAddHomeAddress)
                }

                AddressManagementAction.ClickRegisterOtherAddress -> {
                    emit(AddressManagementMutate.SideEffect.NaviToAddOtherAddress)
                }

                // Only the first Home entry is considered; with no Home entry in the list, the
                // flow completes without emitting anything.
                AddressManagementAction.ClickHomeAddress -> {
                    val item =
                        state.addresses.filterIsInstance<AddressManagementMutate.State.Address.Home>()
                            .firstOrNull() ?: return@flow

                    // Picking the address that is already the default skips both use cases and
                    // just closes the screen.
                    if (item.isDefault) {
                        emit(AddressManagementMutate.SideEffect.Finish)
                        return@flow
                    }

                    // Inside onStart and catch, the implicit receiver is the use-case flow's own
                    // collector, so these blocks use this@flow to send loading values to the
                    // processor's output rather than to that inner stream.
                    updateCurrentAddressUseCase(item.id)
                        .onStart {
                            this@flow.emit(
                                AddressManagementMutate.FetchAction.FetchLoading(
                                    true
                                )
                            )
                        }
                        // The update is done (or failed): the loading dialog goes.
                        .onCompletion { this@flow.emit(AddressManagementMutate.FetchAction.FetchLoading(false)) }
                        .catch {
                            // This catch sits before mapSuccess, so it handles exceptions from the
                            // update flow only: loading is turned off and no snackbar or Finish
                            // follows.
                            this@flow.emit(
                                AddressManagementMutate.FetchAction.FetchLoading(
                                    false
                                )
                            )
                        }
                        .mapSuccess {
                            // The block passes mapSuccess a save request built from the chosen
                            // Home entry, which carries its name, stored coordinates and the HOME
                            // type; the results reaching collect are then checked as UiState.
                            saveCurrentAddressUseCase(buildSaveRequest(item))
                        }
                        .collect { result ->
                            if (result is UiState.Success) {
                                // On success the event is posted before Finish, the same order as
                                // on the back path.
                                emit(AddressManagementMutate.SideEffect.PostEventBus)
                                emit(AddressManagementMutate.SideEffect.Finish)
                            }
                            // An error keeps the screen open and shows the message
                            // networkErrorParser derives from the error.
                            if (result is UiState.Error) {
                                val message =
                                    networkErrorParser.getMessageFor(result.error)
                                emit(AddressManagementMutate.SideEffect.ShowSnackBar(message = message))
                            }
                        }
                }

                is AddressManagementAction.ClickOtherAddress -> {
                    // Other entries are matched by the id carried in the action, since several may
                    // exist; an id missing from the state ends the flow with no emissions.
                    val item =
                        state.addresses.filterIsInstance<AddressManagementMutate.State.Address.Other>()
                            .firstOrNull { it.id == action.id }
                            ?: return@flow

                    // Same rule as for Home: an already-default choice only closes the screen.
                    if (item.isDefault) {
                        emit(AddressManagementMutate.SideEffect.Finish)
                        return@flow
                    }

                    // From here the path mirrors the Home one; only the OTHER type set by
                    // buildSaveRequest differs.
                    updateCurrentAddressUseCase(item.id)
                        .onStart {
                            this@flow.emit(
                                AddressManagementMutate.FetchAction.FetchLoading(
                                    true
                                )
                            )
                        }
                        // The update is done (or failed): the loading dialog goes.
                        .onCompletion { this@flow.emit(AddressManagementMutate.FetchAction.FetchLoading(false)) }
                        .catch {
                            this@flow.emit(
                                AddressManagementMutate.FetchAction.FetchLoading(
                                    false
                                )
                            )
                        }
                        .mapSuccess {
                            saveCurrentAddressUseCase(buildSaveRequest(item))
                        }
                        .collect { result ->
                            if (result is UiState.Success) {
                                emit(AddressManagementMutate.SideEffect.PostEventBus)
                                emit(AddressManagementMutate.SideEffect.Finish)
                            }
                            if (result is UiState.Error) {
                                val message =
                                    networkErrorParser.getMessageFor(result.error)
                                emit(AddressManagementMutate.SideEffect.ShowSnackBar(message = message))
                            }
                        }
                }

                AddressManagementAction.ClickCurrentLocation -> {
                    // With location enabled the screen is asked to request permission; otherwise
                    // it is asked to check the location settings.
                    if (locationManager.isEnabled()) {
                        emit(AddressManagementMutate.SideEffect.RequestLocationPermission)
                    } else {
                        emit(AddressManagementMutate.SideEffect.CheckLocationSettings)
                    }
                }

                // Init loads the server list and the locally stored current address together.
                AddressManagementAction.Init -> {
                    // combine waits until both flows have emitted once, then emits a new pair
                    // whenever either flow emits, so the list below can be rebuilt more than once.
                    combine(getAddressesUseCase(), getLocalAddressUseCase()) { response, local ->
                        response to local
                    }
                        .onStart {
                            this@flow.emit(
                                AddressManagementMutate.FetchAction.FetchLoading(
                                    true
                                )
                            )
                        }
                        // The list is in (or the fetch failed): the loading dialog goes.
                        .onCompletion { this@flow.emit(AddressManagementMutate.FetchAction.FetchLoading(false)) }
                        .catch {
                            this@flow.emit(
                                AddressManagementMutate.FetchAction.FetchLoading(
                                    false
                                )
                            )
                        }
                        .collect { (response, local) ->

                            if (response is UiState.Success && local is UiState.Success) {
                                // The locally stored id wins; only when it is empty does the
                                // server's isDefault flag decide. Example: local id "" with items
                                // A (isDefault false) and B (isDefault true) gives B's id; with no
                                // flagged item, the result is "".
                                val defaultId =
                                    local.data.id.ifEmpty {
                                        response.data.items.firstOrNull { it.isDefault }?.id
                                            ?: ""
                                    }

                                emit(
                                    AddressManagementMutate.FetchAction.FetchDefaultAddressId(
                                        defaultId
                                    )
                                )

                                // The list is built with the same id just emitted, so the entries'
                                // default marking and the stored id agree.
                                val addresses = stateHandler.buildAddressStates(
                                    addresses = response.data.items,
                                    defaultAddressId = defaultId
                                )
                                emit(AddressManagementMutate.FetchAction.FetchAddresses(addresses))

                                // The edit button shows only when the built list holds at least
                                // one Home or Other entry.
                                emit(
                                    AddressManagementMutate.FetchAction.FetchEditButtonVisible(
                                        addresses.any { it is AddressManagementMutate.State.Address.Home || it is AddressManagementMutate.State.Address.Other }
                                    )
                                )
                            }

                            // Only a failed server fetch is reported. An error from the local
                            // address use case, even when paired with a successful fetch, emits
                            // nothing at all.
                            if (response is UiState.Error) {
                                val message =
                                    networkErrorParser.getMessageFor(response.error)
                                emit(AddressManagementMutate.SideEffect.ShowSnackBar(message = message))
                            }
                        }
                }

                // Unlike the Home and Other paths, an already-selected location still posts the
                // event before finishing.
                AddressManagementAction.LocationPermissionGranted,
                AddressManagementAction.DefaultAddressSelectedAction -> {
                    // The current location is already the selected address
                    if (state.defaultAddressId == "location") {
                        emit(AddressManagementMutate.SideEffect.PostEventBus)
                        emit(AddressManagementMutate.SideEffect.Finish)
                        return@flow
                    }

                    // Without a CurrentLocation entry in the list, the flow ends silently.
                    val item =
                        state.addresses.firstOrNull { it is AddressManagementMutate.State.Address.CurrentLocation }
                            ?: return@flow

                    // The update is called with null rather than an entry id. The save request is
                    // built later inside mapSuccess, so the coordinates are read from
                    // locationManager at that moment.
                    updateCurrentAddressUseCase(null)
                        .onStart {
                            this@flow.emit(
                                AddressManagementMutate.FetchAction.FetchLoading(
                                    true
                                )
                            )
                        }
                        // The update is done (or failed): the loading dialog goes.
                        .onCompletion { this@flow.emit(AddressManagementMutate.FetchAction.FetchLoading(false)) }
                        .catch {
                            this@flow.emit(
                                AddressManagementMutate.FetchAction.FetchLoading(
                                    false
                                )
                            )
                        }
                        .mapSuccess {
                            // For the location entry, buildSaveRequest sends an empty title, the
                            // LOCATION type and locationManager's live coordinates.
                            saveCurrentAddressUseCase(buildSaveRequest(item))
                        }
                        .collect { result ->
                            if (result is UiState.Success) {
                                emit(AddressManagementMutate.SideEffect.PostEventBus)
                                emit(AddressManagementMutate.SideEffect.Finish)
                            }
                            if (result is UiState.Error) {
                                val message =
                                    networkErrorParser.getMessageFor(result.error)
                                emit(AddressManagementMutate.SideEffect.ShowSnackBar(message = message))
                            }
                        }
                }

                // Unlike Init, this keeps the default id already held in state
                // instead of recomputing it from the response.
                AddressManagementAction.AddressUpdated -> {
                    // Only the server list is fetched here; the local address use case is not
                    // called.
                    getAddressesUseCase()
                        .onStart {
                            this@flow.emit(
                                AddressManagementMutate.FetchAction.FetchLoading(
                                    true
                                )
                            )
                        }
                        // The list is in (or the fetch failed): the loading dialog goes.
                        .onCompletion { this@flow.emit(AddressManagementMutate.FetchAction.FetchLoading(false)) }
                        .catch {
                            this@flow.emit(
                                AddressManagementMutate.FetchAction.FetchLoading(
                                    false
                                )
                            )
                        }
                        .collect { result ->
                            if (result is UiState.Success) {
                                val addresses = stateHandler.buildAddressStates(
                                    addresses = result.data.items,
                                    defaultAddressId = state.defaultAddressId
                                )
                                emit(AddressManagementMutate.FetchAction.FetchAddresses(addresses))

                                // Same edit-button rule as Init, applied to the refreshed list.
                                emit(
                                    AddressManagementMutate.FetchAction.FetchEditButtonVisible(
                                        addresses.any { it is AddressManagementMutate.State.Address.Home || it is AddressManagementMutate.State.Address.Other }
                                    )
                                )
                            }
                            // A failed refresh leaves the current list in place and shows a
                            // snackbar; onCompletion clears loading.
                            if (result is UiState.Error) {
                                val message =
                                    networkErrorParser.getMessageFor(result.error)
                                emit(AddressManagementMutate.SideEffect.ShowSnackBar(message = message))
                            }
                        }
                }

                // The refreshed list must contain an item flagged isDefault, because first throws
                // NoSuchElementException when none is. Unlike Init, the local address plays no
                // part in choosing the default.
                AddressManagementAction.AddressRegistered -> {
                    getAddressesUseCase()
                        .onStart {
                            this@flow.emit(
                                AddressManagementMutate.FetchAction.FetchLoading(
                                    true
                                )
                            )
                        }
                        .onCompletion { this@flow.emit(AddressManagementMutate.FetchAction.FetchLoading(false)) }
                        .catch {
                            this@flow.emit(
                                AddressManagementMutate.FetchAction.FetchLoading(
                                    false
                                )
                            )
                        }
                        .mapSuccess { response ->
                            val defaultItem = response.items.first { it.isDefault }

                            // The block emits the new default id, rebuilds the list with it and
                            // updates the edit-button flag, all before starting the save.
                            emit(
                                AddressManagementMutate.FetchAction.FetchDefaultAddressId(
                                    defaultItem.id
                                )
                            )

                            val addresses = stateHandler.buildAddressStates(
                                addresses = response.items,
                                defaultAddressId = defaultItem.id
                            )
                            emit(AddressManagementMutate.FetchAction.FetchAddresses(addresses))

                            emit(
                                AddressManagementMutate.FetchAction.FetchEditButtonVisible(
                                    addresses.any { it is AddressManagementMutate.State.Address.Home || it is AddressManagementMutate.State.Address.Other }
                                )
                            )

                            // mapToSaveAddress builds the request from the server item itself, so
                            // buildSaveRequest and locationManager are not involved.
                            saveCurrentAddressUseCase(defaultItem.mapToSaveAddress())
                        }
                        .catch {
                            // This second catch sits after mapSuccess, so it also covers
                            // exceptions from the block above and from the save call, which the
                            // first catch cannot see.
                            this@flow.emit(
                                AddressManagementMutate.FetchAction.FetchLoading(
                                    false
                                )
                            )
                        }
                        .collect { result ->
                            if (result is UiState.Success) {
                                // A successful save does not close the screen. It only emits
                                // FetchNeedRefresh(true); the back path posts the event on exit
                                // only when state.isNeedRefresh is true.
                                emit(AddressManagementMutate.FetchAction.FetchNeedRefresh(true))
                            }
                            if (result is UiState.Error) {
                                val message =
                                    networkErrorParser.getMessageFor(result.error)
                                emit(AddressManagementMutate.SideEffect.ShowSnackBar(message = message))
                            }
                        }
                }
            }
        }

    /**
     * Maps the three selectable entry kinds to a save request. Home and Other copy the entry's
     * name and stored coordinates; CurrentLocation uses an empty title and locationManager's
     * current coordinates; any other Address subtype throws IllegalArgumentException. Each caller
     * in process passes one of the three handled kinds, so those calls never reach the throwing
     * branch.
     */
    private fun buildSaveRequest(address: AddressManagementMutate.State.Address): SaveAddressEntity.Request =
        when (address) {
            is AddressManagementMutate.State.Address.CurrentLocation -> SaveAddressEntity.Request(
                id = address.id,
                title = "",
                type = AddressesEntity.Response.Item.AddressType.LOCATION,
                lat = locationManager.latitude,
                lng = locationManager.longitude
            )
            is AddressManagementMutate.State.Address.Home -> SaveAddressEntity.Request(
                id = address.id,
                title = address.name,
                type = AddressesEntity.Response.Item.AddressType.HOME,
                lat = address.latitude,
                lng = address.longitude
            )
            is AddressManagementMutate.State.Address.Other -> SaveAddressEntity.Request(
                id = address.id,
                title = address.name,
                type = AddressesEntity.Response.Item.AddressType.OTHER,
                lat = address.latitude,
                lng = address.longitude
            )
            else -> throw IllegalArgumentException()
        }
}
