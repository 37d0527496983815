/*
 * Builds web URLs on the remote community base URL and tags each one with fixed platform and
 * appVersion query parameters. The feed, profile and search builders parse the stored base and
 * append their path segments. They then pass the Uri.Builder through appendPlatform and
 * appendAppVersion before rendering it to a string.
 */
package app.impl

import android.net.Uri
import android.net.UrlQuerySanitizer
import app.global.AppGlobals

object UrlBuilder {
    fun appendAppVersion(builder: Uri.Builder): Uri.Builder =
        builder.appendQueryParameter("appVersion", "10.29.2")

    fun appendPlatform(builder: Uri.Builder): Uri.Builder =
        builder.appendQueryParameter("platform", "android")

    fun appendParameters(
        builder: Uri.Builder,
        parameters: MutableList<UrlQuerySanitizer.ParameterValuePair>,
    ): Uri.Builder {
        // Parameters are appended in list order and never replace existing ones, so a name already
        // in the URL then appears twice.
        parameters.forEach { param ->
            builder.appendQueryParameter(param.mParameter, param.mValue)
        }
        return builder
    }

    fun buildFeedUrl(feedId: String): String =
        Uri.parse(AppGlobals.remotePref?.communityURL).buildUpon()
            .appendPath("feed").appendPath(feedId)
            .let(::appendPlatform)
            .let(::appendAppVersion)
            .build().toString()

    fun buildProfileUrl(familyId: String?): String =
        Uri.parse(AppGlobals.remotePref?.communityURL).buildUpon()
            .also { builder ->
                builder.appendPath("profile")
                // With a null familyId the URL ends at the profile segment.
                familyId?.let {
                    builder.appendPath(it)
                }
            }
            .let(::appendPlatform)
            .let(::appendAppVersion)
            .build().toString()

    fun buildSearchUrl(keyword: String): String =
        Uri.parse(AppGlobals.remotePref?.communityURL).buildUpon()
            .appendPath("search")
            .appendQueryParameter("text", keyword)
            .let(::appendPlatform)
            .let(::appendAppVersion)
            .build().toString()

    /**
     * Works on any URL, not only the community base, and appends appVersion before platform.
     */
    fun buildUrlWithCommonParams(url: String): String =
        Uri.parse(url).buildUpon()
            .let(::appendAppVersion)
            .let(::appendPlatform)
            .build().toString()

    fun mergeQueryParameters(uri: Uri, url: String): String =
        UrlQuerySanitizer(uri.toString()).parameterList.let { parameterList ->
            Uri.parse(url).buildUpon().also { builder ->
                appendParameters(builder, parameterList)
            }.build().toString()
        }
}
