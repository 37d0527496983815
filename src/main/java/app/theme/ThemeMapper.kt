/*
 * Maps theme network responses to data models field by field, and the list mapper sends each theme
 * through toThemeData.
 */
package app.theme

import com.valdevio.dallalia.data.model.theme.ThemeData
import com.valdevio.dallalia.data.model.theme.ThemeListData
import com.valdevio.dallalia.remote.network.model.response.theme.ThemeListResponse
import com.valdevio.dallalia.remote.network.model.response.theme.ThemeResponse

/**
 * Null features or specialities stay null rather than becoming empty lists.
 */
fun ThemeListResponse.Response.toThemeListData() = ThemeListData.Response(
    features = features?.toThemeDataList(),
    specialities = specialities?.toThemeDataList()
)

fun ThemeResponse.Response.toThemeData() = ThemeData.Response(
    id = id,
    index = index,
    isHighlighting = isHighlighting,
    title = title,
    image = image,
    description = description,
    isSelected = isSelected
)

/**
 * An empty input gives an empty list, and the order is kept.
 */
fun List<ThemeResponse.Response>.toThemeDataList() =
    this.map { it.toThemeData() }
