package app.chart

/**
 * メッセージのみを表示するダイアログの状態
 */
data class SimpleMessageDialog (
    val isShow : Boolean = false,
    val message : String = ""
)
