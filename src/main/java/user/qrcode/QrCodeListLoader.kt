/*
 * Builds the list of people who still need a serial number entered: the user and each family
 * member whose QR data has an empty decryptSsn. Each person costs one GetQRDataUseCase call, made
 * in turn, and the flow emits a single result.
 */
package user.qrcode

import app.remote.UserApi
import app.serialnumber.InputSerialNumberContract
import com.valdevio.dallalia.domain.usecase.qr.GetQRDataUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.user.UserEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class QrCodeListLoader(
    private val userRepository: UserApi,
    private val getQRUrlUseCase: GetQRDataUseCase
) {

    /**
     * The flow is cold and runs on each collection. Any exception thrown in the block, from the
     * user call, the cast or a QR lookup, is caught and emitted as UiState.Error instead of
     * Success.
     */
    fun loadFamilyQrData(): Flow<UiState<List<InputSerialNumberContract.State.Item>>> = flow<UiState<List<InputSerialNumberContract.State.Item>>> {
        val userInfo = userRepository.logoutUser() as UserEntity.Response
        val items = mutableListOf<InputSerialNumberContract.State.Item>().apply {
            // The user comes first in the list; a null name or birth date becomes an empty string.
            if (getQRUrlUseCase.invoke(userId = userInfo.id).decryptSsn.isEmpty()) {
                add(
                    InputSerialNumberContract.State.Item(
                        id = userInfo.id,
                        name = userInfo.name ?: "",
                        birthDate = userInfo.birthDate ?: "",
                        backNumber = null
                    )
                )
            }

            // A null family list adds nobody, and members keep their list order after the user.
            userInfo.familyMembers?.forEach {
                if (getQRUrlUseCase.invoke(userId = it.id).decryptSsn.isEmpty()) {
                    add(
                        InputSerialNumberContract.State.Item(
                            id = it.id,
                            name = it.name,
                            birthDate = it.birthDate,
                            backNumber = null
                        )
                    )
                }
            }
        }

        // Emitted once, after all lookups finish. The list is empty when everyone already has an
        // SSN.
        emit(
            UiState.Success(items)
        )
    }.catch { emit(UiState.Error(it)) }
}
