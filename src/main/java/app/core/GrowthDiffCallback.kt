package app.core

/**
 * The home adapters' diff callback: the list adapter diff callback built from its two comparisons.
 */
typealias GrowthDiffCallback<T> = app.fragment2.ItemDiffCallback<T>
