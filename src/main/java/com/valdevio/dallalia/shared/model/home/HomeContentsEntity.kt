/*
 * Holds the home screen payload as Gson-mapped optional slots, one per content kind, with
 * snake_case JSON keys bound to camelCase properties.
 */
package com.valdevio.dallalia.shared.model.home

import com.google.gson.annotations.SerializedName

sealed class HomeContentsEntity {

    /**
     * Every slot is nullable, so consumers must handle sections the payload omits.
     */
    data class Response(
        val icon: HomeContent.IconType?,
        val image1: HomeContent.ImageType.TypeOne?,
        val image2: HomeContent.ImageType.TypeTwo?,
        @SerializedName("text_double_list")
        val textDoubleList: HomeContent.TextDoubleListType?,
        @SerializedName("text_highlighting")
        val textHighlighting: HomeContent.TextHighlightType?,
        @SerializedName("text_swipe")
        val textSwipe: HomeContent.TextSwipeType?
    ) : HomeContentsEntity()
}
