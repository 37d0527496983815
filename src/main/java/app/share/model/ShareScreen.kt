/*
 * Defines the share screen's contract: a State holding identity, privacy details and an optional
 * QR bitmap, plus ShareAction and ShareEffect variants. Both variant families implement
 * ShareScreen, so one handler can match either kind. State is nested inside ShareScreen but does
 * not implement it.
 */
package app.share.model

import android.graphics.Bitmap
import com.valdevio.dallalia.shared.model.address.AddressEntity

sealed interface ShareScreen {
    data class State(
        val id: String = "",
        val name: String = "",
        val familyType: String = "",
        val privacy: Privacy = Privacy(),
        val qrBitmap: Bitmap? = null
    ) {
        /**
         * Defaults describe privacy details not yet loaded: isFetchedPrivacy and isUser are false,
         * the text fields are empty and address is AddressEntity.EMPTY.
         */
        data class Privacy(
            val isFetchedPrivacy: Boolean = false,
            val phone: String = "",
            val address: AddressEntity = AddressEntity.EMPTY,
            val birthDate: String = "",
            val securityNumber: String = "",
            val isUser: Boolean = false,
            val encryptMessage: String = "",
        )
    }

    sealed interface ShareAction : ShareScreen {
        object RetryAction : ShareAction
        object CloseAction : ShareAction
        object BackAction : ShareAction
        object SubmitAction : ShareAction
        data object OnUpdateAddress : ShareAction
        /**
         * Carries the address as separate strings rather than as an AddressEntity.
         */
        data class OnNavigateFamilyEdit(val base: String, val detail: String, val zipCode: String, val bCode: String) : ShareAction
        data class OnNavigateToQRCode(val encryptMessage: String) : ShareAction
        data class OnErrorSecurityNumber(val message: String) : ShareAction
        data class OnUpdateSecurityNumber(val securityNumber: String) : ShareAction
        data class PayloadErrorResult(val message: String) : ShareAction
    }

    sealed class ShareEffect : ShareScreen {
        data class OnUpdateAddress(val address: AddressEntity) : ShareEffect()
        data class OnUpdateQRCode(val securityNumber: String, val encryptMessage: String, val qrBitmap: Bitmap?) : ShareEffect()
        /**
         * Repeats every field of State, so the screen's state can be rebuilt from this effect
         * field by field.
         */
        data class EntryScreen(
            val id: String,
            val name: String,
            val familyType: String,
            val privacy: State.Privacy,
            val qrBitmap: Bitmap?
        ) : ShareEffect()
    }

}
