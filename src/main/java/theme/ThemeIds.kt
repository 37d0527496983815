package theme

import com.valdevio.dallalia.R

/** The app's theme ids that the dialogs and sheets ask for by name. */
object ThemeIds {
    val BOTTOM_SHEET_DIALOG: Int = R.style.Theme_Dallalia_BottomSheetDialog
    val dialogTheme: Int = R.style.Theme_Dallalia_DialogFragment
}
