package theme

import com.valdevio.dallalia.R

/** The dialogs' style ids that the code asks for by name. */
object StyleRes {
    val dialogTheme: Int = R.style.Theme_Dallalia_FadeDialog
}
