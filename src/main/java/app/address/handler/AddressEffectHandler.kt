/*
 * Turns address-screen actions into a flow of AddressIntent values by running the address
 * use-cases and converting their UiState results into list updates and one-off effects.
 * handleAction is the public entry point. For loading, delete and save it calls a private
 * FlowCollector extension that chains use-case flows and passes the resulting item list to
 * onSuccess or the error to onError. Both callbacks emit into that same collector, so their
 * intents appear in the flow handleAction returns. Each chained operation emits CloseAddress
 * before collecting and DismissAddress on completion, bracketing the list or snackbar intents.
 */
package app.address.handler

import address.state.AddressIntent
import addressinput.AddressAction
import app.config.ErrorMessageProvider
import util.mapSuccess
import com.valdevio.dallalia.domain.usecase.address.DeleteAddressUseCase
import com.valdevio.dallalia.domain.usecase.address.GetAddressesUseCase
import com.valdevio.dallalia.domain.usecase.address.GetLocalAddressUseCase
import com.valdevio.dallalia.domain.usecase.address.PutAddressUseCase
import com.valdevio.dallalia.domain.usecase.address.UpdateHomeAddressUseCase
import com.valdevio.dallalia.shared.model.address.AddressEntity
import com.valdevio.dallalia.shared.model.address.AddressResult
import com.valdevio.dallalia.shared.model.address.AddressesEntity
import com.valdevio.dallalia.shared.model.address.mapToSaveAddress
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.hospital.PositionEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

/** Handles [AddressAction] intents and coordinates all address use-cases. */
class AddressEffectHandler(
    private val getLocalAddressUseCase: GetLocalAddressUseCase,
    private val getAddressesUseCase: GetAddressesUseCase,
    private val putAddressUseCase: PutAddressUseCase,
    private val deleteAddressUseCase: DeleteAddressUseCase,
    private val updateHomeAddressUseCase: UpdateHomeAddressUseCase,
    private val networkErrorParser: ErrorMessageProvider,
) {

    /**
     * 1. Delete address
     * 2. Fetch addresses
     */
    private suspend fun FlowCollector<AddressIntent>.fetchAddressById(
        id: String,
        onSuccess: suspend (List<AddressesEntity.Response.Item>) -> Unit,
        onError: suspend (Throwable) -> Unit,
    ) {
        // Runs the delete use-case for the given id, then fetches the address list again through
        // mapSuccess, so onSuccess receives the list as it stands after the deletion.
        deleteAddressUseCase.invoke(id)
            .onStart {
                // Emitted before the delete flow is collected, so CloseAddress comes ahead of the
                // confirmation snackbar and any list update.
                emit(AddressIntent.AddressEffect.CloseAddress)
            }
            .onCompletion { emit(AddressIntent.AddressEffect.DismissAddress) }
            .onEach { response ->
                when (response) {
                    is UiState.Success -> emit(AddressIntent.AddressEffect.ShowSnackBar("삭제가 완료되었습니다."))
                    else -> {}
                }
            }
            .mapSuccess { getAddressesUseCase.invoke() }
            .collect { response ->
                when (response) {
                    is UiState.Success -> {
                        // Only the items reach onSuccess. States that are neither Success nor
                        // Error, such as Loading, are ignored, so the caller hears nothing until
                        // one of those two arrives.
                        val items = response.data.items
                        onSuccess(items)
                    }

                    is UiState.Error -> onError(response.error)
                    else -> {}
                }
            }
    }

    /**
     * Loads the server list together with the locally chosen address, and marks which item is
     * selected before handing the list on.
     */
    private suspend fun FlowCollector<AddressIntent>.fetchAddresses(
        onSuccess: suspend (List<AddressesEntity.Response.Item>) -> Unit,
        onError: suspend (Throwable) -> Unit,
    ) {
        // combine pairs the latest value of each source once both have emitted, and emits again on
        // every later change, so the collect block can run several times, e.g. once with Loading
        // and again with Success. The catch below handles exceptions from either use-case flow and
        // shows them as a snackbar; exceptions thrown inside collect are not caught by it.
        getAddressesUseCase
            .invoke()
            .combine(getLocalAddressUseCase.invoke()) { addresses, local -> addresses to local }
            .catch { emit(AddressIntent.AddressEffect.ShowSnackBar(networkErrorParser.getMessageFor(it))) }
            .onStart { emit(AddressIntent.AddressEffect.CloseAddress) }
            .onCompletion { emit(AddressIntent.AddressEffect.DismissAddress) }
            .collect { (addresses, local) ->
                when {
                    // The list is published only when both sides succeeded. If both failed, the
                    // server error wins because it is checked first, and onError is called once.
                    addresses is UiState.Success && local is UiState.Success -> {
                        val items = addresses.data.items
                        val localResult = local.data

                        onSuccess(markLocalSelection(items, localResult))
                    }

                    addresses is UiState.Error -> onError(addresses.error)
                    local is UiState.Error -> onError(local.error)
                    else -> {}
                }
            }
    }

    /**
     * Derives isDefault for every item from the locally stored choice rather than from the server
     * flag. Example: items a(isDefault=true) and b(false) with local id "b" become a(false),
     * b(true); with local id "location" both become false; a result that is not
     * AddressResult.Local returns the list unchanged.
     */
    private fun markLocalSelection(
        items: List<AddressesEntity.Response.Item>,
        localResult: AddressResult,
    ): List<AddressesEntity.Response.Item> {
        return when {
            // The current location is in use, so no saved address is marked as selected
            localResult is AddressResult.Local && localResult.id == "location" ->
                items.map { it.copy(isDefault = false) }

            // A local id that matches no item leaves every item with isDefault=false.
            localResult is AddressResult.Local ->
                items.map { it.copy(isDefault = it.id == localResult.id) }

            else -> items
        }
    }

    /**
     * 1. 주소 수정
     * 2. 수정한 주소를 홈 주소로 업데이트
     * 3. 홈 주소 업데이트된 것 확인하고 주소 리스트 업데이트
     */
    private suspend fun FlowCollector<AddressIntent>.saveAddressFlow(
        address: AddressesEntity.Response.Item,
        request: AddressesEntity.Request,
        addressEntity: AddressEntity,
        positionEntity: PositionEntity.Response,
        onSuccess: suspend (List<AddressesEntity.Response.Item>) -> Unit,
        onError: suspend (Throwable) -> Unit,
    ) {
        // The steps run in sequence through mapSuccess: the put for this address id, then the
        // home-address update, then a fresh list fetch, which is combined with the local selection
        // as in fetchAddresses. There is no catch here, so a thrown exception leaves
        // handleAction's flow.
        putAddressUseCase.invokeFlow(
            addressId = address.id,
            request = request,
        )
            .mapSuccess {
                // The home address is built from the existing item with only address and position
                // replaced, so its id, name and type carry over.
                updateHomeAddressUseCase.invoke(
                    address.copy(
                        address = addressEntity,
                        position = positionEntity
                    ).mapToSaveAddress()
                )
            }
            .mapSuccess { getAddressesUseCase.invoke() }
            .combine(getLocalAddressUseCase.invoke()) { addresses, local -> addresses to local }
            .onStart { emit(AddressIntent.AddressEffect.CloseAddress) }
            .onCompletion { emit(AddressIntent.AddressEffect.DismissAddress) }
            .collect { (addresses, local) ->
                when {
                    addresses is UiState.Success && local is UiState.Success -> {
                        val items = addresses.data.items
                        val localResult = local.data

                        onSuccess(markLocalSelection(items, localResult))
                    }

                    addresses is UiState.Error -> onError(addresses.error)

                    local is UiState.Error -> onError(local.error)

                    else -> {}
                }
            }
    }

    /**
     * Returns a cold flow: nothing runs until it is collected, and each collection repeats the
     * use-case calls. current is the list state passed at call time, and only the ModifyItem
     * branch reads it.
     */
    fun handleAction(
        current: AddressIntent.AddressListState,
        action: AddressAction,
    ) = flow {
        when (action) {
            AddressAction.Idle -> {
                fetchAddresses(
                    onSuccess = { emit(AddressIntent.ListIntent.UpdateAddresses(it)) },
                    onError = { emit(AddressIntent.AddressEffect.ShowSnackBar(networkErrorParser.getMessageFor(it))) }
                )
            }

            is AddressAction.OnClickModifyItem -> {
                // Navigation only; no use-case runs here, and the edit itself arrives later as
                // ModifyItem.
                emit(
                    AddressIntent.AddressEffect.NaviToFindAddress(
                        addressId = action.addressId
                    )
                )
            }

            is AddressAction.OnClickDeleteItem -> {
                // Only asks for confirmation; the deletion runs on OnClickDeleteConfirmButton
                // carrying the same addressId.
                emit(
                    AddressIntent.AddressEffect.ShowDialog(
                        "지정된 주소를 삭제하시겠습니까?",
                        addressId = action.addressId
                    )
                )
            }

            is AddressAction.OnClickDeleteConfirmButton -> {
                // Each success emits RetryAddress before the list. A non-empty list replaces the
                // items, while an empty list emits RefreshAddress instead.
                fetchAddressById(
                    id = action.addressId,
                    onSuccess = {
                        emit(AddressIntent.AddressEffect.RetryAddress)
                        if (it.isNotEmpty()) {
                            emit(AddressIntent.ListIntent.UpdateAddresses(it))
                        } else {
                            // 빈 목록이면 새로고침
                            emit(AddressIntent.AddressEffect.RefreshAddress)
                        }
                    },
                    onError = { emit(AddressIntent.AddressEffect.ShowSnackBar(networkErrorParser.getMessageFor(it))) }
                )
            }

            is AddressAction.ModifyItem -> {
                // Only the first HOME item is edited, whichever item was clicked; with no HOME
                // item the flow completes without emitting anything.
                val item = current.items.firstOrNull {
                    it.type == AddressesEntity.Response.Item.AddressType.HOME
                } ?: return@flow

                // The request keeps the item's existing type and name and takes the new address
                // and position from the action.
                val request = AddressesEntity.Request(
                    addressType = item.type,
                    addressName = item.name,
                    address = action.address,
                    position = action.position
                )

                // On success the list update is emitted before RetryAddress, the reverse of the
                // delete branch's order.
                saveAddressFlow(
                    address = item,
                    request = request,
                    addressEntity = action.address,
                    positionEntity = action.position,
                    onSuccess = {
                        emit(AddressIntent.ListIntent.UpdateAddresses(it))
                        emit(AddressIntent.AddressEffect.RetryAddress)
                    },
                    onError = { emit(AddressIntent.AddressEffect.ShowSnackBar(networkErrorParser.getMessageFor(it))) }
                )
            }

            AddressAction.Reset -> {
                // Reset only signals a refresh and calls no use-case itself.
                emit(AddressIntent.AddressEffect.RefreshAddress)
            }
        }
    }
}
