/*
 * Renders a document-list screen: a top toolbar, a tab row and a pager that shows either hospital
 * documents or checkup documents, with a snackbar overlaid at the bottom. All state comes in as
 * parameters, and every user action goes out through a callback, so the screen holds no state of
 * its own. A tab click only reports the chosen tab through onClickTab. The caller must move
 * pageState and update selectedTab, because the pager cannot be swiped.
 */
package app.document.papers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.core.SnackBarState
import design.theme.AppTheme
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSLineButton
import design.theme.AppColors.SelectedTextColor as SelectedTabTextColor
import app.designsystem.compose.SnackBar
import design.theme.AppColors.UnselectedTextColor as UnselectedTabTextColor
import app.document.components.DocumentPapersHospital
import app.document.components.DocumentPapersCheckUp

/**
 * The same pullRefreshState, isRefreshing flag and onClickItemPeriodFilter callback are passed to
 * both pages. A refresh or a period-filter click therefore reaches the caller the same way
 * whichever tab is visible.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DocumentPapersScreen(
    modifier: Modifier = Modifier,
    pageState: PagerState,
    pullRefreshState: PullRefreshState,
    snackBarState: SnackBarState,
    selectedTab: DocumentListContract.State.Tab,
    showLoading: Boolean,
    isRefreshing: Boolean,
    showDownload: Boolean,
    selectedUser: String,
    selectedPeriodHospital: String,
    hospitalDocuments: Map<String, List<DocumentListContract.State.HospitalDocument>>,
    hospitalDocumentsLoadMore: () -> Unit,
    onClickItemNameFilter: () -> Unit,
    onClickItemPeriodFilter: () -> Unit,
    onClickBannerCloseButton: () -> Unit,
    onClickBackButton: () -> Unit,
    onClickDownloadButton: (String) -> Unit,
    onClickDetailPapersButton: (String, String) -> Unit,
    selectedPeriodCheckUp: String,
    checkUpDocuments: List<DocumentListContract.State.CheckUpDocument>,
    checkUpDocumentsLoadMore: () -> Unit,
    onClickDetailButton: (Boolean, Boolean, String) -> Unit,
    onCLickDeleteButton: (String) -> Unit,
    onClickSettingButton: () -> Unit,
    onClickSnackBar: () -> Unit,
    onClickTab: (
        DocumentListContract.State.Tab
    ) -> Unit,
) {
    // The toolbar goes into the Scaffold's topBar slot, and innerPadding is applied to the column
    // so the tabs start below that bar.
    Scaffold(
        topBar = {
            Toolbar(
                onClickBackButton = onClickBackButton,
                onClickSettingButton = onClickSettingButton
            )

        },
    ) { innerPadding ->


        Column(
            modifier = modifier
                .padding(innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // The indicator position comes from selectedTab.ordinal, while each tab's selected
            // flag and text colour come from pageState.currentPage. The two only agree when the
            // caller keeps selectedTab and the pager page in step.
            TabRow(
                selectedTabIndex = selectedTab.ordinal,
                modifier = Modifier.fillMaxWidth(),
                containerColor = Color.White
            ) {
                // One tab is created per enum entry in declaration order, so an entry's ordinal is
                // both its tab index and its pager page index. With HOSPITAL at ordinal 0, for
                // example, the first tab and page 0 both mean hospital documents.
                DocumentListContract.State.Tab.entries.forEach {
                    // The click lambda is remembered, keyed on the callback and the tab, so
                    // recompositions reuse the same instance unless one of those changes.
                    val onClick = remember(onClickTab, it) { { onClickTab(it) } }
                    Tab(
                        selected = it.ordinal == pageState.currentPage,
                        onClick = onClick,
                        modifier = Modifier.height(46.dp),
                        text = {
                            Text(
                                text = it.title,
                                style = AppTheme.typography.title5.copy(
                                    color = if (it.ordinal == pageState.currentPage) SelectedTabTextColor
                                    else UnselectedTabTextColor
                                )
                            )
                        }
                    )

                }
            }

            // When showLoading is false, the lambda returns early, so only the tab row is drawn
            // and neither the pager nor the snackbar appears.
            if (!showLoading) return@Column

            Box {

                // User swiping is turned off, so the page changes only when the caller scrolls
                // pageState, for example after handling onClickTab.
                HorizontalPager(state = pageState, userScrollEnabled = false) {
                    // The page index is matched against tab ordinals. A page index that equals no
                    // listed ordinal renders empty content.
                    when (it) {
                        DocumentListContract.State.Tab.HOSPITAL.ordinal -> {
                            // The hospital page gets grouped documents (a map of lists), the
                            // banner flag, the user and period filters, and its own load-more
                            // callback.
                            DocumentPapersHospital(
                                pullRefreshState = pullRefreshState,
                                isRefreshing = isRefreshing,
                                items = hospitalDocuments,
                                showBanner = showDownload,
                                selectedUser = selectedUser,
                                selectedPeriod = selectedPeriodHospital,
                                onClickBannerCloseButton = onClickBannerCloseButton,
                                onClickItemNameFilter = onClickItemNameFilter,
                                onClickItemPeriodFilter = onClickItemPeriodFilter,
                                onClickDownloadButton = onClickDownloadButton,
                                onClickDetailPapersButton = onClickDetailPapersButton,
                                loadMore = hospitalDocumentsLoadMore
                            )
                        }

                        // The checkup page gets a flat list, its own period text and load-more
                        // callback, plus the detail and delete actions.
                        DocumentListContract.State.Tab.CHECKUP.ordinal -> {
                            DocumentPapersCheckUp(
                                pullRefreshState = pullRefreshState,
                                refreshing = isRefreshing,
                                items = checkUpDocuments,
                                selectedPeriod = selectedPeriodCheckUp,
                                onClickItemPeriodFilter = onClickItemPeriodFilter,
                                onClickDetailButton = onClickDetailButton,
                                onCLickDeleteButton = onCLickDeleteButton,
                                loadMore = checkUpDocumentsLoadMore
                            )
                        }
                    }
                }
                // The snackbar is declared after the pager inside the Box, so it draws on top of
                // the pager, aligned to the bottom centre. Its dismissal is reported through
                // onClickSnackBar.
                SnackBar(
                    message = snackBarState.message,
                    visible = snackBarState.visible,
                    modifier = Modifier.align(Alignment.BottomCenter),
                    onDismiss = onClickSnackBar
                )
            }
        }

    }

}

/**
 * Lays out a single full-width row: a back icon on the left, the title in the middle and a
 * settings button on the right.
 */
@Composable
private fun Toolbar(
    modifier: Modifier = Modifier,
    onClickBackButton: () -> Unit,
    onClickSettingButton: () -> Unit,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // The back icon has no content description.
        IconButton(onClick = onClickBackButton) {
            Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
        }


        // Giving the title weight 1f makes it take all the leftover width, which pushes the
        // settings button to the end of the row.
        Text(
            text = "모바일 서류보관함",
            modifier = Modifier.weight(1f),
        )

        // The settings button is always drawn as selected, uses small padding, and keeps 16dp of
        // space from the right edge.
        DDSLineButton(
            modifier = Modifier.padding(end = 16.dp),
            text = "설정",
            selected = true,
            size = CheckBoxPadding.SmallPadding(),
            onClick = onClickSettingButton
        )

    }
}
