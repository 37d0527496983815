package app.scroll

import android.view.View

/**
 * An event emitted when a vertical or horizontal scroll occurs.
 *
 * @property v the view that was scrolled.
 * @property scrollX the current x scroll offset.
 * @property scrollY the current y scroll offset.
 * @property oldScrollX the previous x scroll offset.
 * @property oldScrollY the previous y scroll offset.
 */
data class ScrollEvent(
    val v: View,
    val scrollX: Int,
    val scrollY: Int,
    val oldScrollX: Int,
    val oldScrollY: Int
)
