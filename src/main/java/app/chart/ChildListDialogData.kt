/*
 * Holds what the child selection dialog shows. The defaults give a hidden dialog with no selection
 * and an empty list.
 */
package app.chart

/**
 * 子供選択ダイアログの表示状態
 */
data class ChildListDialogData (
    val isShow : Boolean = false,
    val selectedChildName : String = "",
    val childList : List<Child> = emptyList<Child>()
) {
    data class Child( val name : String,
                      val birthDate : String,
                      val gender : String
    )
}
