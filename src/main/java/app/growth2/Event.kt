/*
 * Defines a closed set of input events: singletons where no data travels, data classes where an
 * entry, history id or kid id goes along.
 */
package app.growth2

sealed class Event {
    object Start : Event()
    object Refresh : Event()
    object ClickHistory : Event()
    object ClickAdd : Event()
    data class ClickDeleteGrowthInfoButton(val history: GrowthHistory) : Event()
    data class ClickDeleteConfirmButton(val historyId: String) : Event()
    data class ChangedKid(val kidId: String) : Event()
    object Dismiss : Event()
}
