/*
 * Defines the closed set of UI events: object events are plain clicks or outcomes, and data
 * classes carry their payload, such as a token, a name, an email, an address or a throwable.
 * Because the interface is sealed, a `when` over UiEvent can be exhaustive.
 */
package event

import com.valdevio.dallalia.shared.model.address.AddressEntity
import com.valdevio.dallalia.shared.model.hospital.PositionEntity
import app.user.model.MainAccountLinkPayload

sealed interface UiEvent {
    object OnSuccessLogin : UiEvent

    data object OnClickAcceptLogout : UiEvent

    data class OnFailureUnlinkKakao(val throwable: Throwable) : UiEvent

    data class OnSuccessKakaoLink(val token: String) : UiEvent

    data class OnSuccessEditName(val name: String) : UiEvent

    data class OnSuccessEditEmail(val email: String) : UiEvent

    /**
     * The position may be null even when an address is present.
     */
    data class OnSuccessEditAddress(val address: AddressEntity, val position: PositionEntity.Response?) : UiEvent

    /**
     * The result is nullable, so handlers must cope with a success event that has no payload.
     */
    data class OnSuccessUpdateCertification(val result: MainAccountLinkPayload?) : UiEvent

    object OnClickCancel : UiEvent

    object OnClickConfirm : UiEvent

    object OnClickLogin : UiEvent

    object OnClickBack : UiEvent

    object OnClickClose : UiEvent

    object OnClickEditAddress : UiEvent

    data object OnClickPasswordChange : UiEvent

    data class OnClickEditName(val name: String) : UiEvent

    data class OnClickEditEmail(val email: String) : UiEvent

    object OnClickSubmit : UiEvent

    object OnClickNext : UiEvent

    object OnClickSave : UiEvent

    object OnClickDelete : UiEvent

    object OnClickSearch : UiEvent

    object OnClickRetry : UiEvent
}
