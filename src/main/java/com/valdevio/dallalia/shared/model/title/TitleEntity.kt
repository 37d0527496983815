/*
 * Models a title section as a sealed set of states (Loading, Response, Error), so a `when` over
 * TitleEntity can cover every case without an else branch. Response carries search settings, an
 * optional image, a list of titles and a chosen title that defaults to Title.DEFAULT.
 * getCombineTitle turns that chosen title into one newline-separated string for display.
 */
package com.valdevio.dallalia.shared.model.title

import com.valdevio.dallalia.shared.model.image.ImageEntity

sealed class TitleEntity {
    object Loading : TitleEntity()
    data class Response(
        val alias: String?,
        val hintText: String?,
        val landingSearchText: String?,
        val searchOrder: SearchOrder?,
        val image: ImageEntity.Response?,
        val titles: List<Title>,
        val title: Title = Title.DEFAULT,
        val background: Int
    ) : TitleEntity() {

        data class Title(
            val priority: Int,
            val firstTitle: String?,
            val secondTitle: String?,
            val isRequireUserName: Boolean,
            val isNotLogin: Boolean
        ) {

            companion object {
                /**
                 * Supplies Response.title when none is passed, and supplies the text that
                 * getCombineTitle falls back to.
                 */
                val DEFAULT = Title(
                    priority = -1,
                    firstTitle = "메디앱으로 접수하고",
                    secondTitle = "빠르게 병원 다녀오세요",
                    isRequireUserName = false,
                    isNotLogin = false
                )
            }

            // Falls back to the default title when both lines are empty.
            fun getCombineTitle(): Combine {
                return Combine(
                    isRequireUserName = isRequireUserName,
                    title = if (firstTitle.isNullOrEmpty() && secondTitle.isNullOrEmpty()) {
                        DEFAULT.firstTitle + '\n' + DEFAULT.secondTitle
                    } else {
                        // The fallback applies only when both lines are empty, so a single missing
                        // line becomes empty text; for example, firstTitle null and secondTitle
                        // "B" yield "\nB".
                        firstTitle.orEmpty() + '\n' + secondTitle.orEmpty()
                    }
                )
            }

            data class Combine(val isRequireUserName: Boolean, val title: String)
        }

        enum class SearchOrder {
            ACCURACY, DISTANCE, POPULAR
        }
    }
    /**
     * Holds the Throwable as received, so a consumer can inspect or report it.
     */
    data class Error(val exception: Throwable) : TitleEntity()
}
