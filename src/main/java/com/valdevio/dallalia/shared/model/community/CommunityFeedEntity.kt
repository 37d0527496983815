/*
 * Defines the data shapes for reading, creating and updating a community feed item, grouped under
 * one sealed parent so each shape is a closed subtype. Requests carry only ids and user-written
 * fields, while Response adds counters, author details and viewer flags. Each side has its own
 * Attachment type.
 */
package com.valdevio.dallalia.shared.model.community

import com.valdevio.dallalia.shared.model.link.LinkEntity
import com.valdevio.dallalia.shared.model.size.SizeEntity
import com.google.gson.annotations.SerializedName

sealed class CommunityFeedEntity {
    data class GetRequest(
        val feedId: String
    ) : CommunityFeedEntity()

    /**
     * Also serves as the body of PutRequest, so a field added here changes both create and update.
     */
    data class PostRequest(
        val categoryId: String,
        val title: String,
        val content: String,
        val attachments: List<Attachment>,
    ) : CommunityFeedEntity() {
        data class Attachment(
            val type: String,
            val url: String
        )
    }

    /**
     * Pairs the target feedId with a full PostRequest, so an update sends the same fields as a
     * create.
     */
    data class PutRequest(
        val feedId: String,
        val body: PostRequest
    ) : CommunityFeedEntity()

    /**
     * Gson reads the JSON key "_id" into id, and every other property uses its own name as the
     * key.
     */
    data class Response(
        @SerializedName("_id")
        val id: String,
        val active: Boolean,
        val createdAt: String,
        val updatedAt: String,
        val title: String,
        val content: String,
        val attachments: List<Attachment>,
        val userId: String,
        val accountId: String,
        val show: Boolean,
        val viewCount: Int,
        val likeCount: Int,
        val commentCount: Int,
        val reportedCount: Int,
        val categoryId: String,
        val nickName: String,
        val profileImage: String,
        val role: String,
        val isMe: Boolean,
        val isLikedByMe: Boolean,
        val isNotice: Boolean
    ) : CommunityFeedEntity() {
        /**
         * Has the same type and url as PostRequest.Attachment plus file details, so it must be
         * mapped to be sent back in a request.
         */
        data class Attachment(
            val type: String,
            val url: String,
            val fileName: String,
            val originalFileName: String,
            val size: SizeEntity.Response,
            val link: LinkEntity.Response
        )
    }
}
