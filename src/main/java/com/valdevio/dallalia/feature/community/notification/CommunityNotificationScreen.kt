/*
 * Shows a list of community notifications driven by a view model's state flow, and sends every
 * user action back as a NotificationEvent through viewModel.dispatch. CommunityNotificationScreen
 * collects separate projections of viewModel.state and the snackbar handler's state. It stacks the
 * empty view, the list, the pull indicator and the snackbar in one Box under a toolbar. The
 * private composables below take only data and lambdas, so they hold no view model reference and
 * own no screen state beyond the list scroll position.
 */
package com.valdevio.dallalia.feature.community.notification

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.designsystem.compose.SnackBar
import design.theme.AppTheme
import design.theme.DDSTheme
import app.designsystem.theme.DividerColor
import design.theme.primaryColor as PrimaryColor
import app.designsystem.theme.SecondaryTextColor as SubTextColor
import kotlinx.coroutines.flow.map
import community3.CommunityEventType
import community3.CommunityNotification
import resource.R
import app.core.SnackBarController as SnackBarHandler
import app.compose.extension.OnBottomReached

/**
 * The pullrefresh APIs from the material library are experimental, so the opt-in is required for
 * rememberPullRefreshState, pullRefresh and PullRefreshIndicator.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CommunityNotificationScreen(
    viewModel: CommunityNotificationViewModel2,
    snackBarHandler: SnackBarHandler
) {

    // Each field is mapped and collected on its own, and collectAsStateWithLifecycle pauses
    // collection while the lifecycle is below STARTED; until the first emission this reads false.
    val isPullRefreshing by viewModel.state.map { it.isPullRefreshing }
        .collectAsStateWithLifecycle(initialValue = false)

    // The spinner follows isPullRefreshing from the view model. A pull only dispatches
    // OnRefresh, so the indicator stops only once that state turns false again.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isPullRefreshing,
        onRefresh = {
            viewModel.dispatch(NotificationEvent.OnRefresh)
        }
    )

    // Until the first state arrives, the list is empty and isEmpty reads false, so neither rows
    // nor the empty view are shown. Example: before any emission, items=[] and isEmpty=false give
    // a blank area.
    val notifications by viewModel.state.map { it.items }
        .collectAsStateWithLifecycle(initialValue = emptyList())

    // The empty view depends on this flag, not on notifications.isEmpty(), so an empty list alone
    // never shows it.
    val isEmpty by viewModel.state.map { it.isEmpty }
        .collectAsStateWithLifecycle(initialValue = false)

    // This collects without an initial value, which needs snackBarHandler.state to be a StateFlow
    // whose current value is used at first composition.
    val snackBarState by snackBarHandler.state.collectAsStateWithLifecycle()

    DDSTheme {
        // The content padding is applied to the Box, so the list, indicator and snackbar start
        // below the toolbar instead of under it.
        Scaffold(
            topBar = {

                Toolbar {
                    // Back only dispatches ClickBackBtn, so leaving the screen is up to the view
                    // model.
                    viewModel.dispatch(
                        NotificationEvent.ClickBackBtn
                    )
                }
            },
            content = { paddingValues ->

                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                        .pullRefresh(pullRefreshState)
                ) {
                    // The empty view shows when the last fetch left the list empty. It is drawn
                    // first, so the indicator and the snackbar paint over it.
                    if (isEmpty) {
                        // It fills the whole Box and centers itself, and the list drawn next has
                        // no rows when this is shown.
                        EmptyNotification()
                    }

                    // The list is composed even when empty, so the Box content keeps the same
                    // structure in both cases.
                    Notifications(
                        notifications = notifications,
                        onItemClick = { feedId, commentId, type ->
                            viewModel.dispatch(
                                NotificationEvent.ClickNotification(feedId, commentId, type)
                            )
                        },
                        onRefresh = {
                            viewModel.dispatch(
                                NotificationEvent.ClickRetryBtn
                            )
                        }
                    )

                    // The indicator takes the same flag as the pull state, and TopCenter places it
                    // over the first rows of the list.
                    PullRefreshIndicator(
                        refreshing = isPullRefreshing,
                        state = pullRefreshState,
                        modifier = Modifier.align(Alignment.TopCenter),
                        backgroundColor = Color.White,
                        contentColor = PrimaryColor
                    )

                    // Its visibility comes entirely from snackBarState.visible, and dismissal is
                    // handed back to snackBarHandler.
                    SnackBar(
                        message = snackBarState.message,
                        visible = snackBarState.visible,
                        modifier = Modifier.align(Alignment.BottomCenter),
                        onDismiss = { snackBarHandler.dismiss() }
                    )
                }
            },
        )
    }
}

/**
 * Shows a centered image above a fixed message, and fills the parent so the pair sits in the
 * middle of the screen.
 */
@Composable
private fun EmptyNotification() {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // A null contentDescription marks the image as decorative, so accessibility services skip
        // it.
        Image(
            painter = painterResource(R.drawable.ic_notification_empty),
            contentDescription = null
        )
        Text(
            text = "도착한 알림이 없습니다.",
            modifier = Modifier.padding(top = 24.dp),
            style = AppTheme.typography.body
        )
    }
}

/**
 * Renders one clickable row per notification and reports its feedId, nullable commentId and type
 * to the caller.
 */
@Composable
private fun Notifications(
    notifications: List<CommunityNotification>,
    onItemClick: (String, String?, CommunityEventType) -> Unit, onRefresh: () -> Unit
) {
    val listState = rememberLazyListState()

    LazyColumn(state = listState) {
        // Keys let items keep their state and position when the list changes. Duplicate ids make
        // LazyColumn throw, so every notification id in a list must be unique.
        items(notifications, key = { it.id }) { notification ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // The padding comes after clickable, so the 16dp inset is part of the
                        // touch target.
                        onItemClick(notification.feedId, notification.commentId, notification.type)
                    }
                    .padding(16.dp),
            ) {
                // type.icon is used as a drawable resource id, so each CommunityEventType must map
                // to a valid drawable.
                Image(
                    painter = painterResource(notification.type.icon),
                    contentDescription = null,
                    modifier = Modifier.size(48.dp)
                )
                Column(
                    modifier = Modifier.padding(start = 12.dp),
                    verticalArrangement = Arrangement.Center
                ) {
                    Text(
                        text = notification.title,
                        style = AppTheme.typography.title
                    )
                    // The three texts stack title, content and time, with a 2dp gap above content
                    // and time.
                    Text(
                        text = notification.content,
                        modifier = Modifier.padding(top = 2.dp),
                        style = AppTheme.typography.bodySmall
                    )
                    Text(
                        text = notification.time,
                        modifier = Modifier.padding(top = 2.dp),
                        color = SubTextColor,
                        style = AppTheme.typography.caption
                    )
                }
            }
        }
    }

    // Reaching the bottom dispatches NotificationEvent.ClickRetryBtn, which is separate from the
    // OnRefresh that the pull gesture sends.
    listState.OnBottomReached(loadMore = onRefresh)
}

/**
 * Draws a white 56dp bar with a back button and a fixed title, followed by a divider.
 */
@Composable
private fun Toolbar(onBackPressed: () -> Unit) {
    Column(
        modifier = Modifier.background(Color.White),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The modifier order sets the layout: a 4dp margin around a 48dp box, inset 12dp,
            // which leaves 48 - 2×12 = 24dp for the icon. The footprint is 4 + 48 + 4 = 56dp,
            // matching the row height.
            IconButton(
                onClick = onBackPressed,
                modifier = Modifier
                    .padding(4.dp)
                    .size(48.dp)
                    .padding(12.dp)
            ) {
                Icon(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = null
                )
            }
            Text(
                text = "알림",
                style = AppTheme.typography.body
            )
        }
        // The divider sits inside the white Column below the row, so the toolbar is 57dp tall in
        // total.
        HorizontalDivider(thickness = 1.dp, color = DividerColor)
    }
}
