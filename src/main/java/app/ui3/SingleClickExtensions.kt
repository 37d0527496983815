package app.ui3

import android.view.View

/**
 * Sets a click listener that lets one click through per 500 ms, as SingleClickListener does for
 * the screens' buttons.
 */
fun View.setSingleClickOnClickListener(onClick: (View) -> Unit) =
    setOnClickListener(SingleClickListener(500, onClick))
