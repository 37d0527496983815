/*
 * Renders a community search screen: a top bar with a back button and a single-line search field,
 * and below it either a list of recent keywords or an empty-state illustration, with a snackbar
 * laid over the bottom. The screen keeps no state of its own. It projects single fields out of the
 * view model's uiState flow, and sends user gestures back as CommunitySearchAction values through
 * submitAction. The private composables below take only plain values and callbacks. Toolbar wraps
 * SearchField, and the isEmpty flag chooses between RecentKeywords and EmptyRecentKeyword. The
 * snackbar's text and visibility come from a separate SnackBarHandler, whose dismiss is called
 * when the snackbar reports dismissal.
 */
package com.valdevio.dallalia.feature.community.search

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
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
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valdevio.dallalia.shared.model.community.CommunitySearchKeywordEntity
import app.designsystem.compose.SnackBar
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSButton
import app.designsystem.compose.SelectionState
import kotlinx.coroutines.flow.map
import resources.R
import app.core.SnackBarController as SnackBarHandler
import design.theme.DdsTheme
import design.theme.AppColors.Gray100
import design.theme.AppColors.Gray200
import design.theme.AppColors.gray400 as Gray400
import design.theme.AppColors

@Composable
fun CommunitySearchScreen(
    viewModel: SearchViewModel2,
    snackBarHandler: SnackBarHandler
) {
    // Each of these values maps one field out of uiState and collects it only while the lifecycle
    // is at least STARTED. The initial value passed here is shown until the first emission, so the
    // first frame has an empty query.
    val searchText by viewModel.uiState.map { it.searchText }.collectAsStateWithLifecycle(initialValue = "")

    val recentKeywordList by viewModel.uiState.map { it.recentKeywords }.collectAsStateWithLifecycle(initialValue = emptyList())

    // Because isEmpty starts as false and the list starts empty, the first frame draws
    // RecentKeywords with no rows, showing only the header and the delete-all button rather than
    // the empty illustration.
    val isEmptyRecentKeyword by viewModel.uiState.map { it.isEmpty }.collectAsStateWithLifecycle(initialValue = false)

    // Passed to Toolbar as isFocused, where its only effect is whether SearchField shows the clear
    // icon.
    val isClearButtonVisible by viewModel.uiState.map { it.isClearButtonVisible }.collectAsStateWithLifecycle(initialValue = false)

    // The overload without an initial value reads the handler's current state at once, so the
    // snackbar needs no placeholder.
    val snackBarState by snackBarHandler.state.collectAsStateWithLifecycle()

    DdsTheme {
        Scaffold(
            topBar = {
                Toolbar(
                    query = searchText,
                    isFocused = isClearButtonVisible,
                    onQueryChanged = { viewModel.submitAction(CommunitySearchAction.InputSearchKeyword(it)) },
                    onSearchAction = { viewModel.submitAction(CommunitySearchAction.ScreenResumed) },
                    onClearQuery = { viewModel.submitAction(CommunitySearchAction.ClickSearch) },
                    onBackPressed = { viewModel.submitAction(CommunitySearchAction.ClickBack) }
                )
            },
            content = { paddingValues ->
                Box(
                    modifier = Modifier.fillMaxSize()
                        .padding(paddingValues)
                ) {
                    // Only the flag decides the branch. When it is false, an empty list still goes
                    // through RecentKeywords, and when it is true, any keywords in the list are
                    // not drawn.
                    if(isEmptyRecentKeyword) {
                        EmptyRecentKeyword()
                    } else {
                        RecentKeywords(
                            list = recentKeywordList,
                            onKeywordClick = { viewModel.submitAction(CommunitySearchAction.ClickRecentKeyword(it)) },
                            onClearRecent = { viewModel.submitAction(CommunitySearchAction.ClickDeleteAll) },
                            onKeywordSearch = {viewModel.submitAction(CommunitySearchAction.ClickDeleteRecentKeyword(it))}
                        )
                    }

                    // Declared after the content in the same Box, so it is drawn on top of the
                    // list and pinned to the bottom center.
                    SnackBar(
                        message = snackBarState.message,
                        visible = snackBarState.visible,
                        modifier = Modifier.align(Alignment.BottomCenter),
                        onDismiss = { snackBarHandler.dismiss() }
                    )
                }
            }
        )
    }
}

/**
 * Draws a 56dp row holding the back button and the search field, with a 1dp divider under it, and
 * forwards every callback unchanged. isFocused is used only to show or hide the clear icon.
 */
@Composable
private fun Toolbar(
    query: String,
    isFocused: Boolean,
    onQueryChanged: (String) -> Unit,
    onSearchAction: (KeyboardActionScope) -> Unit,
    onBackPressed: () -> Unit,
    onClearQuery: () -> Unit
) {
    Column(
        modifier = Modifier.background(Color.White),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().height(56.dp),
            verticalAlignment = Alignment.CenterVertically
        ){
            // Padding is applied before size, so the button takes 16 + 24 = 40dp of width and 16 +
            // 24 + 16 = 56dp of height, which matches the row height.
            IconButton(
                onClick = { onBackPressed() },
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, bottom = 16.dp)
                    .size(24.dp),
            ) {
                Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
            }

            // Being measured after the back button, its fillMaxWidth takes the remaining row
            // width. Its 8dp top and bottom padding around the 40dp field also add up to 56dp.
            SearchField(
                modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
                query = query,
                showClear = isFocused,
                onValueChange = onQueryChanged,
                onKeyboardAction = onSearchAction,
                onClear = onClearQuery
            )
        }

        HorizontalDivider(
            thickness = 1.dp,
            color = Gray200
        )
    }
}

/**
 * Draws a 40dp rounded gray field holding a single-line BasicTextField, with an optional clear
 * icon at the right end. Typing is reported through onValueChange, and the keyboard's search key
 * is reported through onKeyboardAction. The field holds no text state, so it shows only what the
 * caller passes back as query.
 */
@Composable
private fun SearchField(
    modifier: Modifier = Modifier,
    query: String,
    showClear: Boolean,
    onValueChange: (String) -> Unit,
    onKeyboardAction: (KeyboardActionScope) -> Unit,
    onClear: () -> Unit
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(40.dp)
            .background(
                color = Gray100,
                shape = RoundedCornerShape(10.dp)
            )
    ) {
        // The vertical insets leave 40 - 10 - 10 = 20dp for the text line. The larger end inset
        // keeps typed text clear of the area used by the clear icon.
        Box(
            modifier = Modifier
                .padding(start = 16.dp, top = 10.dp, end = 38.dp, bottom = 10.dp),
        ){
            // ImeAction.Search puts a search key on the keyboard, and only its onSearch action is
            // handled. The callback receives the KeyboardActionScope as this.
            BasicTextField(
                value = query,
                onValueChange = { onValueChange(it) },
                modifier = Modifier.fillMaxSize(),
                textStyle = DdsTheme.typography.body1,
                keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { onKeyboardAction(this) }),
                decorationBox = { innerTextField ->
                    if (query.isEmpty()) {
                        Text(
                            text = "커뮤니티에서 검색할 수 있어요.",
                            color = Gray400,
                            style = DdsTheme.typography.body1
                        )
                    }
                    innerTextField()
                },
                singleLine = true
            )
        }

        // The icon is aligned to CenterEnd inside the outer Box, so it overlays the end of the
        // field instead of taking layout space.
        if (showClear) {
            // After the 16dp end padding, the button is sized to 24dp and then inset by 4dp, which
            // leaves a 16dp area for the icon.
            IconButton(
                onClick = { onClear() },
                modifier = Modifier
                    .padding(end = 16.dp)
                    .size(24.dp)
                    .padding(4.dp)
                    .align(Alignment.CenterEnd),
            ) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
        }
    }
}

/**
 * Lists a header, one 48dp row per keyword, and a trailing delete-all button in one LazyColumn.
 * Tapping a row calls onKeywordClick with its text, the row's close icon calls onKeywordSearch
 * with the same text, and the button calls onClearRecent.
 */
@Composable
private fun RecentKeywords(
    list: List<CommunitySearchKeywordEntity.Response>,
    onKeywordSearch: (String) -> Unit,
    onClearRecent: () -> Unit,
    onKeywordClick: (String) -> Unit
) {
    LazyColumn {
        item {
            Text(
                text = "최근 검색어",
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                style = DdsTheme.typography.body1
            )
        }

        // Keys are the keyword texts, and LazyColumn requires keys to be unique, so the list must
        // not hold two entries with the same text.
        items(
            items = list,
            key = { it.text },
        ){ item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .clickable { onKeywordClick(item.text) }
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weight takes whatever width the 24dp icon leaves, and a long keyword is cut
                // to one line with an ellipsis.
                Text(
                    text = item.text,
                    modifier = Modifier.weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = DdsTheme.typography.body1
                )

                IconButton(
                    onClick = {onKeywordSearch(item.text)},
                    modifier = Modifier
                        .size(24.dp)
                        .padding(4.dp),
                ) {
                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                }
            }
        }

        // The button is the last lazy item, so it scrolls with the keywords and appears just below
        // the final row.
        item {
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                DDSButton(
                    text = "전체삭제",
                    state = SelectionState.SELECTED,
                    size = CheckBoxPadding.SmallPadding(),
                    color = AppColors.Primary,
                    onClick = onClearRecent
                )
            }
        }
    }
}

/**
 * Fills the available space with a white, vertically centered column holding the empty image and a
 * message 24dp below it.
 */
@Composable
private fun EmptyRecentKeyword() {
    Column(
        modifier = Modifier.fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        Image(
            painter = painterResource(R.drawable.img_empty),
            contentDescription = "비어있음"
        )

        Text(
            text = "최근 검색어가 없습니다.",
            modifier = Modifier
                .padding(top = 24.dp),
            style = DdsTheme.typography.body1
        )
    }
}
