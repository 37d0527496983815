/*
 * Builds the ordered list of home rows from the home contents result, the popular community feed
 * result and the rows already on screen. mergeContents picks one of four branches from the pair of
 * UiState values and assembles a list. Every branch adds or keeps the pharmacy finder row. Every
 * branch passes its list through sortContents. sortContents orders rows by a fixed rank of content
 * types in compareContentOrder, so the order of insertion does not matter.
 */
package app.home2

import app.shared.datetime.replaceOrAppend
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.home.HomeCommunityItem
import com.valdevio.dallalia.shared.model.home.HomeContent

/** 홈 컨텐츠 머지 겸 정렬 로직 */
@Suppress("UNCHECKED_CAST")
class HomeContentMerger {

    companion object

    fun mergeContents(
        currentItems: List<HomeContent>,
        homeContents: UiState<List<HomeContent>>,
        popularFeedList: UiState<HomeContent.CommunityPopularFeeds>,
    ): List<HomeContent> {
        return when {
            // 1. 홈 컨텐츠 성공 + 커뮤니티 성공
            homeContents is UiState.Success && popularFeedList is UiState.Success -> {
                // A successful feed result with fewer than three real feeds is left out, and no
                // earlier feed row is kept.
                if (hasMinimumFeeds(popularFeedList.data)) {
                    // 충분한 데이터가 있는 경우: 홈 컨텐츠 + 인기피드 + 약국찾기
                    sortContents(homeContents.data + popularFeedList.data + HomeContent.FindPharmacyType)
                } else {
                    // 불충분한 데이터인 경우: 홈 컨텐츠 + 약국찾기만
                    sortContents(homeContents.data + HomeContent.FindPharmacyType)
                }
            }
            // 2. 홈 컨텐츠 성공 + 커뮤니티 실패
            homeContents is UiState.Success && popularFeedList is UiState.Error -> {
                // Only a failed community fetch reuses the popular feed row already on screen, so
                // a temporary error does not make it disappear.
                val existingPopularFeed =
                    currentItems.find { it is HomeContent.CommunityPopularFeeds }
                if (existingPopularFeed != null) {
                    // 기존 인기피드 데이터 유지 + 약국찾기
                    sortContents(homeContents.data + existingPopularFeed + HomeContent.FindPharmacyType)
                } else {
                    // 기존 데이터 없는 경우: 홈 컨텐츠 + 약국찾기만
                    sortContents(homeContents.data + HomeContent.FindPharmacyType)
                }
            }
            // 3. 홈 컨텐츠 실패 + 커뮤니티 성공
            homeContents is UiState.Error && popularFeedList is UiState.Success -> {
                // The home fetch failed, so the rows already on screen are the base, and only the
                // feed row and the pharmacy row are updated.
                val updatedItems = currentItems.toMutableList().apply {
                    val hasMinimum = hasMinimumFeeds(popularFeedList.data)
                    if (hasMinimum) {
                        (this as MutableList<Any>).replaceOrAppend(popularFeedList.data) { it is HomeContent.CommunityPopularFeeds }
                    } else {
                        // A thin feed result removes any earlier feed row instead of leaving it
                        // stale.
                        removeIf { it is HomeContent.CommunityPopularFeeds }
                    }
                    (this as MutableList<Any>).replaceOrAppend(HomeContent.FindPharmacyType) { it is HomeContent.FindPharmacyType }
                }
                sortContents(updatedItems)
            }
            // 4. 그 외
            else -> {
                // Covers any other pairing, such as both fetches failing. The current rows are
                // kept, and the pharmacy row is made sure to be present.
                sortContents(currentItems.toMutableList().apply {
                    (this as MutableList<Any>).replaceOrAppend(HomeContent.FindPharmacyType) { it is HomeContent.FindPharmacyType }
                })
            }
        }
    }

    /**
     * 인기 피드에 최소 3개 이상의 실제 피드가 포함되어 있는지 확인
     */
    private fun hasMinimumFeeds(popularFeeds: HomeContent.CommunityPopularFeeds): Boolean {
        // Other kinds of HomeCommunityItem in the list do not count toward the threshold. For
        // example, two Feed entries plus any number of other items gives 2, which is below 3, so
        // this returns false.
        return popularFeeds.items.count { it is HomeCommunityItem.Feed } >= 3
    }

    /**
     * 컨텐츠 순서 정렬
     */
    private fun sortContents(contents: List<HomeContent>): List<HomeContent> {
        return contents.sortedWith { a, b ->
            compareContentOrder(a, b)
        }
    }

    /** 각 컨텐츠 순위 정렬 지정 */
    private fun compareContentOrder(a: HomeContent, b: HomeContent): Int {
        // The position in this list is the display rank. For example, TextDoubleListType has index
        // 0 and sorts before FindPharmacyType at index 7.
        val order = listOf(
            HomeContent.TextDoubleListType::class,
            HomeContent.ImageType.TypeOne::class,
            HomeContent.IconType::class,
            HomeContent.CommunityPopularFeeds::class,
            HomeContent.TextHighlightType::class,
            HomeContent.TextSwipeType::class,
            HomeContent.ImageType.TypeTwo::class,
            HomeContent.FindPharmacyType::class,
        )
        // indexOf gives -1 for a type not in the list, so such rows sort before all ranked ones.
        // sortedWith is stable, so rows of the same type keep their relative order.
        return compareValues(order.indexOf(a::class), order.indexOf(b::class))
    }
}
