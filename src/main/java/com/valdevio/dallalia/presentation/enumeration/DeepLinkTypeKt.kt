@file:JvmName("DeepLinkTypeKt")

package com.valdevio.dallalia.presentation.enumeration

import android.net.Uri

import config.BuildFlags

fun DeepLinkType.getDdocdocUri(
    queryMap: String? = null
): Uri {
    // The query is passed through encodedQuery, so it must already be encoded; null leaves no
    // query.
    return Uri.Builder()
        .scheme("dallalia${if (BuildFlags.IS_RELEASE) "" else "test"}")
        .authority(host)
        .encodedQuery(queryMap)
        .build()
}

/** The link to this screen, with no query. */
val DeepLinkType.uri: Uri
    get() = getDdocdocUri()
