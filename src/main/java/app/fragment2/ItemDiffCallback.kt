/*
 * Wraps two comparison lambdas as a DiffUtil item callback, so a list adapter can supply its
 * identity check and its content check inline.
 */
package app.fragment2

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * A list adapter's diff callback built from its two comparisons.
 */
class ItemDiffCallback<T : Any>(
    private val areItemsTheSame: (T, T) -> Boolean,
    private val areContentsTheSame: (T, T) -> Boolean,
) : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = areItemsTheSame.invoke(oldItem, newItem)

    /**
     * Silences lint's DiffUtilEquals warning about content comparisons it cannot check here.
     */
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = areContentsTheSame.invoke(oldItem, newItem)
}
