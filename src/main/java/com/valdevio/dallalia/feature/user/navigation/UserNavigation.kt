/*
 * Declares the factories that build the user feature's screens and dialogs. Each screen comes back
 * as an Intent and each dialog as a DialogFragment, so the caller decides when to start or show
 * it. Arguments such as payloads, ids, a token or a deep-link Uri go to the implementation, which
 * builds the result from them.
 */
package com.valdevio.dallalia.feature.user.navigation

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.DialogFragment
import app.user.model.CertificationResultPayload
import app.user.model.PasswordChangePayload
import com.valdevio.dallalia.feature.user.navigation.payload.CertificationPayload
import com.valdevio.dallalia.feature.user.navigation.payload.FamilyAddType
import com.valdevio.dallalia.feature.user.navigation.payload.FamilyManagementEditPayload
import com.valdevio.dallalia.feature.user.navigation.payload.InputAddressResult
import com.valdevio.dallalia.feature.user.navigation.payload.QRCreatePayload

/** Opens the user screens (address, family, certification, share, password) and their dialogs. */
interface UserNavigation {
    fun createPasswordChangeIntent(payload: PasswordChangePayload): Intent
    fun createAddressesEditIntent(): Intent
    fun createInputDetailIntent(result: InputAddressResult): Intent
    fun createAddressManagementIntent(): Intent
    fun createDravaVanIntent(isUserActive: Boolean, userAccessToken: String): Intent
    fun createFamilyAddIntent(type: FamilyAddType): Intent
    fun createQRCodeDetailIntent(encryptMessage: String): Intent
    fun createQRCreateIntent(userId: String, payload: QRCreatePayload): Intent
    /**
     * The same FamilyManagementEditPayload type also feeds the dialog factory below, so one
     * payload can open either the screen or the dialog.
     */
    fun createFamilyManagementEditIntent(payload: FamilyManagementEditPayload): Intent
    fun createCertificationIntent(payload: CertificationPayload): Intent
    fun createCertificationResultIntent(result: CertificationResultPayload): Intent
    fun createInputSerialNumberIntent(): Intent
    /**
     * The Uri is passed as received; parsing it is left to the implementation or the screen it
     * opens.
     */
    fun createAddShareAccountIntent(deepLink: Uri): Intent
    fun createAddShareAccountDescriptionIntent(): Intent
    fun createFamilyRelationIntent(deepLink: Uri): Intent
    /**
     * The four dialog factories here take nothing from the caller, while the next four each take
     * one value or payload.
     */
    fun createAccountWithdrawFragment(): DialogFragment
    fun createInviteCodeFragment(): DialogFragment
    fun createEditNameFragment(): DialogFragment
    fun createSsnInputFragment(): DialogFragment
    fun createCodeFragment(code: String): DialogFragment
    fun createEmailFragment(email: String): DialogFragment
    fun createNameFragment(name: String): DialogFragment
    fun createFamilyManagementFragment(payload: FamilyManagementEditPayload): DialogFragment
}
