/*
 * Builds the intent that opens an inspection document's detail screen. It launches
 * NavigationActivity and passes the detail fragment's class along with an argument bundle holding
 * the paper id.
 */
package app.navigation3

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import app.document2.DocumentNavigator
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.ui.view.document.detail.InspectionDocumentDetailFragment

class InspectionDocumentNavigator(private val context: Context) : DocumentNavigator {
    override fun createIntent(paperId: String) =
        Intent(context, NavigationActivity::class.java).apply {
            // The id is nested in its own bundle, which travels as FRAGMENT_BUNDLE beside the
            // class stored under FRAGMENT_CLASS.
            val bundle = bundleOf("paper_id" to paperId)
            putExtra(
                "FRAGMENT_CLASS",
                InspectionDocumentDetailFragment::class.java,
            )
            putExtra("FRAGMENT_BUNDLE", bundle)
        }
}
