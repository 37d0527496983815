/*
 * Declares every event the search list screen can send as one sealed hierarchy, so a consumer can
 * branch on it with an exhaustive `when`. Events that need no data are data objects, and the rest
 * are data classes carrying what the event needs: keywords with a type string, a sort type, a
 * filter map, a disease or a clicked list item.
 */
package com.valdevio.dallalia.feature.search.list

import android.net.Uri
import com.valdevio.dallalia.shared.model.search.hospital.DiseaseEntity
import com.valdevio.dallalia.shared.model.search.hospital.SearchSortType
import app.search.model.SearchListItem

/**
 * Being sealed, adding a subclass makes every exhaustive `when` over SearchAction fail to compile
 * until it handles the new case.
 */
sealed class SearchAction {
    /**
     * The uri is nullable, so the screen can be created without one.
     */
    data class OnViewCreated(val uri: Uri?, val refScreenName: String) : SearchAction()
    data class InputText(val keyword: String) : SearchAction()
    data class UpdateAutoComplete(val keyword: String) : SearchAction()
    data class OnClickKeyboardEnter(val keyword: String) : SearchAction()
    /**
     * Each data object is a single instance with generated equals and toString and no payload.
     */
    data object UpdateAddress : SearchAction()
    data class OnClickRelate(val keyword: String, val type: String) : SearchAction()

    data class OnClickRecentKeyword(val keyword: String, val type: String) : SearchAction()
    data class OnClickDeleteRecentKeyword(val keyword: String) : SearchAction()
    data class OnClickRecommendKeyword(val keyword: String, val type: String) : SearchAction()
    data object OnClickAllDeleteRecentKeyword : SearchAction()
    data class OnClickAutoCompleteKeyword(val keyword: String, val type: String) : SearchAction()

    data class UpdateCategory(val name: String) : SearchAction()
    /**
     * The map is held by reference and may be null; later changes to it also change this action.
     */
    data class UpdateFilter(val queryMap: HashMap<String, Any>?) : SearchAction()
    data object OnClickBack : SearchAction()

    data object OnPressBack : SearchAction()
    data object OnNegativeAllDeleteDialog : SearchAction()
    data object OnSubmitAllDeleteDialog : SearchAction()

    data object LoadMore : SearchAction()


    data class OnChangeSortType(val sortType: SearchSortType): SearchAction()
    data object PullToRefresh : SearchAction()
    data object OnClickOpenNow : SearchAction()
    data object OnClickCategory : SearchAction()
    data object OnClickFilter : SearchAction()
    data object OnClickSort : SearchAction()
    data object OnClickAddress : SearchAction()
    data object OnDismissSortDialog : SearchAction()
    data object OnClickCloseNightBanner : SearchAction()
    data object OnClickCloseSortDialog : SearchAction()
    data object OnClickDeleteInoutKeyword : SearchAction()
    data class OnFocusChanged(val isShow: Boolean) : SearchAction()

    data object OnClickCloseDiseaseDialog : SearchAction()
    data class OnClickDisease(val disease: DiseaseEntity.Response.Disease): SearchAction()

    /**
     * Equality includes index, so the same item clicked at two positions gives two unequal
     * actions.
     */
    data class OnClickSearchResult(val item: SearchListItem, val index: Int) : SearchAction()
    /**
     * The hospital may be null.
     */
    data class OnClickMap(val hospital: SearchListItem?): SearchAction()
}
