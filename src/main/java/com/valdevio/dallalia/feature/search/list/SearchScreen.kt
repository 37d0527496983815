package screen

import analytics.AnalyticsManager
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.core.SnackBarController
import app.designsystem.compose.OnlyDescriptionDoubleButtonDDSDialog
import app.designsystem.compose.SnackBar
import app.search.collect.SetRecentList
import app.search.collect.SetRecommendList
import app.search.model.AutoCompleteItem
import app.search.model.ListViewState
import app.search.model.SearchListItem
import app.search.model.SearchUiState
import com.valdevio.dallalia.feature.search.list.SearchAction
import com.valdevio.dallalia.feature.search.list.SearchListViewModel
import com.valdevio.dallalia.shared.model.search.hospital.HospitalSearchRecentEntity
import com.valdevio.dallalia.shared.model.search.list.RecommendKeywordEntity

/**
 * The hospital search list screen (SearchListActivity's content): the search field, then the panel
 * that the state's searchUIState names (recent and recommended keywords, autocomplete, or the
 * result list). Every user event goes to the view model as one SearchAction.
 */
@Composable
fun SearchScreen(
    viewModel: SearchListViewModel,
    snackBarHandler: SnackBarController,
    analyticsManager: AnalyticsManager,
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val snackBarState by snackBarHandler.state.collectAsStateWithLifecycle()

    BackHandler { viewModel.sendAction(SearchAction.OnPressBack) }

    Box(modifier = Modifier.fillMaxSize().background(Color.White)) {
        Column(modifier = Modifier.fillMaxSize()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = "<",
                    modifier = Modifier.padding(12.dp).clickable { viewModel.sendAction(SearchAction.OnClickBack) },
                )
                TextField(
                    value = state.inputKeyWord,
                    onValueChange = {
                        viewModel.sendAction(SearchAction.InputText(it))
                        viewModel.sendAction(SearchAction.UpdateAutoComplete(it))
                    },
                    modifier = Modifier.weight(1f),
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onSearch = {
                        viewModel.sendAction(SearchAction.OnClickKeyboardEnter(state.inputKeyWord))
                    }),
                )
                if (!state.isEmptyKeyword) {
                    Text(
                        text = "X",
                        modifier = Modifier.padding(12.dp)
                            .clickable { viewModel.sendAction(SearchAction.OnClickDeleteInoutKeyword) },
                    )
                }
            }
            when (state.searchUIState) {
                SearchUiState.RECENT_KEYWORD -> Column(modifier = Modifier.fillMaxSize()) {
                    SetRecentList(
                        list = state.recentKeywordList.filterIsInstance<HospitalSearchRecentEntity.Response>(),
                        recentListViewState = state.recentListViewState,
                        onItemClickRecentKeyword = {
                            viewModel.sendAction(SearchAction.OnClickRecentKeyword(it.keyword, it.type))
                        },
                        onItemClickDeleteRecentKeyword = {
                            viewModel.sendAction(SearchAction.OnClickDeleteRecentKeyword(it.keyword))
                        },
                        onItemClickAppDeleteRecentKeyword = {
                            viewModel.sendAction(SearchAction.OnClickAllDeleteRecentKeyword)
                        },
                    )
                    SetRecommendList(
                        list = state.recommendKeywordList.filterIsInstance<RecommendKeywordEntity.Response>(),
                        recommendListViewState = state.recommendListViewState,
                        onItemClickRecommendKeyword = {
                            viewModel.sendAction(SearchAction.OnClickRecommendKeyword(it.title, it.type))
                        },
                    )
                }

                SearchUiState.AUTO_COMPLETE -> LazyColumn(modifier = Modifier.fillMaxSize()) {
                    itemsIndexed(state.autoCompleteList.filterIsInstance<AutoCompleteItem>()) { _, item ->
                        Text(
                            text = item.visibleKeyword,
                            modifier = Modifier.fillMaxWidth().padding(16.dp).clickable {
                                viewModel.sendAction(SearchAction.OnClickAutoCompleteKeyword(item.keyword, item.type))
                            },
                        )
                    }
                }

                SearchUiState.RESULT_LIST -> {
                    Text(text = "검색결과 ${state.searchListTotalCount}", modifier = Modifier.padding(16.dp))
                    val results = state.searchHospitalList.filterIsInstance<SearchListItem>()
                    if (state.searchHospitalListViewState == ListViewState.EMPTY && results.isEmpty()) {
                        Text(text = "검색결과가 없습니다.", modifier = Modifier.padding(16.dp))
                    }
                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        itemsIndexed(results) { index, item ->
                            Column(
                                modifier = Modifier.fillMaxWidth().padding(16.dp).clickable {
                                    viewModel.sendAction(SearchAction.OnClickSearchResult(item, index))
                                },
                            ) {
                                Text(text = item.title)
                                Text(text = listOf(item.mainDepartment, item.distance, item.address)
                                    .filter { it.isNotEmpty() }.joinToString(" · "))
                                item.bottomText?.let { Text(text = it) }
                            }
                            HorizontalDivider()
                            if (index == results.lastIndex && !state.isAllLoaded) {
                                LaunchedEffect(results.size) { viewModel.sendAction(SearchAction.LoadMore) }
                            }
                        }
                    }
                }
            }
        }

        if (state.isShowAllDeleteDialog) {
            OnlyDescriptionDoubleButtonDDSDialog(
                onDismissRequest = { viewModel.sendAction(SearchAction.OnNegativeAllDeleteDialog) },
                dismissible = true,
                description = "최근 검색어를 모두 삭제하시겠습니까?",
                submitText = "확인",
                onClickSubmitText = { viewModel.sendAction(SearchAction.OnSubmitAllDeleteDialog) },
                cancelText = "취소",
                onClickCancelText = { viewModel.sendAction(SearchAction.OnNegativeAllDeleteDialog) },
            )
        }

        SnackBar(
            message = snackBarState.message,
            visible = snackBarState.visible,
            modifier = Modifier.align(Alignment.BottomCenter),
            onDismiss = { snackBarHandler.dismiss() },
        )
    }
}
