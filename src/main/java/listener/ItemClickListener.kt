package listener

/** The list-row click listener under the name the keypad adapter imports (adapter.ItemClickListener). */
typealias ItemClickListener = adapter.ItemClickListener
