/*
 * A RecyclerView that reads an itemSpacing dimension from its layout attributes, 16dp when absent,
 * and adds one ItemSpacingDecoration built from it at construction.
 */
package com.valdevio.dallalia.component

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import app.click.dp
import app.di.StyleableIds
import decoration.ItemSpacingDecoration

internal class StyleableRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):RecyclerView(context, attrs, defStyleAttr) {
    init {
        context.obtainStyledAttributes(attrs, StyleableIds.StyleableRecyclerView).apply {
            val itemSpacing = getDimensionPixelSize(StyleableIds.StyleableRecyclerView_itemSpacing, 16.dp)
            addItemDecoration(ItemSpacingDecoration(itemSpacing, 0, 0, 0, 0))
            recycle()
        }
    }
}
