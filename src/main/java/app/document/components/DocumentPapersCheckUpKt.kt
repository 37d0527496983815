/*
 * Renders the issued check-up documents as a pull-to-refresh list headed by a period filter, or,
 * when there are no documents, shows the same filter above an empty-state illustration and
 * message. The caller owns all state: the refresh state and flag, the items, the selected period
 * label and every callback. This code only maps each document into a CheckUpPaper for display and
 * sends clicks back keyed by the document's paperId. More pages are requested only through
 * loadMore, which is wired to the list's bottom-reached hook.
 */
package app.document.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.compose.extension.OnBottomReached
import app.document.papers.DocumentListContract
import design.theme.AppColors
import design.theme.AppTheme
import app.R

/**
 * Stateless apart from the remembered list state. Refreshing, filtering, deleting and paging all
 * take effect only when the caller supplies new items or a new refreshing flag.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DocumentPapersCheckUp(
    modifier: Modifier = Modifier,
    pullRefreshState: PullRefreshState,
    refreshing: Boolean,
    items: List<DocumentListContract.State.CheckUpDocument>,
    selectedPeriod: String,
    onClickItemPeriodFilter: () -> Unit,
    onClickDetailButton: (isInspection: Boolean, isDecrypted: Boolean, paperId: String) -> Unit,
    onCLickDeleteButton: (paperId: String) -> Unit,
    loadMore: () -> Unit
) {
    // Remembered outside the empty/non-empty branch, so the same state object is kept across
    // recompositions while this composable stays in the composition.
    val lazyListState = rememberLazyListState()
    Box(
        modifier = modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState)
    ) {
        // The empty branch uses a plain Column rather than the lazy list, so it has no
        // bottom-reached hook and cannot call loadMore.
        if (items.isEmpty()) {
            Column(modifier = Modifier.fillMaxWidth()) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(64.dp)
                ) {
                    // Both branches pass the same period label and default title, so the filter
                    // looks the same whether or not there are documents.
                    DocumentFilterItem(
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .padding(start = 16.dp),
                        title = selectedPeriod,
                        defaultTitle = "전체기간",
                        onClickItem = onClickItemPeriodFilter
                    )
                }

                // Fills the space left under the 64.dp filter row and centres the illustration and
                // message in it.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(R.drawable.illust_document_empty),
                        contentDescription = ""
                    )
                    Text(
                        text = "발급 완료된 모바일 서류가 없습니다.",
                        style = AppTheme.typography.body1.copy(color = AppColors.secondary),
                    )
                }
            }
        } else {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
                state = lazyListState
            ) {
                // A fixed key keeps the filter header's identity stable as document rows are added
                // or removed below it.
                item(key = "filter_item") {
                    Box(
                        modifier = Modifier
                            .height(64.dp)
                            .fillMaxWidth()
                    ) {
                        DocumentFilterItem(
                            modifier = Modifier
                                .align(Alignment.CenterStart)
                                .padding(start = 16.dp),
                            title = selectedPeriod,
                            defaultTitle = "전체기간",
                            onClickItem = onClickItemPeriodFilter
                        )
                    }
                }
                // No key is given, so rows are identified by position. When a delete or a refresh
                // shifts the list, each row's item state moves with its index rather than with its
                // paperId.
                items(items) { paper ->

                    val item = CheckUpPaper(
                        receptionId = paper.receptionId,
                        name = paper.userName,
                        gender = paper.userGender,
                        imageUrl = paper.userProfileImage.orEmpty(),
                        title = paper.hospitalTitle,
                        createdAt = paper.createdAt,
                        buttonTitle = paper.statusMessage,
                        isDecrypted = paper.isPasswordChangeRequired,
                        isValid = paper.isAccessible,
                        isUser = paper.isUser,
                    )

                    // The detail callback receives isInspection, isPasswordChangeRequired and
                    // paperId in that order. Delete receives only paperId.
                    CheckUpDocument(
                        type = item,
                        onClickDetailButton = {
                            onClickDetailButton(
                                paper.isInspection,
                                paper.isPasswordChangeRequired,
                                paper.paperId
                            )
                        },
                        onClickDeleteButton = {
                            onCLickDeleteButton(paper.paperId)
                        }
                    )

                }
                // Trailing 64.dp spacer, so the last card can be scrolled clear of the bottom
                // edge.
                item {
                    Spacer(modifier = Modifier.height(64.dp))
                }
            }

            // Attached to the same state the LazyColumn uses. The hook decides when loadMore
            // fires.
            lazyListState.OnBottomReached {
                loadMore()
            }
        }
        // Drawn after the if/else inside the Box, so it sits on top of either branch. It shows the
        // caller's refreshing flag and the shared pull state.
        PullRefreshIndicator(
            refreshing = refreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            backgroundColor = Color.White,
            contentColor = AppColors.primary,
            scale = false
        )
    }

}
