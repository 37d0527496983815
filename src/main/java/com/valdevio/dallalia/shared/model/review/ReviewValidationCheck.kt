/*
 * Models a review-comment check: a request with a nullable comment, and a response with a pass
 * flag and the flagged keywords.
 */
package com.valdevio.dallalia.shared.model.review

sealed class ReviewValidationCheck {

    data class Request(
        val comment: String?
    ) : ReviewValidationCheck()


    data class Response(
        val isCorrect: Boolean,
        val wrongKeywords: List<String>,
    ) : ReviewValidationCheck() {

        companion object {
            /**
             * Default result reads as failed with nothing flagged.
             */
            val EMPTY: Response = Response(isCorrect = false, wrongKeywords = emptyList())
        }
    }

}
