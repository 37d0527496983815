package app.di

import com.valdevio.dallalia.R

/** The dialogs' theme style ids, under the names the dialogs read. */
object DialogTheme {
    @JvmField val DIALOG_FRAGMENT: Int = R.style.Theme_Dallalia_DialogFragment
    @JvmField val EDIT_TEXT: Int = R.style.Theme_Dallalia_Dialog_EditText
}
