package com.valdevio.dallalia.domain.usecase.community

import app.config.SplashConfigStore
import app.community4.CommunityRepository
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.community.CommunityFeedEntity
import com.valdevio.dallalia.shared.model.home.HomeCommunityItem
import com.valdevio.dallalia.shared.model.home.HomeContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * 인기 커뮤니티 글 목록을 홈 화면 아이템으로 변환한다.
 *
 * 인기 글 목록 말미에 "전체보기" 버튼 아이템을 붙여 [HomeContent.CommunityPopularFeeds] 1개 블록으로 반환한다.
 * 목록이 비어 있어도 버튼 아이템(id=[BUTTON_ID])은 항상 들어간다.
 *
 * 썸네일은 각 글의 첫 번째 첨부파일 url 을 사용한다.
 * 제목과 버튼 문구, 딥링크는 [appContextProvider] 의 설정값을 쓰고, 없으면 기본값을 쓴다.
 */
class GetPopularFeedListForHomeUseCase(
    private val communityRepository: CommunityRepository,
    private val appContextProvider: SplashConfigStore,
) {

    operator fun invoke(): Flow<UiState<HomeContent.CommunityPopularFeeds>> =
        flow<UiState<HomeContent.CommunityPopularFeeds>> {
            val response = communityRepository.getNotifications() as ResultEntity<CommunityFeedEntity.Response>

            val items: List<HomeCommunityItem> = response.items.mapIndexed { index, item ->
                val thumbnailUrl = item.attachments.firstOrNull()?.url
                // hasNext is false only for the last feed. With three feeds the flags are true,
                // true, false. The button appended afterwards is not counted.
                HomeCommunityItem.Feed(
                    id = item.id,
                    title = item.title,
                    likeCount = item.likeCount,
                    commentCount = item.commentCount,
                    thumbnailUrl = thumbnailUrl,
                    isShowDivider = index != response.items.lastIndex,
                )
            }

            // 설정값이 없으면 기본값을 사용한다
            val config = appContextProvider.getConfig()
            // A missing config or a missing field falls back field by field, so the title, button
            // text and deeplink can mix configured and default values.
            val homePopularCommunity = config?.homePopularCommunity

            // 목록 화면으로 이동할 수 있도록 버튼을 붙인다
            val popularCommunityItems = items + HomeCommunityItem.Button(
                id = BUTTON_ID,
                title = homePopularCommunity?.buttonTitle ?: DEFAULT_BUTTON_TITLE,
                deeplink = homePopularCommunity?.buttonDeeplink ?: DEFAULT_BUTTON_DEEPLINK,
            )

            val contents = HomeContent.CommunityPopularFeeds(
                id = COMMUNITY_POPULAR_FEEDS_ID,
                // 타이틀은 설정값으로 바꿀 수 있다
                title = homePopularCommunity?.title ?: DEFAULT_TITLE,
                items = popularCommunityItems,
            )

            emit(UiState.Success(contents))
        }.catch {
            // If the fetch or the config read fails, one Error is emitted and no list containing
            // only the button is sent.
            emit(UiState.Error(it))
        }

    companion object {
        private const val COMMUNITY_POPULAR_FEEDS_ID = "COMMUNITY_POPULAR_FEEDS"

        private const val BUTTON_ID = "HOME_POPULAR_COMMUNITY_BUTTON"

        private const val DEFAULT_TITLE = "요즘 뜨는 인기글 보기 💬"

        private const val DEFAULT_BUTTON_TITLE = "인기글 전체보기"

        private const val DEFAULT_BUTTON_DEEPLINK = "dallalia://communityList?popularRedirect=WEEKLY"
    }
}
