package app.navigation

import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * The pharmacy/favorite screens' entry points; medical.navigation.MedicalNavigatorImpl builds them.
 */
interface MedicalNavigator {
    fun createFragment(): Fragment

    fun createModifyIntent(title: String, id: String): Intent

    fun createFavoriteIntent(): Intent
}
