/*
 * Immutable row model for one search result, holding display strings, a position and a badge
 * resource id; bottomText may be null.
 */
package app.search.model

import com.valdevio.dallalia.shared.model.hospital.PositionEntity

data class SearchListItem(
    val id : String,
    val serviceTypeList: List<String>,
    val position : PositionEntity.Response,
    val title : String,
    val todaySchedule : String,
    val mainDepartment : String,
    val distance : String,
    val address : String,
    val themeList : List<String>,
    val bottomBadgeResource : Int,
    val bottomText : String?
)
