/*
 * Collects the view model's state and the snackbar controller's state, then lays out a Column with
 * the header, greeting, FAQ and chat buttons, notice row and version row. The SnackBar is drawn
 * over that Column in the same Box. The screen keeps no state of its own. Each tap only dispatches
 * a ServiceCenterAction, and what is shown is read back from state on the next recomposition.
 */
package com.valdevio.dallalia.feature.myPage

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.core.SnackBarController
import app.designsystem.compose.SnackBar
import app.mypage2.ComposableSingletons
import design.theme.AppTheme
import design.theme.DdsTheme

/**
 * The service center screen: a greeting with the FAQ and chat entries, the notice row and the
 * version row (with the store link when an update is out). Every click goes to the view model as a
 * ServiceCenterAction; the activity handles the effects that follow.
 */
@Composable
fun ServiceCenterRoute(viewModel: MutateHandler, snackBarHandler: SnackBarController) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so no
    // updates are read in the background. Each new value recomposes the parts that read it.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val snackBarState by snackBarHandler.state.collectAsStateWithLifecycle()

    DdsTheme {
        // The Box stacks its children, so the SnackBar declared after the Column draws on top of
        // it and can align to the bottom edge.
        Box(modifier = Modifier.fillMaxSize()) {
            Column(modifier = Modifier.fillMaxSize()) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    IconButton(
                        onClick = { viewModel.dispatch(ServiceCenterAction.CloseScreen) },
                        content = ComposableSingletons.lambda3,
                    )
                    Text(text = "고객센터", style = AppTheme.typography.title2)
                }
                // The name goes straight into the text, so an empty userName leaves the greeting
                // starting with "님,".
                Text(
                    text = "${state.userName}님, 무엇을 도와드릴까요?",
                    modifier = Modifier.padding(20.dp),
                    style = AppTheme.typography.title2,
                )
                Row(modifier = Modifier.padding(horizontal = 20.dp)) {
                    // Each button takes weight 1f of the row, so the two share the width equally;
                    // the 4.dp end and start paddings add up to an 8.dp gap between them.
                    OutlinedButton(
                        onClick = { viewModel.dispatch(ServiceCenterAction.OpenFaq) },
                        modifier = Modifier.weight(1f).padding(end = 4.dp),
                        content = ComposableSingletons.lambda1,
                    )
                    OutlinedButton(
                        onClick = { viewModel.dispatch(ServiceCenterAction.OpenChannelIo) },
                        modifier = Modifier.weight(1f).padding(start = 4.dp),
                        content = ComposableSingletons.lambda2,
                    )
                }
                HorizontalDivider(modifier = Modifier.padding(top = 20.dp))
                // clickable comes before padding in the chain, so the tappable area and its ripple
                // include the 20.dp padding across the full width.
                Text(
                    text = "공지사항",
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { viewModel.dispatch(ServiceCenterAction.OpenNotice) }
                        .padding(20.dp),
                    style = AppTheme.typography.body1,
                )
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) gives the version text the width left over, which pushes the
                    // update button to the row's end when it is present.
                    Text(text = state.versionInfo(), modifier = Modifier.weight(1f), style = AppTheme.typography.body1)
                    // The store button is composed only while state.isUpdate is true.
                    if (state.isUpdate) {
                        TextButton(onClick = { viewModel.dispatch(ServiceCenterAction.OpenStore) }) {
                            Text(text = "업데이트")
                        }
                    }
                }
            }
            // Message and visibility come from the controller's state. onDismiss does nothing
            // here, so hiding the bar depends on that state changing.
            SnackBar(
                message = snackBarState.message,
                visible = snackBarState.visible,
                modifier = Modifier.align(Alignment.BottomCenter),
                onDismiss = {},
            )
        }
    }
}
