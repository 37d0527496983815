package app.resources3

import com.valdevio.dallalia.feature.community.navigation.CommunityWebType
import com.valdevio.dallalia.shared.enumeration.community.CommunityReportType

/**
 * Single-shot actions sent by CommunityWebViewModel. The fragment's collector handles each
 * subtype.
 */
sealed class CommunityWebEffect {
    sealed class NavigationEffect : CommunityWebEffect() {
        data class CommunityWeb(
            val url: String,
            val title: String?,
            val type: CommunityWebType
        ) : NavigationEffect()

        /** 피드 작성 요청 */
        object CreateFeed : NavigationEffect()

        /** 프로필 표시 요청 */
        object OpenProfile : NavigationEffect()

        /** 커뮤니티 검색 표시 요청 */
        data object Search : NavigationEffect()

        /** 피드 수정 요청 */
        data class UpdateFeed(val feedId: String) : NavigationEffect()
    }

    /** 상위 웹 프래그먼트에서 처리하는 효과 */
    abstract class OpenFeed : CommunityWebEffect() {
        /**
         * Supplied by each subclass. The fragment shows it in a snackbar.
         */
        abstract val feedId: String
    }

    /** 신고 다이얼로그 표시 */
    data class ShowReportDialog(
        val type: CommunityReportType,
        val id: String
    ) : CommunityWebEffect()

    /** 제한 키워드 다이얼로그 표시 */
    data class ShowRestrictKeywordDialog(
        val keywords: List<String>
    ) : CommunityWebEffect()
}
