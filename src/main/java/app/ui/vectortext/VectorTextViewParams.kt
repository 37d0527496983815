/*
 * Bundles optional settings for a text view with compound drawables. Each side can take a resource
 * id or a Drawable, plus size, padding, tint and layout direction. Every field except isRtlLayout
 * and contentDescription defaults to null, and the three @Px sizes are read-only.
 */
package app.ui.vectortext

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.annotation.Px

data class VectorTextViewParams(
    var drawableStartRes : Int? = null,
    var drawableEndRes: Int? = null,
    var drawableBottomRes: Int? = null,
    var drawableTopRes: Int? = null,
    var drawableStart : Drawable? = null,
    var drawableEnd: Drawable? = null,
    var drawableBottom: Drawable? = null,
    var drawableTop: Drawable? = null,
    var isRtlLayout : Boolean = false,
    var contentDescription : CharSequence = "",
    @Px val compoundDrawablePadding: Int? = null,
    @Px val iconWidth : Int? = null,
    @Px val iconHeight : Int? = null,
    var compoundDrawablePaddingRes : Int? = null,
    @ColorInt var tintColor : Int? = null,
    @DimenRes var widthRes : Int? = null,
    @DimenRes var heightRes : Int? = null,
    @DimenRes var squareSizeRes : Int? = null
)
