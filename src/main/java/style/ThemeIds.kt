package style

import app.di.DialogTheme

/** The dialog theme the account dialogs use: the project's dialog-fragment style. */
object ThemeIds {
    val dialogTheme: Int get() = DialogTheme.DIALOG_FRAGMENT
}
