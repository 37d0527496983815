package app.elvivio

/**
 * [ServiceWantEffect.kt]는 ViewModel 처리 결과를 UI로 반영하는 sealed class입니다.
 * ServiceWantEffect: 액션 처리 이후, Snackbar 호출, 네비게이션 처럼 UI에 일회성으로 즉시 반영되어야 하는 요소입니다.
 */
sealed class ServiceWantEffect {
    /**
     * 스낵바를 표시합니다. [message]로 스낵바 텍스트가 결정됩니다.
     */
    data class ShowSnackBar(val message: String) : ServiceWantEffect()
    /**
     * 자식 다이얼로그를 화면에 표시합니다.
     */
    object ShowChildDialog : ServiceWantEffect()
    /**
     * 자식 다이얼로그를 닫습니다.
     */
    object HideChildDialog : ServiceWantEffect()
    /**
     * 해당 다이얼로그를 닫습니다.
     */
    object DismissEffect : ServiceWantEffect()
    /**
     * Fragment Result를 전달합니다.
     */
    object SendServiceWantResult : ServiceWantEffect()
}
