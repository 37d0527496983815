/*
 * The screen's text lives in composition state, not in the view model. Every event goes through
 * send, which collects the view model's answer flow and either replaces that state or closes the
 * activity. OnViewCreated is sent once when the screen enters composition, so the text starts
 * empty until the first UpdateState arrives.
 */
package membership2

import android.app.Activity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.designsystem.R
import kotlinx.coroutines.launch

/**
 * The unsubscribe-finished screen (what MembershipUnsubscribeFinishedActivity's Java singletons render):
 * the view model's UpdateState fills the title and description; back and the button both close the screen with
 * RESULT_OK (the unsubscribe is done: the screens behind pass it on, and management reloads).
 */
@Composable
fun MembershipUnsubscribeFinishedRoute(viewModel: MembershipViewModel = viewModel()) {
    // A safe cast: when the screen is hosted outside an activity, activity is null and NavBack
    // does nothing.
    val activity = LocalContext.current as? Activity
    val scope = rememberCoroutineScope()
    // remember does not survive activity recreation; the new composition sends OnViewCreated
    // again, which refills the text.
    var state by remember { mutableStateOf(MembershipContract.State()) }

    fun send(event: MembershipUnsubscribeFinishedEvent) {
        // Each event starts its own collection on the composition's scope, which is cancelled when
        // the screen leaves composition.
        scope.launch {
            viewModel.processAction(event).collect { result ->
                when (result) {
                    is MembershipContract.Effect.UpdateState -> state = MembershipContract.State(
                        unsubscribedTitle = result.unsubscribedTitle,
                        unsubscribedDescription = result.unsubscribedDescription,
                    )
                    // setResult comes before finish, so the result is in place when the activity
                    // closes.
                    MembershipContract.Navigation.NavBack -> activity?.run { setResult(Activity.RESULT_OK); finish() }
                }
            }
        }
    }

    // Keyed on Unit, so it runs once per entry into composition and not on recomposition.
    LaunchedEffect(Unit) { send(MembershipUnsubscribeFinishedEvent.OnViewCreated.INSTANCE) }

    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        IconButton(onClick = { send(MembershipUnsubscribeFinishedEvent.OnClickBack.INSTANCE) }) {
            Icon(painter = painterResource(R.drawable.ic_back), contentDescription = "뒤로가기")
        }
        Text(text = state.unsubscribedTitle, modifier = Modifier.padding(top = 24.dp))
        Text(text = state.unsubscribedDescription, modifier = Modifier.padding(top = 12.dp))
        // The weighted spacer takes the leftover height, which pushes the button to the bottom of
        // the full-size column.
        Spacer(modifier = Modifier.weight(1f))
        Button(
            onClick = { send(MembershipUnsubscribeFinishedEvent.OnClickSubmit.INSTANCE) },
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(text = "확인")
        }
    }
}
