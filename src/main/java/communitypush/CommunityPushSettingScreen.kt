/*
 * Builds the push settings screen from one MutationViewModel, which it shares with
 * CommunityPushSettingContents, and a SnackBarController. Steady state flows from both into the
 * layout, while one-off effects are collected in a LaunchedEffect and turned into snackbar calls
 * or an activity result. The spinner and snackbar are placed after the contents in one Box, so
 * they draw over it.
 */
package communitypush

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.click.findActivity
import app.core.SnackBarController
import app.designsystem.compose.SnackBar
import app.state.mutation.MutationViewModel
import community.pushsettings.CommunityPushSettingContents
import design.theme.AppTheme
import resources.R
import subscribe.SubscribeContract.SubscribeEffect

/**
 * The community push settings screen: a bar with the back button, the three switches, a spinner while the
 * settings load or save, and the snackbar. The view model's effects show a snackbar, or hand the recommend
 * choice back to the opener ("community_recommend_push_result", read by SettingFragment) and close.
 */
@Composable
fun communityPushSettingScreen(
    snackBarHandler: SnackBarController,
    viewModel: MutationViewModel = viewModel(),
) {
    // The effect handler below needs the hosting activity itself, to set its result and finish it.
    val activity = LocalContext.current.findActivity()
    // Null when no dispatcher owner is in the composition; the bar's back button then does
    // nothing.
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // Collected only while the lifecycle is at least STARTED; each new value recomposes the
    // spinner check.
    val state by viewModel.observeState().collectAsStateWithLifecycle()
    val snackBarState by snackBarHandler.state.collectAsStateWithLifecycle()

    // Keyed on Unit, the collection starts once when the screen enters composition and is
    // cancelled when it leaves, so recomposition never adds a second collector.
    LaunchedEffect(Unit) {
        viewModel.receiveEvents().collect { effect ->
            when (effect) {
                is SubscribeEffect.ShowSnackBar -> snackBarHandler.showSnackBar(effect.message)
                is SubscribeEffect.SendToResult -> {
                    // The result is set before finish so the opener receives it; an effect whose
                    // isRecommendSubscribe is true returns RESULT_OK carrying true under that key.
                    activity.setResult(
                        Activity.RESULT_OK,
                        Intent().putExtra("community_recommend_push_result", effect.isRecommendSubscribe),
                    )
                    activity.finish()
                }
            }
        }
    }

    Scaffold(
        topBar = {
            Row(
                modifier = Modifier.fillMaxWidth().height(56.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The bar's back goes through the same back press as the system's, which the contents handle.
                IconButton(onClick = { backDispatcher?.onBackPressed() }, modifier = Modifier.padding(4.dp)) {
                    Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                }
                Text(text = stringResource(R.string.community_push_setting_title), style = AppTheme.textStyles.title)
            }
        },
    ) { paddingValues ->
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            // Gets the same view model, so the contents' actions feed the state and effects this
            // screen reads.
            CommunityPushSettingContents(viewModel = viewModel)
            if (state.showProgressbar) {
                // Drawn after the contents in the Box, so it sits on top of them, centred.
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }
            // Last in the Box so it draws above the rest; dismissing goes back to the controller,
            // whose state then hides it.
            SnackBar(
                message = snackBarState.message,
                visible = snackBarState.visible,
                modifier = Modifier.align(Alignment.BottomCenter),
                onDismiss = { snackBarHandler.dismiss() },
            )
        }
    }
}
