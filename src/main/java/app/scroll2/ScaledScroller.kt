/*
 * Extends android.widget.Scroller and overrides only the five-argument startScroll. Everything
 * else is inherited unchanged.
 */
package app.scroll2

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

// Stretches every scroll animation by durationScale.
class ScaledScroller : Scroller {

    var durationScale = 3.0

    constructor(context: Context) : super(context)

    constructor(context: Context, interpolator: Interpolator) : super(context, interpolator)

    /**
     * Example: a 250 ms request at scale 3.0 runs for 750 ms. toInt truncates any fractional part.
     */
    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) = super.startScroll(startX, startY, dx, dy, (duration * durationScale).toInt())
}
