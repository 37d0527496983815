/*
 * Hosts the community search screen and carries out the view model's one-off effects. onCreate
 * sets the Compose screen, starts effect collection and reports ScreenOpened. Search requests open
 * a web result page through a result launcher, and coming back from that page reports
 * ReturnFromWebResult. The other effects show a snackbar, close the screen, or ask before deleting
 * all keyword history.
 */
package com.valdevio.dallalia.feature.community.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.valdevio.dallalia.feature.community.navigation.CommunityWebType
import app.injection.communitysearch.BaseCommunitySearchActivity
import dagger.hilt.android.AndroidEntryPoint
import app.dialog2.showConfirmDialog
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import community.navigation.CommunityNavigation
import resources.R
import app.core.SnackBarController
import text.truncate
import app.url.UrlBuilder
import app.url.UrlSegment

@AndroidEntryPoint
class CommunitySearchActivity : BaseCommunitySearchActivity() {

    @Inject
    lateinit var communityNavigation: CommunityNavigation

    @Inject
    lateinit var snackBarHandler: SnackBarController

    private val viewModel: SearchViewModel2 by viewModels()

    /**
     * Registered as a property so that it exists before the activity starts, which the activity
     * result API requires.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { handleActivityResult(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            CommunitySearchScreen(
                viewModel = viewModel,
                snackBarHandler = snackBarHandler
            )
        }

        observeUiEvents()
        viewModel.submitAction(CommunitySearchAction.ScreenOpened)
    }

    /**
     * The result code and data are ignored, so returning by any route, including cancel, sends the
     * same action.
     */
    private fun handleActivityResult(result: ActivityResult) {
        viewModel.submitAction(CommunitySearchAction.ReturnFromWebResult)
    }

    private fun observeUiEvents() {
        // flowWithLifecycle collects only while the activity is at least STARTED and cancels
        // collection below that state.
        viewModel.events
            .flowWithLifecycle(lifecycle)
            .onEach { event ->
                when (event) {
                    is SearchResult.Effect.GoSearchResultScreen -> {

                        // 검색 결과 페이지 이동
                        val url = UrlBuilder.build(
                            event.url,
                            UrlSegment.Path("search"),
                            UrlSegment.Query("text", event.keyword)
                        )

                        // The keyword goes through truncate with a limit of 8 before it is placed
                        // in the title string.
                        val title = getString(R.string.search_results_for_query, truncate(event.keyword, 8))

                        // Launching through activityResultLauncher is what makes the return from
                        // this page trigger handleActivityResult.
                        communityNavigation.webIntent(
                            context = this,
                            url = url,
                            title = title,
                            type = CommunityWebType.SearchResult
                        ).also(activityResultLauncher::launch)
                    }

                    is SearchResult.Effect.ShowSnackBar -> {
                        snackBarHandler.showSnackBar(event.message)
                    }

                    SearchResult.Effect.NavigateBack -> {
                        // finish closes only this activity, and the activity-scoped view model is
                        // cleared along with it.
                        finish()
                    }

                    // This effect shows the delete-all history confirmation; only the submit
                    // button sends ConfirmDeleteAll, and the cancel button does nothing.
                    SearchResult.Effect.NavigateHome -> {
                        val title: String = getString(R.string.delorting_keyword_history)
                        val contentMessage: String = getString(R.string.ask_delete_recent_keyword_seach)
                        val confirmText: String = getString(R.string.common_confirm)

                        showConfirmDialog(
                            context = this,
                            title = title,
                            description = contentMessage,
                            submitButtonText = confirmText,
                            cancelButtonText = getString(R.string.common_cancel),
                            cancelable = true,
                            onClickSubmitButton = { viewModel.submitAction(CommunitySearchAction.ConfirmDeleteAll) },
                            onClickCancelButton = {}
                        )
                    }
                }
            }
            .launchIn(lifecycleScope)
    }

    companion object {
        fun createIntent(context: Context): Intent =
            Intent(context, CommunitySearchActivity::class.java)
    }
}
