/*
 * Opens a filter screen seeded with a string map of selected query values and returns the edited
 * map. onCreate sets the Compose content, collects view model effects in lifecycleScope, then
 * reads the map from the intent and passes it to applyFilters. An apply effect sends back a
 * RESULT_OK intent under the same "selectedQueryMap" key as the input.
 */
package com.valdevio.dallalia.feature.search.filter

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.search.filter.InjectingActivity
import app.core.SnackBarController

@AndroidEntryPoint
class SearchFilterActivity : InjectingActivity() {
    companion object {
        fun createIntent(context: Context, selectedQueryMap: Map<String, String>): Intent =
            Intent(context, SearchFilterActivity::class.java)
                .putExtra("selectedQueryMap", HashMap(selectedQueryMap))
        }
    @Inject lateinit var snackBarHandler: SnackBarController
    private val viewModel: SearchFilterViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            SearchFilterRoute(viewModel = viewModel, snackBarHandler = snackBarHandler)
        }
        // The collection runs in lifecycleScope, so the subscription ends when the activity is
        // destroyed.
        viewModel.eventFlow
            .onEach { event ->
                when (event) {
                    FilterContract.FilterEffect.NaviToBack -> finish()
                    is FilterContract.FilterEffect.NaviToApply -> {
                        setResult(
                            RESULT_OK,
                            Intent().apply { putExtra("selectedQueryMap", event.filterData) }
                        )
                        finish()
                    }
                    is FilterContract.FilterEffect.ShowSnackBar -> snackBarHandler.showSnackBar(event.message)
                    else -> Unit
                }
            }
            .launchIn(lifecycleScope)

        // 초기 필터 적용
        val selectedQueryMap: Map<String, String>? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On API 33 and newer the typed overload is used. Either branch yields null if the
                // extra is absent or is not a map, and applyFilters then receives null.
                intent.getSerializableExtra("selectedQueryMap", HashMap::class.java) as? Map<String, String>
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra("selectedQueryMap") as? HashMap<String, String>
            }
        viewModel.applyFilters(selectedQueryMap)
    }
}
