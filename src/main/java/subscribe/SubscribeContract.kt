package subscribe

/**
 * State and effects both implement this interface, so they share one type.
 */
interface SubscribeContract {
    /**
     * hasAnySubscription is derived, not a constructor property, so it is left out of equals and
     * copy.
     */
    data class State(
        // 추천 종목 알림 구독 여부 UI
        val isSubscribeRecommendPush: Boolean = false,
        // 이벤트, 공지사항 알림 구독 여부 UI
        val isSubscribeActivitiesPush: Boolean = false,

        // 진행 표시줄 노출
        val showProgressbar : Boolean = false,
    ) : SubscribeContract {
        /**
         * 추천 알림, 이벤트 알림 중 하나라도 수신하고 있을 경우
         * true
         */
        val hasAnySubscription : Boolean
            get() = isSubscribeRecommendPush || isSubscribeActivitiesPush
    }

    sealed interface SubscribeEffect: SubscribeContract {
        /**
         * 스낵바 표시
         */
        data class ShowSnackBar(
            val message: String
        ): SubscribeEffect

        /**
         * 추천 알림 구독 여부를 결과로 전달
         */
        data class SendToResult(
            val isRecommendSubscribe: Boolean
        ): SubscribeEffect
    }
}
