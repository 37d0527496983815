/*
 * Looks up colors, color state lists, strings and drawables by resource id through the wrapped
 * Context, using ContextCompat so callers need no checks for the API level. The Context is held
 * for as long as this object lives.
 */
package com.valdevio.dallalia.presentation.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable

class Resource(val context: Context) {
    fun getColor(@ColorRes resId: Int): Int {
        return ContextCompat.getColor(context, resId)
    }

    /**
     * The result may be null, as ContextCompat returns it; getDrawable below is the same.
     */
    fun getColorStateList(@ColorRes resId: Int): ColorStateList? {
        return ContextCompat.getColorStateList(context, resId)
    }

    fun getString(@StringRes resId: Int): String {
        return context.getString(resId)
    }

    fun getDrawable(@DrawableRes resId: Int): Drawable? {
        return ContextCompat.getDrawable(context, resId)
    }
}
