package app.fragment

import androidx.fragment.app.DialogFragment

/** Builds the dialogs that ask the user to log in. */
interface AccountRepository {
    /** The dialog that asks for a login; key tells the caller's result apart. */
    fun createRequestLoginDialog(key: String): DialogFragment

    /** The dialog that offers the ways to log in. */
    fun createDefaultDialogFragment(): DialogFragment
}
