/*
 * Groups the data shapes for reception reviews under one sealed class. Response is a full review
 * whose id Gson reads from the "_id" key. CreateBody, Request and PagingParameter carry the inputs
 * for creating, editing and paging reviews.
 */
package com.valdevio.dallalia.shared.model.review

import com.valdevio.dallalia.shared.enumeration.SatisfactionType
import com.valdevio.dallalia.shared.model.base.Model
import com.google.gson.annotations.SerializedName

sealed class ReceptionReviewEntity {
    data class Response(
        @SerializedName("_id")
        val id: String,
        val hospitalId: String,
        val hospitalTitle: String,
        val userId: String,
        val receptionId: String,
        val completeDatetime: String,
        val satisfaction: SatisfactionType,
        val satisfactionItems: List<SatisfactionItem>,
        val comment: String?,
        val active: Boolean,
        val createdAt: String,
        val updatedAt: String,
        val isEditable: Boolean,
        var convertCompleteDateTime: String
    ) : ReceptionReviewEntity(),
        Model {
        /**
         * Returns false when comment is null or "", and true once it has at least one character.
         */
        fun isVisibilityCommentView(): Boolean{
            return !comment.isNullOrEmpty()
        }
    }

    /**
     * Every field is nullable, so a body can be built before all choices are made;
     * satisfactionItems are plain strings here, unlike the SatisfactionItem list in Response.
     */
    data class CreateBody(
        val receptionId: String?,
        val satisfaction: SatisfactionType?,
        val satisfactionItems: List<String>?,
        val comment: String?
    ) : ReceptionReviewEntity()

    /**
     * Joins the review id from Path with a ModifyBody, so an edit can only change the comment.
     */
    data class Request(
        val path: Path,
        val body: ModifyBody
    ) : ReceptionReviewEntity()

    data class ModifyBody(
        val comment: String?
    ) : ReceptionReviewEntity()

    data class Path(
        val reviewId: String
    ) : ReceptionReviewEntity()

    /**
     * skip is how many reviews to pass over and limit how many to return; for example, skip 20
     * with limit 10 asks for the third page of ten.
     */
    data class PagingParameter(
        val skip: Int,
        val limit: Int,
    ) : ReceptionReviewEntity()
}
