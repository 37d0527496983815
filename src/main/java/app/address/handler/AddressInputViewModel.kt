/*
 * Turns address-input actions into a flow of new screen states and one-off effects, using the
 * current state passed in and the address fields stored in the SavedStateHandle. processAction is
 * the only entry point. Edits to the detail or nickname emit a copied state. A submission geocodes
 * the stored road address and emits a rebuilt state. InputRejected saves the address through
 * modifyAddress, updateAddress or saveAddress, chosen by the payload's state, and turns the
 * returned UiState into BackInput plus either a snackbar or UpdateMainAddress. The flow's element
 * type is Any, so collectors must tell state values apart from effect values.
 */
package app.address.handler

import address.state.InputAddressAction.InputAddressEffect
import address.state.InputAddressAction.State as InputAddressState
import addressinput.InputAction
import analytics.AnalyticsManager
import androidx.lifecycle.SavedStateHandle
import app.config.ErrorMessageProvider
import com.valdevio.dallalia.domain.usecase.address.GetAddressGeoCodeUseCase
import com.valdevio.dallalia.domain.usecase.address.PostAddressUseCase
import com.valdevio.dallalia.domain.usecase.address.PutAddressUseCase
import com.valdevio.dallalia.domain.usecase.user.PutUserUseCase
import com.valdevio.dallalia.feature.user.navigation.payload.InputAddressPayload
import com.valdevio.dallalia.feature.user.navigation.payload.InputAddressResult
import com.valdevio.dallalia.shared.exception.NoSuchPositionException
import com.valdevio.dallalia.shared.model.address.AddressEntity
import com.valdevio.dallalia.shared.model.address.AddressesEntity
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.hospital.PositionEntity
import com.valdevio.dallalia.shared.model.user.UserInfoEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AddressInputViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val analyticsManager: AnalyticsManager,
    private val getAddressGeoCodeUseCase: GetAddressGeoCodeUseCase,
    private val putUserUseCase: PutUserUseCase,
    private val putAddressUseCase: PutAddressUseCase,
    private val postAddressUseCase: PostAddressUseCase,
    private val networkErrorParser: ErrorMessageProvider
) {

    companion object

    /**
     * Reads the payload under the "type" key and falls back to a default-constructed payload when
     * the key is absent, so callers never see null.
     */
    private fun readPayload(): InputAddressPayload {
        return savedStateHandle["type"] ?: InputAddressPayload()
    }

    /**
     * Like the other field readers, this falls back to an empty string when the key is missing, so
     * a rebuilt state always has non-null address fields.
     */
    private fun readBCode(): String {
        return savedStateHandle["b_code"] ?: ""
    }

    private fun readFullRoadAddress(): String {
        return savedStateHandle["full_road_address"] ?: ""
    }

    private fun readJiBunAddress(): String {
        return savedStateHandle["ji_bun_address"] ?: ""
    }

    private fun readZipCode(): String {
        return savedStateHandle["zip_code"] ?: ""
    }

    /**
     * The returned flow is cold: no use case or analytics call runs until it is collected, and
     * each new collection runs them again.
     */
    fun processAction(
        action: InputAction,
        state: InputAddressState
    ): Flow<Any> = flow {
        when (action) {
            InputAction.InputRejected -> {
                // ResetInput is emitted before any network work, so the UI resets its input before
                // the save result is known.
                emit(InputAddressEffect.ResetInput)

                // Picks the save operation from the payload's state. FAMILY_MANAGE_MODIFY makes no
                // network call and returns a Success, so it still reaches BackInput and
                // UpdateMainAddress.
                when (val result = when (state.addressPayload.state) {
                    InputAddressPayload.InputAddressState.MODIFY -> modifyAddress(state)
                    InputAddressPayload.InputAddressState.UPDATE -> updateAddress(state, state.addressPayload.addressId)
                    InputAddressPayload.InputAddressState.CREATE_HOME -> saveAddress(state, AddressesEntity.Response.Item.AddressType.HOME)
                    InputAddressPayload.InputAddressState.CREATE_OTHER -> saveAddress(state, AddressesEntity.Response.Item.AddressType.OTHER)
                    InputAddressPayload.InputAddressState.FAMILY_MANAGE_MODIFY -> UiState.Success("by_pass")
                }) {
                    // Empty and Loading emit nothing more, so after ResetInput there is neither
                    // BackInput nor a snackbar.
                    UiState.Empty -> {}
                    is UiState.Error -> {
                        // BackInput is emitted before the snackbar, so the screen steps back first
                        // and then shows the parsed error text.
                        emit(InputAddressEffect.BackInput)
                        emit(
                            InputAddressEffect.ShowSnackBar(
                                networkErrorParser.getMessageFor(result.error)
                            )
                        )
                    }
                    UiState.Loading -> {}
                    is UiState.Success -> {
                        emit(InputAddressEffect.BackInput)

                        // The result is built from the state passed in, not re-read from the
                        // SavedStateHandle, so any detail and nickname edited on screen are
                        // carried out with it.
                        emit(
                            InputAddressEffect.UpdateMainAddress(
                                InputAddressResult(
                                    state.addressPayload,
                                    state.zipCode,
                                    state.fullRoadAddress,
                                    state.jibunAddress,
                                    state.bCode
                                ),
                                state.detail,
                                state.nickName,
                                state.position
                            )
                        )
                    }
                }
            }
            is InputAction.InputDetail -> {
                // Emits a full state copy rather than an effect, so the collector replaces its
                // state with this value.
                emit(state.copy(detail = action.value))
            }
            InputAction.InputSubmitted -> {
                emit(InputAddressEffect.ResetInput)
                // CREATE_HOME logs one label, and every other payload state logs a second label.
                val eventLabel = when(state.addressPayload.state) {
                    InputAddressPayload.InputAddressState.CREATE_HOME -> "상세주소 입력(우리집)"
                    else -> "상세주소 입력(그 외)"
                }
                analyticsManager.logEvent(AnalyticsManager.AnalyticsEvent.of(eventLabel))
                // The callbacks are suspend lambdas running in this flow's coroutine, which lets
                // them call emit directly.
                handleGeocode(
                    onSuccess = {
                        emit(
                            InputAddressState(
                                addressPayload = readPayload(),
                                zipCode = readZipCode(),
                                fullRoadAddress = readFullRoadAddress(),
                                jibunAddress = readJiBunAddress(),
                                bCode = readBCode(),
                                position = it
                            )
                        )

                        emit(InputAddressEffect.BackInput)
                    },
                    onNoPosition = {
                        emit(InputAddressEffect.BackInput)
                        emit(InputAddressEffect.CancelInput)
                    },
                    onError = { errorMessage ->
                        emit(InputAddressEffect.BackInput)
                        emit(InputAddressEffect.ShowSnackBar(errorMessage))
                    }
                )
            }
            is InputAction.InputNickName -> {
                emit(state.copy(nickName = action.value))
            }
            InputAction.InputCleared -> {
                emit(InputAddressEffect.FinishInput)
            }
        }
    }

    /**
     * Geocodes the road address stored in the SavedStateHandle and sends the result to one of
     * three callbacks. A NoSuchPositionException is kept apart from other errors, and only other
     * errors are turned into a message. Loading and Empty call no callback, so a submission that
     * gets either result emits only ResetInput.
     */
    private suspend fun handleGeocode(
        onSuccess: suspend (PositionEntity.Response) -> Unit,
        onNoPosition: suspend () -> Unit,
        onError: suspend (String) -> Unit
    ) {
        when (val result = getAddressGeoCodeUseCase(readFullRoadAddress())) {
            is UiState.Success -> onSuccess(result.data)
            is UiState.Error -> {
                when (result.error) {
                    is NoSuchPositionException -> onNoPosition.invoke()
                    else -> onError(networkErrorParser.getMessageFor(result.error))
                }
            }
            else -> {
                // Nothing to do
            }
        }
    }

    /**
     * Updates only the user record, and sends the state's position as it is, with no geocoding
     * step.
     */
    private suspend fun modifyAddress(
        state: InputAddressState
    ): UiState<*> {
        return putUserUseCase(
            UserInfoEntity.Request(
                address = AddressEntity(
                    base = state.fullRoadAddress,
                    detail = state.detail,
                    zipCode = state.zipCode,
                    bCode = state.bCode
                ),
                position = state.position
            )
        )
    }

    /**
     * Saves a home address and then the user record. The path depends on whether the state already
     * has a position. Both use case calls run whatever the first one returns, and their two
     * results are merged into a single UiState.
     */
    private suspend fun updateAddress(
        state: InputAddressState,
        addressId: String
    ): UiState<*> {
        return if (state.position == null) {
            // With no position in the state, the stored road address is geocoded first. The
            // address is then created with postAddressUseCase and the geocoded position, and
            // addressId is not used on this path.
            when (val result = getAddressGeoCodeUseCase(readFullRoadAddress())) {
                is UiState.Success -> {
                    val addressResult = postAddressUseCase(
                        AddressesEntity.Request(
                            addressType = AddressesEntity.Response.Item.AddressType.HOME,
                            addressName = state.nickName,
                            address = AddressEntity(
                                base = state.fullRoadAddress,
                                detail = state.detail,
                                zipCode = state.zipCode,
                                bCode = state.bCode
                            ),
                            position = result.data
                        )
                    )

                    // The user update runs even when the address call failed, so both records may
                    // end up disagreeing.
                    val userResult = putUserUseCase(
                        UserInfoEntity.Request(
                            address = AddressEntity(
                                base = state.fullRoadAddress,
                                detail = state.detail,
                                zipCode = state.zipCode,
                                bCode = state.bCode
                            ),
                            position = result.data
                        )
                    )

                    // Precedence: Success only when both calls succeed; otherwise the address
                    // error wins over the user error. For example, addressResult Error with
                    // userResult Success gives the address error, and two Errors also give the
                    // address error. Any other mix, such as a Loading result, becomes Empty.
                    return when {
                        addressResult is UiState.Success && userResult is UiState.Success -> {
                            UiState.Success(Unit)
                        }
                        addressResult is UiState.Error -> {
                            UiState.Error(addressResult.error)
                        }
                        userResult is UiState.Error -> {
                            UiState.Error(userResult.error)
                        }
                        else -> {
                            UiState.Empty
                        }
                    }
                }
                is UiState.Error -> {
                    // Geocoding failure stops here: neither the address nor the user record is
                    // written.
                    UiState.Error(result.error)
                }
                is UiState.Loading -> {
                    UiState.Loading
                }
                is UiState.Empty -> {
                    UiState.Empty
                }
            }
        } else {
            // With a position already known, the existing address is replaced by id through
            // putAddressUseCase and no geocoding happens.
            val addressResult = putAddressUseCase(
                addressId,
                request = AddressesEntity.Request(
                    addressType = AddressesEntity.Response.Item.AddressType.HOME,
                    addressName = state.nickName,
                    address = AddressEntity(
                        base = state.fullRoadAddress,
                        detail = state.detail,
                        zipCode = state.zipCode,
                        bCode = state.bCode
                    ),
                    position = state.position
                )
            )

            val userResult = putUserUseCase(
                UserInfoEntity.Request(
                    address = AddressEntity(
                        base = state.fullRoadAddress,
                        detail = state.detail,
                        zipCode = state.zipCode,
                        bCode = state.bCode
                    ),
                    position = state.position
                )
            )

            // Uses the same merge rule as the geocoded branch: both Success give Success(Unit),
            // the address error is checked before the user error, and anything else gives Empty.
            return when {
                addressResult is UiState.Success && userResult is UiState.Success -> {
                    UiState.Success(Unit)
                }
                addressResult is UiState.Error -> {
                    UiState.Error(addressResult.error)
                }
                userResult is UiState.Error -> {
                    UiState.Error(userResult.error)
                }
                else -> {
                    UiState.Empty
                }
            }
        }
    }

    /**
     * Creates a new address of the given type and returns postAddressUseCase's result unchanged.
     * Unlike updateAddress, it never touches the user record and does no merging.
     */
    private suspend fun saveAddress(
        state: InputAddressState,
        type: AddressesEntity.Response.Item.AddressType
    ): UiState<*> {
        return when (state.position) {
            null -> {
                // Without a stored position, the road address is geocoded first. Any non-success
                // geocoding result is passed back as the matching UiState without posting.
                when (val result = getAddressGeoCodeUseCase(readFullRoadAddress())) {
                    is UiState.Empty -> {
                        UiState.Empty
                    }
                    is UiState.Error -> {
                        UiState.Error(result.error)
                    }
                    is UiState.Loading -> {
                        UiState.Loading
                    }
                    is UiState.Success -> {
                        postAddressUseCase(
                            AddressesEntity.Request(
                                addressType = type,
                                addressName = state.nickName,
                                address = AddressEntity(
                                    base = state.fullRoadAddress,
                                    detail = state.detail,
                                    zipCode = state.zipCode,
                                    bCode = state.bCode
                                ),
                                position = result.data
                            )
                        )
                    }
                }
            }
            else -> {
                // With a position already present, the address is posted straight away using that
                // position.
                postAddressUseCase(
                    AddressesEntity.Request(
                        addressType = type,
                        addressName = state.nickName,
                        address = AddressEntity(
                            base = state.fullRoadAddress,
                            detail = state.detail,
                            zipCode = state.zipCode,
                            bCode = state.bCode
                        ),
                        position = state.position
                    )
                )
            }
        }
    }
}
