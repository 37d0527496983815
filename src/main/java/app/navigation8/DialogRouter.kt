/*
 * Supplies login dialogs for AccountRepository: a RequestLoginDialog built from the given key, or
 * a LoginChoiceDialog when no key is involved.
 */
package app.navigation8

import androidx.fragment.app.DialogFragment
import app.fragment.AccountRepository
import com.valdevio.dallalia.ui.dialog.RequestLoginDialog
import login.dialog.LoginChoiceDialog

class DialogRouter : AccountRepository {
    override fun createRequestLoginDialog(key: String): DialogFragment = RequestLoginDialog.newInstance(key)

    override fun createDefaultDialogFragment(): DialogFragment = LoginChoiceDialog()
}
