/*
 * Maps category responses to CommunityCategory values, keeping the id and using the response name
 * as the title.
 */
package app.community.write

import com.valdevio.dallalia.shared.model.community.CommunityCategoryEntity

fun CommunityCategoryEntity.Response.toCategoryState() = CommunityCategory(
    id = id,
    title = name
)

fun List<CommunityCategoryEntity.Response>.toCategoryStates() = map {
    it.toCategoryState()
}
