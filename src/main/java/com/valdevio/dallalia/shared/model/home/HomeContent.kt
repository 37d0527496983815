/*
 * Models the kinds of blocks a home screen can show as a sealed hierarchy, so a `when` over
 * HomeContent must handle every variant. Most variants are Gson data classes whose id comes from
 * the JSON key "_id", and each has its own nested Item shape. The base `id` is @Transient, so Gson
 * skips the superclass field and reads only the subclass override.
 */
package com.valdevio.dallalia.shared.model.home

import com.valdevio.dallalia.shared.model.image.ImageEntity
import com.google.gson.annotations.SerializedName

sealed class HomeContent(@Transient open val id: String) {
    data class IconType(
        @SerializedName("_id")
        override val id: String,
        val title: String,
        val items: List<Item>,
    ) : HomeContent(id) {
        data class Item(
            val text: String,
            val image: ImageEntity.Response,
            val link: String,
            val index: Int,
        )
    }

    data class TextDoubleListType(
        @SerializedName("_id")
        override val id: String,
        val items: List<Item>,
    ) : HomeContent(id) {
        data class Item(
            val text: String,
            val image: ImageEntity.Response,
            val link: String,
            val index: Int,
        )
    }

    data class CommunityPopularFeeds(
        override val id: String,
        val title: String,
        val items: List<HomeCommunityItem>,
    ) : HomeContent(id)

    /**
     * Carries no payload and a fixed id, so every instance is the same value and compares equal.
     */
    data object FindPharmacyType : HomeContent(id = "FIND_PHARMACY")

    data class TextHighlightType(
        @SerializedName("_id")
        override val id: String,
        val items: List<Item>,
    ) : HomeContent(id) {
        data class Item(
            val title: String,
            val text: String,
            val image: ImageEntity.Response,
            val link: String,
        )
    }

    sealed class ImageType(
        @Transient override val id: String,
        @Transient open val items: List<Item>,
        @Transient open val title: String,
    ) : HomeContent(id) {
        data class Item(
            val image: ImageEntity.Response,
            val link: String,
            val index: Int,
        )

        /**
         * TypeOne and TypeTwo share the same fields and Item shape and differ only in which
         * subtype they are.
         */
        data class TypeOne(
            @SerializedName("_id")
            override val id: String,
            override val items: List<Item>,
            override val title: String,
        ) : ImageType(id, items, title)

        data class TypeTwo(
            @SerializedName("_id")
            override val id: String,
            override val items: List<Item>,
            override val title: String,
        ) : ImageType(id, items, title)
    }

    data class TextSwipeType(
        @SerializedName("_id")
        override val id: String,
        val title: String,
        val items: List<Item>,
    ) : HomeContent(id) {
        data class Item(
            val text: String,
            val link: String,
            val index: Int,
        )
    }
}
