package xc

import com.valdevio.dallalia.regecy.keyword.model.SearchRelatedKeywordForApp

/** Told when a related-keyword row of the search is tapped. */
interface OnRelatedKeywordItemListener {
    fun onRelatedKeywordItemClick(item: SearchRelatedKeywordForApp)
}
