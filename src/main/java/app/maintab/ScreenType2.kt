package app.maintab

import java.io.Serializable

/**
 * The main screen's tabs, in the order they stand in the tab bar.
 */
enum class ScreenType2 {
    HOME,
    MEDICAL_LIST,
    COMMUNITY,
    SHOPPING,
    MY_PAGE,
    ;

    /** The page a tab opens on; [Nothing] leaves the tab on its first page. */
    sealed interface ChildType : Serializable

    object Nothing : ChildType {
        private fun readResolve(): Any = Nothing
    }

    /** The pages of the MEDICAL_LIST tab. */
    enum class MedicalTab : ChildType {
        HOSPITAL,
        PHARMACY,
        MEDICINE_MANAGEMENT,
    }
}
