/*
 * Shows hospital documents grouped into titled sections in a pull-to-refresh list, or an
 * empty-state screen when there are no groups. The caller owns all state: the grouped items, the
 * refreshing flag, banner visibility and the filter labels. Every click is passed on to a
 * callback. When groups exist, the lazy list holds a filter header, an optional banner and then
 * one section per map entry, and its scroll state is watched for loading more. A refresh indicator
 * sits on top in both cases.
 */
package app.document.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.document.papers.DocumentListContract.State.HospitalDocument as Paper
import app.R
import design.theme.AppTheme
import design.theme.AppColors.backgroundGray as BackgroundGray
import design.theme.AppColors.primary as Primary
import design.theme.AppColors.secondary as TextGray
import app.compose.extension.OnBottomReached as OnLoadMore

/**
 * items maps each section title to its documents. selectedUser and selectedPeriod are filter
 * labels, and this function treats an empty string as no selection. The download and detail
 * callbacks go unchanged to every HospitalDocument row.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DocumentPapersHospital(
    modifier: Modifier = Modifier,
    pullRefreshState: PullRefreshState,
    isRefreshing: Boolean,
    items: Map<String, List<Paper>>,
    showBanner: Boolean,
    selectedUser: String,
    selectedPeriod: String,
    onClickBannerCloseButton: () -> Unit,
    onClickItemNameFilter: () -> Unit,
    onClickItemPeriodFilter: () -> Unit,
    onClickDownloadButton: (String) -> Unit,
    onClickDetailPapersButton: (String, String) -> Unit,
    loadMore: () -> Unit,
) {
    // This is remembered outside the empty/non-empty branch, so the same scroll state survives
    // recomposition even if items becomes empty and then fills again. The LazyColumn and the
    // load-more hook share it.
    val lazyListState = rememberLazyListState()
    // pullRefresh is applied to the outer Box so it wraps whichever branch is shown. The indicator
    // is the Box's last child, so it is drawn above the content.
    Box(
        modifier = modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState)
    ) {
        // Only a map with no keys takes this branch. A map whose keys all hold empty lists goes to
        // the list branch and shows just the section titles.
        if (items.isEmpty()) {
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                // In the empty state the filter row appears only when at least one filter is set.
                // With both strings empty, only the image and message show. A non-empty period
                // keeps the row and its click callbacks reachable.
                if (selectedUser.isNotEmpty() || selectedPeriod.isNotEmpty()) {
                    Column {
                        // 필터 헤더 영역 시작
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // 전체대상 영역
                            DocumentFilterItem(
                                title = selectedUser,
                                defaultTitle = "전체대상",
                                onClickItem = onClickItemNameFilter
                            )
                            // 전체기간 영역
                            DocumentFilterItem(
                                title = selectedPeriod,
                                defaultTitle = "전체기간",
                                onClickItem = onClickItemPeriodFilter
                            )
                        }
                    }
                }
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(R.drawable.document_ic_empty),
                        contentDescription = ""
                    )
                    Text(
                        "발급 완료된 모바일 서류가 없습니다.",
                        style = AppTheme.typography.body1.copy(color = TextGray)
                    )
                }
            }
        } else {
            // Entries are added without keys, so each one is identified by its position.
            LazyColumn(
                state = lazyListState
            ) {
                // Unlike the empty state, the filter row is always the first entry here, whatever
                // the filter values are.
                item {
                    // 필터 헤더 영역 시작
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // 전체대상 영역
                        DocumentFilterItem(
                            title = selectedUser,
                            defaultTitle = "전체대상",
                            onClickItem = onClickItemNameFilter
                        )
                        // 전체기간 영역
                        DocumentFilterItem(
                            title = selectedPeriod,
                            defaultTitle = "전체기간",
                            onClickItem = onClickItemPeriodFilter
                        )
                    }
                }

                // The banner is emitted only while showBanner is true. The close button just calls
                // onClickBannerCloseButton, so the caller must set showBanner to false for the
                // banner to go away.
                if (showBanner) {
                    item {
                        // 배너 영역 시작
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(12.dp))
                                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                        ) {
                            Image(
                                painter = painterResource(R.drawable.document_ic_action_that),
                                contentDescription = ""
                            )
                            IconButton(
                                onClick = onClickBannerCloseButton,
                                modifier = Modifier.align(Alignment.TopEnd)
                            ) {
                                Icon(
                                    imageVector = Icons.Default.Close,
                                    contentDescription = ""
                                )
                            }
                        }
                    }
                }

                /////서류 묶음
                items.forEach { (key: String, list: List<Paper>) ->
                    //      이름
                    item {
                        // Each map entry gives one title entry followed by one entry per document,
                        // in the map's iteration order. For example, {"A": 3 docs, "B": 1 doc}
                        // with the banner shown makes 1 header + 1 banner + (1+3) + (1+1) = 8
                        // entries.
                        Text(
                            text = key,
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(BackgroundGray)
                                .padding(16.dp, 12.dp),
                            style = AppTheme.typography.subtitle1
                        )
                    }
                    // 서류 내용
                    itemsIndexed(list) { index: Int, item: Paper ->
                        HospitalDocument(
                            type = HospitalPaper(
                                receptionId = item.receptionId,
                                isUser = item.isUser,
                                name = item.userName,
                                gender = item.userGender,
                                imageUrl = item.userProfileImage.orEmpty(),
                                title = item.hospitalTitle,
                                amount = item.patientAmount,
                                papers = item.getPaperShortTitles(),
                                isDecrypted = !item.areAllPapersDecrypted(),
                                isValid = item.hasHiddenPapers(),
                            ),
                            onClickDownloadButton = onClickDownloadButton,
                            onClickDetailPapersButton = onClickDetailPapersButton
                        )
                        // Dividers go only between documents of the same section. In a section of
                        // 3, indices 0 and 1 get a divider and index 2 does not. A one-document
                        // section gets none, so the next title follows directly.
                        if (index != list.lastIndex) {
                            HorizontalDivider(
                                thickness = 10.dp,
                                color = BackgroundGray
                            )
                        }
                    }
                }
            }
            // 목록 끝에 닿으면 추가 데이터 로드
            lazyListState.OnLoadMore(loadMore = loadMore)
        }
        // This is outside both branches, so the spinner also shows over the empty state. It only
        // reflects the caller's isRefreshing flag and holds no state of its own.
        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            backgroundColor = Color.White,
            contentColor = Primary
        )
    }
}
