package xc

import com.valdevio.dallalia.regecy.keyword.model.SearchAutoCompleteForApp

/** Told when an autocomplete row of the search is tapped. */
interface OnAutoCompleteItemListener {
    fun onAutoCompleteItemClick(item: SearchAutoCompleteForApp)
}
