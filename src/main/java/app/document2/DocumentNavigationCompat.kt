package app.document2

import android.content.Intent

/** Opens the detail screen of one inspection paper (app.navigation3.InspectionDocumentNavigator). */
interface DocumentNavigationCompat {
    fun createIntent(paperId: String): Intent
}
