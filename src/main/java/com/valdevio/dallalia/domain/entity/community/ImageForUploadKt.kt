/*
 * Converts between feed attachments and ImageForUpload in both directions: incoming "IMAGE"
 * attachments become images, and images become outgoing "IMAGE" attachments.
 */
@file:JvmName("ImageForUploadKt")

package com.valdevio.dallalia.domain.entity.community

import com.valdevio.dallalia.shared.model.community.CommunityFeedEntity

/**
 * Attachments of any other type are dropped, and each kept attachment's URL fills both originUrl
 * and uploadedUrl, so the two start equal.
 */
fun List<CommunityFeedEntity.Response.Attachment>.mapToFeedImages(): List<ImageForUpload> =
    this
        .filter { it.type == "IMAGE" }
        .map { ImageForUpload(it.url, it.url) }

/**
 * Only uploadedUrl is sent and originUrl is dropped; each image maps to exactly one attachment, so
 * count and order are kept.
 */
fun List<ImageForUpload>.mapToRequestAttachments(): List<CommunityFeedEntity.PostRequest.Attachment> =
    this.map {
        CommunityFeedEntity.PostRequest.Attachment(
            type = "IMAGE",
            url = it.uploadedUrl
        )
    }
