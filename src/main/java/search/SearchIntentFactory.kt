/*
 * Implements SearchNavigation by passing the caller's Context and query map or optional URI on to
 * the filter and list activities' intent builders. The factory holds no state.
 */
package search

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.valdevio.dallalia.feature.search.filter.SearchFilterActivity
import com.valdevio.dallalia.feature.search.list.SearchListActivity

class SearchIntentFactory: SearchNavigation {
	override fun filterIntent(context: Context, queryMap: Map<String, String>): Intent {
		return SearchFilterActivity.createIntent(context, queryMap)
	}

	override fun searchListIntent(context: Context, searchUri: Uri?): Intent {
		return SearchListActivity.createIntent(context, searchUri)
	}
}
