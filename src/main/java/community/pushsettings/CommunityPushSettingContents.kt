/*
 * Renders a community push-notification settings section: one main switch and two indented
 * sub-switches, each a stateless row that takes its checked value and change callback from
 * outside. CommunityPushSettingContents connects them to a MutationViewModel. It reads three
 * Boolean fields from the view model's state flow and sends the screen-entry event once. Each tap
 * becomes a SettingsEvent, and the rows redraw only when the view model's state changes. A back
 * press is intercepted to send the current isSubscribeRecommendPush value as a SettingsEvent.
 */
package community.pushsettings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.state.mutation.MutationViewModel
import design.theme.AppTheme
import app.designsystem.theme.DividerColor
import theme.SecondaryBackground
import theme.SwitchCheckedThumb
import theme.SwitchUncheckedTrack
import kotlinx.coroutines.flow.map
import androidx.lifecycle.viewmodel.compose.viewModel
import settings.event.SettingsEvent
import resources.R

/**
 * Sub-option row: the label is indented 24dp and uses the body style with 19dp vertical padding.
 * The switch is controlled, so a tap only reports the requested value through onCheckedChange, and
 * the switch does not move until the caller passes a new checked value.
 */
@Composable
fun CommunityActivitiesPushSetting(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
){
    Row(
        modifier = modifier.padding(end = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ){
        Text(
            text = stringResource(R.string.push_activities_title),
            modifier = Modifier
                .padding(start = 24.dp)
                .fillMaxWidth()
                .padding(vertical = 19.dp),
            style = AppTheme.textStyles.body
        )
        // These switch colours are the same in all three rows. The track is drawn at 0.5 alpha
        // when checked and 0.24 when unchecked.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(
                checkedThumbColor = SwitchCheckedThumb,
                checkedTrackAlpha = 0.5f,
                uncheckedThumbColor = SecondaryBackground,
                uncheckedTrackColor = SwitchUncheckedTrack,
                uncheckedTrackAlpha = 0.24f
            )
        )
    }
}

/**
 * Heading row for the section: no start indent, title text style and 18dp vertical padding, which
 * sets it apart from the two sub-option rows below it.
 */
@Composable
fun CommunityMainPushSetting(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
){
    Row(
        modifier = modifier.padding(end = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ){
        Text(
            text = stringResource(R.string.push_main_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 18.dp),
            style = AppTheme.textStyles.title
        )
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(
                checkedThumbColor = SwitchCheckedThumb,
                checkedTrackAlpha = 0.5f,
                uncheckedThumbColor = SecondaryBackground,
                uncheckedTrackColor = SwitchUncheckedTrack,
                uncheckedTrackAlpha = 0.24f
            )
        )
    }
}
/**
 * Same layout and colours as CommunityActivitiesPushSetting; only the label string differs.
 */
@Composable
fun CommunityRecommendPushSetting(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
){
    Row(
        modifier = modifier.padding(end = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ){
        Text(
            text = stringResource(R.string.push_recommend_title),
            modifier = Modifier
                .padding(start = 24.dp)
                .fillMaxWidth()
                .padding(vertical = 19.dp),
            style = AppTheme.textStyles.body
        )
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(
                checkedThumbColor = SwitchCheckedThumb,
                checkedTrackAlpha = 0.5f,
                uncheckedThumbColor = SecondaryBackground,
                uncheckedTrackColor = SwitchUncheckedTrack,
                uncheckedTrackAlpha = 0.24f
            )
        )
    }
}

@Composable
fun CommunityPushSettingContents(
    modifier: Modifier = Modifier,
    viewModel: MutationViewModel = viewModel(),
) {
    // Each of the three values starts as false until the view model's state emits, so on the first
    // frame all switches can show off.
    val activitiesToggleState by viewModel.observeState()
        .map { it.hasAnySubscription }
        .collectAsStateWithLifecycle(false)

    val mainToggleState by viewModel.observeState()
        .map { it.isSubscribeRecommendPush }
        .collectAsStateWithLifecycle(false)

    val recommendToggleState by viewModel.observeState()
        .map { it.isSubscribeActivitiesPush }
        .collectAsStateWithLifecycle(false)

    // Keyed on Unit, this runs once when the composable enters composition and is not repeated on
    // recomposition, so EntryScreen is sent once per visit.
    LaunchedEffect(Unit){
        viewModel.dispatch(
            event = SettingsEvent.EntryScreen.INSTANCE
        )
    }

    Column(modifier = modifier){
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
        ){
            // The main switch shows hasAnySubscription, read through activitiesToggleState. A tap
            // sends only the requested value in OnSwitchMainPush.
            CommunityMainPushSetting(
                checked = activitiesToggleState,
                onCheckedChange = { isSubscribe: Boolean ->
                    viewModel.dispatch(
                        event = SettingsEvent.OnSwitchMainPush(
                            isSubscribe
                        )
                    )
                }
            )
            HorizontalDivider(color = DividerColor)
            // This switch shows isSubscribeRecommendPush. The event pairs the new value with the
            // current isSubscribeActivitiesPush, so both sub-values are always sent together.
            CommunityRecommendPushSetting(
                checked = mainToggleState,
                onCheckedChange = { isSubscribe: Boolean ->
                    viewModel.dispatch(
                        event = SettingsEvent.OnSwitchSubPush(
                            isSubscribe,
                            recommendToggleState
                        )
                    )
                }
            )
            HorizontalDivider(color = DividerColor)
            // This switch shows isSubscribeActivitiesPush and fills the second slot of the same
            // event. For example, with recommend on and activities off, switching activities on
            // sends OnSwitchSubPush(true, true).
            CommunityActivitiesPushSetting(
                checked = recommendToggleState,
                onCheckedChange = { isSubscribe: Boolean ->
                    viewModel.dispatch(
                        event = SettingsEvent.OnSwitchSubPush(
                            mainToggleState,
                            isSubscribe
                        )
                    )
                }
            )
            HorizontalDivider(color = DividerColor)
        }
        // Thick separator below the settings section
        HorizontalDivider(
            thickness = 10.dp,
            color = SecondaryBackground
        )
    }

    // Back press reports the current recommend push state instead of leaving directly
    BackHandler {
        // The state value is read when back is pressed, so the event carries the latest
        // isSubscribeRecommendPush value.
        viewModel.dispatch(
            event = SettingsEvent.OnSendCommunityRecommend(
                mainToggleState
            )
        )
    }
}
