package listener

/** The list-row click listener under the name the keypad adapter imports (c5act's adapter.ItemClickListener). */
typealias ItemClickListener = adapter.ItemClickListener
