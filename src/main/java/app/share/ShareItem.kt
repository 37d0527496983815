/*
 * Describes an item to share as a file name plus a drawable resource, in two kinds: an account and
 * a hospital.
 */
package app.share

import androidx.annotation.DrawableRes

sealed class ShareItem(private val fileNameArg: String, private val drawableResArg: Int) {
    abstract val fileName: String

    @get:DrawableRes
    abstract val drawableRes: Int

    /**
     * Only drawableRes must be passed; fileName falls back to its default.
     */
    data class ShareAccount(
        override val fileName: String = "og-share-account",
        @DrawableRes override val drawableRes: Int
    ) : ShareItem(fileName, drawableRes)

    data class ShareHospital(
        override val fileName: String = "sampleclinic-defaultImage",
        @DrawableRes override val drawableRes: Int
    ) : ShareItem(fileName, drawableRes)
}
