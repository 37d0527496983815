/*
 * Models an address input form: State holds the entered zip code, road and jibun addresses,
 * detail, nickname and optional position, while InputAddressEffect lists one-shot signals for
 * going back, cancelling, finishing, resetting, reporting a main address or showing a message.
 */
package address.state

import com.valdevio.dallalia.feature.user.navigation.payload.InputAddressPayload
import com.valdevio.dallalia.feature.user.navigation.payload.InputAddressResult
import com.valdevio.dallalia.shared.model.hospital.PositionEntity

sealed class InputAddressAction {
    /**
     * Unlike AddressIntent.AddressListState, this State extends InputAddressAction, so an exhaustive when
     * must handle it alongside the effects. Every field has a default, so State() is an empty
     * form.
     */
    data class State(
        val addressPayload: InputAddressPayload = InputAddressPayload(),
        val zipCode: String = "",
        val fullRoadAddress: String = "",
        val jibunAddress: String = "",
        val bCode: String = "",
        val detail: String = "",
        val nickName: String = "",
        val position: PositionEntity.Response? = null
    ): InputAddressAction()

    sealed class InputAddressEffect: InputAddressAction() {

        /**
         * The four parameterless effects are singleton objects, so each carries no data and every
         * use refers to the same instance.
         */
        object BackInput : InputAddressEffect()

        object CancelInput: InputAddressEffect()

        object FinishInput: InputAddressEffect()

        object ResetInput: InputAddressEffect()

        /**
         * Bundles the input result with the detail text, nickname and a nullable position,
         * matching the nullable position in State.
         */
        data class UpdateMainAddress(
            val result: InputAddressResult,
            val detail: String,
            val addressNickName: String,
            val position: PositionEntity.Response?
        ): InputAddressEffect()

        /**
         * A separate type from AddressIntent.AddressEffect.ShowSnackBar, so the two hierarchies do
         * not share it.
         */
        data class ShowSnackBar(
            val message: String
        ): InputAddressEffect()
    }
}
