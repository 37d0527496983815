/*
 * Models an image upload in steps: a Request names the file, and a Response returns the upload
 * address, final url, file key and extra fields.
 */
package com.valdevio.dallalia.shared.model.community

sealed class CommunityImageEntity {
    data class Request(
        val filename: String,
    ) : CommunityImageEntity()

    data class Response(
        val uploadUrl: String,
        val url: String,
        val fileKey: String,
        val fields: Map<String, String>,
    ) : CommunityImageEntity()

    /**
     * Bundles the earlier Response with the local uri and filename, so the upload has everything
     * it needs.
     */
    data class UploadRequest(
        val result: Response,
        val uri: String,
        val filename: String,
    ) : CommunityImageEntity()
}
