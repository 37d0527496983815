/*
 * Draws the search screen's recent-keyword and recommended-keyword sections in Compose.
 * SetRecentList branches on a ListViewState: INITIALIZE shows an empty white panel, EMPTY shows
 * the title with a placeholder message, and SHOW_DATA shows the title above a lazy list that
 * addRecentListItems fills with one row per keyword plus a closing delete-all row.
 * SetRecommendList draws only in SHOW_DATA, wrapping keyword chips across rows. Nothing here holds
 * state, and every click goes back to the caller through the lambdas, so the caller must change
 * the list or view state for the screen to update.
 */
package app.search.collect

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valdevio.dallalia.shared.model.search.hospital.HospitalSearchRecentEntity
import com.valdevio.dallalia.shared.model.search.list.RecommendKeywordEntity
import app.shared.datetime.DateUtils
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSGrayButton
import app.compose.extension.withViewIdSemantics
import app.compose.extension.singleClickable
import app.search.model.ListViewState
import resources.R
import design.theme.AppColors
import design.theme.AppTheme
import org.joda.time.DateTime

/**
 * Shared heading used by both the EMPTY and SHOW_DATA branches, so the title looks the same
 * whether or not there are keywords.
 */
@Composable
internal fun RecentViewTitle(){
    Text(
        "최근 검색어",
        modifier = Modifier
            .padding(horizontal = 16.dp),
        style = AppTheme.typography.body
    )
}


@Composable
internal fun SetRecentList(list : List<HospitalSearchRecentEntity.Response>,
                           recentListViewState: ListViewState,
                           onItemClickRecentKeyword : (HospitalSearchRecentEntity.Response)->Unit,
                           onItemClickDeleteRecentKeyword : (HospitalSearchRecentEntity.Response)->Unit,
                           onItemClickAppDeleteRecentKeyword: () -> Unit,
){
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(top = 30.dp, bottom = 22.dp)
    ){
        // Each branch draws inside the same padded white column. INITIALIZE draws no children, so
        // only the background and padding show until data arrives.
        when (recentListViewState) {
            ListViewState.INITIALIZE -> Unit
            ListViewState.EMPTY -> {

                RecentViewTitle()
                Text("최근 검색어가 없습니다.",
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 30.dp),
                    color = AppColors.gray,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body)
            }
            ListViewState.SHOW_DATA -> {
                RecentViewTitle()
                // The list and its delete-all button live in this LazyColumn, so the button
                // scrolls with the rows rather than staying fixed.
                LazyColumn(
                    modifier = Modifier
                        .withViewIdSemantics(viewId = "최근 검색어")
                        .padding(top = 10.dp)
                ){
                    addRecentListItems(
                        list,
                        onItemClickRecentKeyword,
                        onItemClickDeleteRecentKeyword,
                        onItemClickAppDeleteRecentKeyword
                    )
                }
            }
        }
    }
}


private fun LazyListScope.addRecentListItems(
    list: List<HospitalSearchRecentEntity.Response>,
    onItemClickRecentKeyword: (HospitalSearchRecentEntity.Response)->Unit,
    onItemClickDeleteRecentKeyword : (HospitalSearchRecentEntity.Response)->Unit,
    onItemClickAppDeleteRecentKeyword: () -> Unit,
    ){
    // Rows are keyed by keyword, so each keyword in the list must be unique. Compose rejects
    // duplicate keys in a lazy list.
    items(list, key = { it.keyword }) { data ->
        Row(
            modifier = Modifier
                .height(48.dp)
                .singleClickable { onItemClickRecentKeyword(data) }
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(data.keyword,
                style = AppTheme.typography.body)
            // The weighted spacer takes all remaining width, which pushes the date and the delete
            // icon to the row's right end.
            Spacer(modifier = Modifier.weight(1f))
            // The date field goes through Joda's DateTime constructor, and
            // DateUtils.toDateTimeSeconds produces the shown text.
            Text(
                DateUtils.toDateTimeSeconds(DateTime(data.date)),
                color = AppColors.subText,
                style = AppTheme.typography.body
            )
            // The icon has its own click handler, which sends the single row's data to the delete
            // callback instead of the select callback.
            Image(
                painter = painterResource(R.drawable.ic_delete),
                contentDescription = "최근검색어 삭제",
                modifier = Modifier
                    .padding(start = 10.dp)
                    .singleClickable { onItemClickDeleteRecentKeyword(data) }
            )
        }
    }
    // This item is added once, after all keyword rows, so there is one delete-all button at the
    // end of the list.
    item {
        Row(modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp)) {
            // The spacer pushes the gray button to the right edge.
            Spacer(modifier = Modifier.weight(1f))
            // enabled is fixed to true, so the button is shown active even when the list has a
            // single entry.
            DDSGrayButton(
                modifier = Modifier
                    .withViewIdSemantics(viewId = "전체삭제 버튼"),
                text = "전체삭제",
                enabled = true,
                size = CheckBoxPadding.SmallPadding(),
                onClick = {
                    onItemClickAppDeleteRecentKeyword()
                })
        }
    }
}


@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun SetRecommendList(list : List<RecommendKeywordEntity.Response>,
                              recommendListViewState: ListViewState,
                              onItemClickRecommendKeyword : (RecommendKeywordEntity.Response)->Unit){

    // Unlike the recent section, every other state draws nothing here, not even the heading.
    if(recommendListViewState == ListViewState.SHOW_DATA) {
        Column(modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom=22.dp)) {
            // The two spans share one Text so only the first word takes the highlight color while
            // the rest uses the normal text color.
            Text(
                buildAnnotatedString {
                    withStyle(SpanStyle(color = AppColors.highlight)) {
                        append("추천")
                    }
                    withStyle(SpanStyle(color = AppColors.text)) {
                        append(" 검색어")
                    }
                },
                style = AppTheme.typography.body)
            // With Int.MAX_VALUE there is no per-row count limit, so chips move to the next row
            // only when the width runs out, with 8dp gaps both ways.
            FlowRow(
                modifier = Modifier.padding(top = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                maxItemsInEachRow = Int.MAX_VALUE,
            ){
                // Chips are built with a plain forEach, so every chip is composed at once rather
                // than lazily.
                list.forEach { data ->
                    Text(
                        data.title,
                        modifier = Modifier
                            .background(AppColors.chipBackground, RoundedCornerShape(8.dp))
                            .height(32.dp)
                            .singleClickable { onItemClickRecommendKeyword(data) }
                            .wrapContentHeight(Alignment.CenterVertically)
                            .padding(horizontal = 10.dp),
                        lineHeight = 21.sp,
                        style = AppTheme.typography.body
                    )
                }
            }
        }
    }
}
