package search

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the hospital search: the filter screen, or the result list for a search address. */
interface SearchNavigation {
    fun filterIntent(context: Context, queryMap: Map<String, String>): Intent

    fun searchListIntent(context: Context, searchUri: Uri?): Intent
}
