/*
 * Turns entry-screen actions into a stream of actions and effects for the share screen. For
 * EntryScreen and OnUpdateQRAction, it fetches a security number through GetQRDataUseCase, builds
 * a Family.QRUserInfo for either the session user or a family member, and encrypts that info
 * through GetEncryptQRUserInfoUseCase. It then renders the encrypted text as a bitmap through
 * createQrBitmapFlow. On normal completion each of these two paths emits SubmitAction first and
 * BackAction last, with the result effect or error action between them. Every other action maps to
 * one or two emissions, reading the current State where needed, and session data is read from
 * UserSession on each call.
 */
package app.family.ui

import android.graphics.Bitmap
import app.config.ErrorMessageProvider
import app.config.UserSession
import app.event2.EntryAction
import app.share.model.ShareScreen
import app.ui.DisplayUtil
import app.ui.generateQrBitmap
import com.valdevio.dallalia.domain.entity.family.Family
import com.valdevio.dallalia.domain.usecase.qr.GetEncryptQRUserInfoUseCase
import com.valdevio.dallalia.domain.usecase.qr.GetQRDataUseCase
import com.valdevio.dallalia.shared.model.address.AddressEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class QrCodeRepository(
    private val userManager: UserSession,
    private val getQrDataUseCase: GetQRDataUseCase,
    private val getEncryptQrUserInfoUseCase: GetEncryptQRUserInfoUseCase,
    private val networkErrorParser: ErrorMessageProvider
) {

    // Sends null when there is nothing to encode, otherwise the generated QR bitmap.
    private fun createQrBitmapFlow(content: String): Flow<Bitmap?> = channelFlow {
        // An empty content string skips generateQrBitmap, so collectors receive a null bitmap
        // instead of an exception.
        if (content.isEmpty() == true) send(null) else {
            // Bitmap generation runs on the IO dispatcher, and the bitmap is sized to the screen
            // width.
            val encoded = withContext(Dispatchers.IO) {
                generateQrBitmap(
                    content = content,
                    size = DisplayUtil.screenWidth()
                )
            }
            send(encoded)
        }
    }

    /**
     * The returned flow is cold, so the use cases run again on every collection. Because it emits
     * Any, collectors must type-check each item.
     */
    fun handleAction(action: EntryAction, state: ShareScreen.State): Flow<Any> = flow {
        when (action) {

            is EntryAction.EntryScreen -> {
                emit(ShareScreen.ShareAction.SubmitAction)

                // The payload is destructured by position, and the underscores skip the third,
                // eighth and ninth components. Reordering the payload's properties would silently
                // rebind these names.
                val (id, name, _, isUser, birthDate, gender, address, _, _, familyType) = action.payload

                val response = getQrDataUseCase.invoke(id)
                val securityNumber = response.decryptSsn
                // When there is no session, accessToken and userPhone fall back to empty strings.
                val accessToken = userManager.userId ?: ""
                val userPhone = userManager.getUserInfo()?.phone ?: ""
                val userAddress =
                    AddressEntity(address.base, address.detail, address.zipCode, address.bCode)

                // The branches differ only in familyMemberId, which is set only for non-user
                // entries.
                val userInfo = if (isUser) {
                    Family.QRUserInfo(
                        id = accessToken,
                        name = name,
                        birthDate = birthDate,
                        gender = gender,
                        ssn = securityNumber,
                        phone = userPhone,
                        address = userAddress,
                    )
                } else {
                    Family.QRUserInfo(
                        id = accessToken,
                        familyMemberId = id,
                        name = name,
                        birthDate = birthDate,
                        gender = gender,
                        ssn = securityNumber,
                        phone = userPhone,
                        address = userAddress
                    )
                }

                // An empty security number yields empty QR content. For example, decryptSsn ""
                // gives qrContent "", a null bitmap, and an EntryScreen effect with an empty
                // encryptMessage.
                val qrContent = if (securityNumber.isEmpty()) {
                    ""
                } else {
                    getEncryptQrUserInfoUseCase.invoke(
                        data = userInfo,
                        kmsId = "YOUR_QR_ENCRYPTION_KEY"
                    ).value
                }

                // catch only covers bitmap generation upstream. A failure there emits
                // PayloadErrorResult and no EntryScreen effect, and BackAction still follows.
                // Exceptions thrown inside the collect block are not caught here.
                createQrBitmapFlow(qrContent)
                    .catch {
                        // This emit goes to the outer flow's collector, so the error action lands
                        // between SubmitAction and BackAction.
                        emit(
                            ShareScreen.ShareAction.PayloadErrorResult(
                                networkErrorParser.getDefaultMessage()
                            )
                        )
                    }
                    .collect { bitmap ->
                        val userPhone1 =
                            if (isUser) userManager.getUserInfo()?.phone ?: "" else ""
                        // isMine compares the session user id with the entry id, independently of
                        // the payload's isUser flag. The privacy state stores isMine, and
                        // OnUpdateQRAction later branches on it. The phone above is filled only
                        // for entries whose payload isUser flag is set.
                        val isMine = userManager.userId == id
                        val address1 = AddressEntity(
                            address.base,
                            address.detail,
                            address.zipCode,
                            address.bCode
                        )

                        // birthDate.take(2) keeps at most the first two characters. For example,
                        // "900101" becomes "90", and a one-character string is kept whole.
                        val privacy = ShareScreen.State.Privacy(
                            isFetchedPrivacy = true,
                            phone = userPhone1,
                            address = address1,
                            birthDate = birthDate.take(2),
                            securityNumber = securityNumber,
                            isUser = isMine,
                            encryptMessage = qrContent
                        )

                        emit(
                            ShareScreen.ShareEffect.EntryScreen(
                                id = id,
                                name = name,
                                familyType = familyType,
                                privacy = privacy,
                                qrBitmap = bitmap
                            )
                        )
                    }
                // This is reached after the bitmap flow finishes, whether it succeeded or was
                // caught.
                emit(ShareScreen.ShareAction.BackAction)
            }

            is EntryAction.EntryPayloadError -> {
                emit(
                    ShareScreen.ShareAction.PayloadErrorResult(
                        networkErrorParser.getDefaultMessage()
                    )
                )
            }

            is EntryAction.Cancel -> {
                emit(ShareScreen.ShareAction.CloseAction)
            }

            is EntryAction.Dismiss -> {
                emit(ShareScreen.ShareAction.RetryAction)
            }

            // Null address parts from the stored privacy state become empty strings in the
            // navigation action.
            EntryAction.Confirm -> emit(
                ShareScreen.ShareAction.OnNavigateFamilyEdit(
                    base = state.privacy.address.base ?: "",
                    detail = state.privacy.address.detail ?: "",
                    zipCode = state.privacy.address.zipCode ?: "",
                    bCode = state.privacy.address.bCode ?: ""
                )
            )

            EntryAction.Retry -> {
                // Retry forwards the security number already held in the state, without fetching
                // it again.
                emit(ShareScreen.ShareAction.OnNavigateToQRCode(state.privacy.securityNumber))
            }

            is EntryAction.OnUpdateAddressAction -> {
                // The effect carrying the new address is emitted before the plain OnUpdateAddress
                // action.
                emit(ShareScreen.ShareEffect.OnUpdateAddress(action.address))
                emit(ShareScreen.ShareAction.OnUpdateAddress)
            }

            is EntryAction.OnUpdateQRAction -> {
                // Identity (state.id, state.name) comes from the current State, while birthDate,
                // gender and address come from the action.
                emit(ShareScreen.ShareAction.SubmitAction)

                val accessToken = userManager.userId ?: ""
                val userPhone = userManager.getUserInfo()?.phone ?: ""

                val userAddress = AddressEntity(
                    base = action.address.base,
                    detail = action.address.detail,
                    zipCode = action.address.zipCode,
                    bCode = action.address.bCode
                )

                // The branch is chosen by the stored privacy.isUser, which holds isMine from the
                // EntryScreen path. familyMemberId is set only in the false branch.
                val userInfo = when (state.privacy.isUser) {
                    false -> {
                        val securityNumber = getQrDataUseCase.invoke(state.id).decryptSsn
                        Family.QRUserInfo(
                            id = accessToken,
                            familyMemberId = state.id,
                            name = state.name,
                            birthDate = action.birthDate,
                            gender = action.gender,
                            ssn = securityNumber,
                            phone = userPhone,
                            address = userAddress
                        )
                    }

                    true -> {
                        val securityNumber = getQrDataUseCase.invoke(state.id).decryptSsn
                        Family.QRUserInfo(
                            id = accessToken,
                            name = state.name,
                            birthDate = action.birthDate,
                            gender = action.gender,
                            ssn = securityNumber,
                            phone = userPhone,
                            address = userAddress
                        )
                    }
                }

                // The emptiness check comes from its own getQrDataUseCase call for state.id. An
                // empty result again leads to a null bitmap.
                val qrContent =
                    if (getQrDataUseCase.invoke(state.id).decryptSsn.isEmpty()) {
                        ""
                    } else {
                        getEncryptQrUserInfoUseCase.invoke(
                            data = userInfo,
                            kmsId = "YOUR_QR_ENCRYPTION_KEY"
                        ).value
                    }

                createQrBitmapFlow(qrContent)
                    .catch {
                        // A bitmap failure on this path emits OnErrorSecurityNumber rather than
                        // PayloadErrorResult. Neither OnUpdateSecurityNumber nor OnUpdateQRCode is
                        // emitted, and BackAction still follows.
                        emit(
                            ShareScreen.ShareAction.OnErrorSecurityNumber(
                                networkErrorParser.getDefaultMessage()
                            )
                        )
                    }
                    .collect { bitmap ->
                        val sn = getQrDataUseCase.invoke(state.id).decryptSsn.take(6)
                        // For example, "9001011234567" is sent here as "900101", before the QR
                        // effect.
                        emit(ShareScreen.ShareAction.OnUpdateSecurityNumber(sn))

                        // OnUpdateQRCode carries the full number, while
                        // OnUpdateSecurityNumber above carries only the six-character prefix.
                        val securityNumber = getQrDataUseCase.invoke(state.id).decryptSsn
                        emit(
                            ShareScreen.ShareEffect.OnUpdateQRCode(
                                securityNumber = securityNumber,
                                encryptMessage = qrContent,
                                qrBitmap = bitmap
                            )
                        )
                    }
                // As in the EntryScreen path, BackAction closes the sequence that SubmitAction
                // opened.
                emit(ShareScreen.ShareAction.BackAction)
            }
        }
    }
}
