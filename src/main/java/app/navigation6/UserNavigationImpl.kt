/*
 * Builds the Intents and DialogFragments that open user, address, family, certification and
 * sharing screens. Intent builders use the constructor's Context. Some delegate to the target's
 * own factory, and others create an explicit Intent and attach arguments as extras under string
 * keys that the receiving screen must read with the same keys. Dialog builders only call each
 * dialog's static factory. No method starts an Activity or shows a dialog; the caller does that
 * with the returned object.
 */
package app.navigation6

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.DialogFragment
import app.family.detail.FamilyDetailDialog
import app.family.detail.PeristalsisConfirmDialog
import app.user.model.CertificationResultPayload
import app.user.model.PasswordChangePayload
import com.valdevio.dallalia.feature.user.address.AddressesEditActivity
import com.valdevio.dallalia.feature.user.address.InputDetailActivity
import com.valdevio.dallalia.feature.user.address.management.AddressManagementActivity
import com.valdevio.dallalia.feature.user.certification.CertificationActivity
import com.valdevio.dallalia.feature.user.certification.CertificationResultActivity
import com.valdevio.dallalia.feature.user.dormant.DravaVanActivity
import com.valdevio.dallalia.feature.user.family.FamilyManagementEditActivity
import com.valdevio.dallalia.feature.user.family.FamilyRelationActivity
import com.valdevio.dallalia.feature.user.family.QRCodeDetailActivity
import com.valdevio.dallalia.feature.user.family.QRCreateActivity
import com.valdevio.dallalia.feature.user.family.add.FamilyAddActivity
import com.valdevio.dallalia.feature.user.navigation.UserNavigation
import com.valdevio.dallalia.feature.user.navigation.payload.CertificationPayload
import com.valdevio.dallalia.feature.user.navigation.payload.FamilyAddType
import com.valdevio.dallalia.feature.user.navigation.payload.FamilyManagementEditPayload
import com.valdevio.dallalia.feature.user.navigation.payload.InputAddressResult
import com.valdevio.dallalia.feature.user.navigation.payload.QRCreatePayload
import com.valdevio.dallalia.feature.user.password.PasswordChangeActivity
import com.valdevio.dallalia.feature.user.serialNumber.InputSerialNumberActivity
import com.valdevio.dallalia.feature.user.share.AddShareAccountActivity
import com.valdevio.dallalia.feature.user.share.AddShareAccountDescriptionActivity
import account.dialog.AccountWithdrawDialog
import account.dialog.EditEmailDialog
import account.dialog.EditNameDialog
import family.InviteCodeDialog
import family.InviteCodeInputDialog
import app.fragment.di.SsnInputDialog

/**
 * Holds no state but the Context, so its methods are independent and can be called in any order.
 */
class UserNavigationImpl(
private val context: Context,
) : UserNavigation {
    override fun createPasswordChangeIntent(payload: PasswordChangePayload): Intent =
        PasswordChangeActivity.createIntent(context, payload)

    override fun createAddressesEditIntent(): Intent = Intent(context, AddressesEditActivity::class.java)

    /**
     * Copies five fields of the address result into extras one by one; note that
     * result.jibunAddress travels under "ji_bun_address" and addressWebType under "type".
     */
    override fun createInputDetailIntent(result: InputAddressResult): Intent =
        Intent(context, InputDetailActivity::class.java).apply {
            putExtra("type", result.addressWebType)
            putExtra("zip_code", result.zipCode)
            putExtra("full_road_address", result.fullRoadAddress)
            putExtra("ji_bun_address", result.jibunAddress)
            putExtra("b_code", result.bCode)
        }

    override fun createAddressManagementIntent(): Intent =
        AddressManagementActivity.newIntent(context)

    /**
     * The access token is passed as a plain String extra next to the active flag, and both keys
     * are case-sensitive camelCase, unlike the snake_case keys used elsewhere.
     */
    override fun createDravaVanIntent(isUserActive: Boolean, userAccessToken: String): Intent =
        Intent(context, DravaVanActivity::class.java).apply {
            putExtra("userAccessToken", userAccessToken)
            putExtra("isUserActive", isUserActive)
        }

    override fun createFamilyAddIntent(type: FamilyAddType): Intent =
        FamilyAddActivity.createIntent(context, type)

    /**
     * The encryptMessage argument is stored under the key "user_ssn", so the receiver looks it up
     * by that name.
     */
    override fun createQRCodeDetailIntent(encryptMessage: String): Intent =
        Intent(context, QRCodeDetailActivity::class.java).apply {
            putExtra("user_ssn", encryptMessage)
        }

    /**
     * Chains putExtra, which returns the same Intent, instead of using apply; the payload goes
     * through whichever putExtra overload its type matches at compile time.
     */
    override fun createQRCreateIntent(userId: String, payload: QRCreatePayload): Intent =
        Intent(context, QRCreateActivity::class.java)
            .putExtra("user_id", userId)
            .putExtra("payload", payload)

    /**
     * The payload is stored under "user", not "payload".
     */
    override fun createFamilyManagementEditIntent(payload: FamilyManagementEditPayload): Intent =
        Intent(context, FamilyManagementEditActivity::class.java).apply {
            putExtra("user", payload)
        }

    /**
     * Uses the same "payload" key as createQRCreateIntent, but for a different target Activity.
     */
    override fun createCertificationIntent(payload: CertificationPayload): Intent {
        return Intent(context, CertificationActivity::class.java).apply {
            putExtra("payload", payload)
        }
    }

    override fun createCertificationResultIntent(result: CertificationResultPayload): Intent {
        return Intent(context, CertificationResultActivity::class.java).apply {
            putExtra("certificationResult", result)
        }
    }

    override fun createInputSerialNumberIntent(): Intent {
        return Intent(context, InputSerialNumberActivity::class.java)
    }

    /**
     * The deep link Uri is passed whole as a Parcelable extra under "deeplink".
     */
    override fun createAddShareAccountIntent(deepLink: Uri): Intent {
        return Intent(context, AddShareAccountActivity::class.java).apply {
            putExtra("deeplink", deepLink)
        }
    }

    override fun createAddShareAccountDescriptionIntent(): Intent {
        return Intent(context, AddShareAccountDescriptionActivity::class.java)
    }

    /**
     * Starts from FamilyRelationActivity's own factory Intent and adds the deep link under the
     * same "deeplink" key that createAddShareAccountIntent uses.
     */
    override fun createFamilyRelationIntent(deepLink: Uri): Intent {
        return FamilyRelationActivity.createIntent(context)
            .putExtra("deeplink", deepLink)
    }

    /**
     * Dialog builders take no Context; the caller is responsible for showing the result with a
     * FragmentManager.
     */
    override fun createAccountWithdrawFragment(): DialogFragment {
        return AccountWithdrawDialog.newInstance()
    }

    override fun createInviteCodeFragment(): DialogFragment {
        return InviteCodeDialog.create()
    }

    override fun createEditNameFragment(): DialogFragment {
        return EditNameDialog.newInstance()
    }

    override fun createSsnInputFragment(): DialogFragment {
        return SsnInputDialog.newInstance()
    }

    /**
     * The given code is handed to InviteCodeInputDialog's factory.
     */
    override fun createCodeFragment(code: String): DialogFragment {
        return InviteCodeInputDialog.newInstance(code)
    }

    override fun createEmailFragment(email: String): DialogFragment {
        return EditEmailDialog.newInstance(email)
    }

    /**
     * The name argument goes to PeristalsisConfirmDialog.
     */
    override fun createNameFragment(name: String): DialogFragment {
        return PeristalsisConfirmDialog.newInstance(name)
    }

    /**
     * Takes the same payload type as createFamilyManagementEditIntent but returns a
     * FamilyDetailDialog instead of an Intent.
     */
    override fun createFamilyManagementFragment(payload: FamilyManagementEditPayload): DialogFragment {
        return FamilyDetailDialog.newInstance(payload)
    }
}
