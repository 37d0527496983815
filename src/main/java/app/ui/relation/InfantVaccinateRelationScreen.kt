/*
 * Shows a confirmation screen for an infant who has just been registered, built with Jetpack
 * Compose. The name and gender come from the view model's UI state and are rendered as a card, and
 * every button forwards to a view model method. The view model answers with navigation events,
 * which the screen turns into activity finishes, activity launches or a my-page navigation. `save`
 * is triggered once when the screen first appears.
 */
package app.ui.relation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSToggleYellowButton
import app.chart.UserNavigationCompat as ChildScheduleNavigationCompat
import relation.contents.AdditionalRelationButton as AddRelationButton
import app.family.register.ScreenAction
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.navigation5.NavigationIntents
import app.designsystem.R
import design.theme.AppColors
import design.theme.AppTheme
import app.click.findActivity as scanForActivity
import app.flags2.ItemViewModel as InfantVaccinateRelationViewModel

/**
 * Entry composable. Both navigation objects are required because the event handler reaches outside
 * the screen through them, while the view model defaults to the one scoped by `viewModel()`.
 */
@Composable
internal fun InfantVaccinateRelationApplicationScreen(
    modifier: Modifier = Modifier,
    viewModel: InfantVaccinateRelationViewModel = viewModel(),
    childScheduleCareNavigation: NavigationIntents,
    childScheduleNavigationCompat: ChildScheduleNavigationCompat
) {
    // This scope is handed to `launchIn` below, so event collection runs in the composition's
    // scope, not in the `LaunchedEffect` coroutine itself.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // This activity is the target of every `finish` and `startActivity` call in the event handler.
    val activity = context.scanForActivity()
    // Each state is a projection of `uiState` and shows the initial value until the flow first
    // emits. The gender projected on the next line is what `ChildItem` receives as its relation
    // code.
    val title by viewModel.uiState.map { it.infantName }.collectAsStateWithLifecycle(initialValue = "")
    val subtitle by viewModel.uiState.map { it.gender }.collectAsStateWithLifecycle(initialValue = "")

    Scaffold(
        topBar = {
            Toolbar(onBack = viewModel::decrement)
        },
        content = { innerPadding ->
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(innerPadding),
            ) {
                // This is the only weighted child of the outer `Column`, so it takes all the
                // height the button leaves, which pins the yellow button to the bottom.
                Column(
                    modifier = Modifier
                        .weight(3f)
                        .padding(top = 12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = "자녀 정보가 등록 완료되었어요.\n접종 내역을 조회해보세요.",
                        style = AppTheme.typography.title,
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    )

                    Spacer(modifier = Modifier.height(32.dp))

                    // `subtitle` comes from `gender` but is matched against `relationCodes` inside
                    // `ChildItem` to choose the icon.
                    ChildItem(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        name = title,
                        relationCode = subtitle
                    )

                    // The add-relation button reports back through `increment`, and any resulting
                    // navigation arrives as an event.
                    AddRelationButton(viewModel::increment)
                }

                // The button is hard-wired as checked and enabled, so it always looks active and
                // always calls `reset`.
                DDSToggleYellowButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                    text = "예방접종내역 조회하기",
                    checked = true,
                    enabled = true,
                    padding = CheckBoxPadding.LargePadding(),
                    onClick = viewModel::reset,

                    )
            }
        },
    )

    // Keyed on `Unit`, `save` runs once when the screen enters composition and is not repeated on
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.save()
    }

    // Navigation events are collected in the screen's coroutine scope
    LaunchedEffect(viewModel.eventFlow) {
        // The `when` has one branch for each of the four navigation actions. Events of any other
        // type fall through without effect.
        viewModel.eventFlow.onEach { event ->
            when (event) {
                is ScreenAction.NavigationAction.NavigateToBack -> activity.finish()
                is ScreenAction.NavigationAction.NavigateToRelateInfant -> {
                    // The intent is built from the event's own `type` and `flow`, so the view
                    // model decides where the relation screen opens.
                    activity.startActivity(
                        childScheduleCareNavigation.getInfantParentRelationIntent(
                            event.type, event.flow)
                    )
                }

                is ScreenAction.NavigationAction.NavigateToVaccinateHistory -> {
                    // Both arguments are passed as null, so this launch carries nothing from the
                    // current state.
                    activity.startActivity(
                        childScheduleCareNavigation.getVaccinationListIntent(null, null)
                    )
                }

                is ScreenAction.NavigationAction.NavigateToMyPage -> {
                    // My page is reached through the compat navigator rather than an activity
                    // intent.
                    childScheduleNavigationCompat.navigateToMyPage()
                }
            }
        }.launchIn(coroutineScope)
    }

    // System back uses the same `decrement` as the toolbar arrow, so both back paths reach the
    // view model identically.
    BackHandler(onBack = viewModel::decrement)
}

// Relation codes that are shown with the first child icon
private val relationCodes = listOf("1", "5", "3", "7")

@Composable
private fun ChildItem(
    modifier: Modifier = Modifier,
    name: String,
    relationCode: String,
) {
    // For example, a relation code of "5" gets the listed-relation icon, while "2" gets the
    // other-relation icon.
    val drawableRes = if (relationCodes.contains(relationCode)) {
        painterResource(id = R.drawable.ic_child_listed_relation)
    } else {
        painterResource(R.drawable.ic_child_other_relation)
    }

    // The border is applied before the padding, so the 16dp horizontal inset falls inside the 12dp
    // rounded outline.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = AppColors.surface,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The `weight(1f)` gives the icon and name all the width the status badge does not use,
        // and the name is cut with an ellipsis on one line rather than pushing the badge out.
        Row(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = drawableRes, contentDescription = "",
                modifier = Modifier.size(48.dp),
            )
            Text(
                modifier = Modifier.padding(end = 8.dp),
                text = name,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.body,
            )
        }

        // The success badge has no condition and is shown for every child rendered here.
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_register_success),
                contentDescription = "",
                modifier = Modifier.padding(end = 4.dp).size(16.dp),
            )

            Text(
                text = "등록 성공",
                style = AppTheme.typography.caption.copy(color = AppColors.success)
            )
        }
    }
}

/**
 * A bare top bar holding only a back arrow, with no title, whose click is delegated to `onBack`.
 */
@Composable
private fun Toolbar(
    modifier: Modifier = Modifier,
    onBack: () -> Unit
) {
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack) {
            Icon(
                painter = painterResource(id = R.drawable.ic_back),
                contentDescription = null
            )
        }
    }
}
