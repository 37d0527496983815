/*
 * Maps theme data-layer responses into domain entities field by field; the list and container
 * helpers are built on the single-item mapping.
 */
package theme.mapper

import com.valdevio.dallalia.data.model.theme.ThemeData
import com.valdevio.dallalia.data.model.theme.ThemeListData
import com.valdevio.dallalia.domain.entity.theme.ThemeEntity
import com.valdevio.dallalia.domain.entity.theme.ThemeListEntity

object ThemeMapper {

    /**
     * Every field carries over unchanged.
     */
    fun toThemeEntity(response: ThemeData.Response): ThemeEntity.Response {
        return ThemeEntity.Response(
            id = response.id,
            index = response.index,
            isHighlighting = response.isHighlighting,
            image = response.image,
            title = response.title,
            description = response.description,
            isSelected = response.isSelected
        )
    }

    /**
     * Keeps the input order and size, so an empty list maps to an empty list.
     */
    fun toThemeEntities(dataList: List<ThemeData.Response>): List<ThemeEntity.Response> {
        return dataList.map { toThemeEntity(it) }
    }

    /**
     * A null features or specialities list stays null instead of becoming empty, so an absent list
     * stays distinct from an empty one.
     */
    fun toThemeListEntity(response: ThemeListData.Response): ThemeListEntity.Response {
        return ThemeListEntity.Response(
            features = response.features?.let { toThemeEntities(it) },
            specialities = response.specialities?.let { toThemeEntities(it) }
        )
    }
}
