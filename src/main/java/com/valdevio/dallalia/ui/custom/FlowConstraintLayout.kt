/*
 * Builds a ConstraintLayout that owns one Flow helper and arranges chosen children in packed,
 * wrapping chains. When created from XML, the constructor reads gap and orientation attributes
 * into fields, creates the Flow, configures it for the stored orientation and adds it as a child.
 * Callers then pass child ids to setLayoutFlow(childIds) so the Flow knows which views to arrange.
 * Gap and orientation reach the Flow only when applyOrientation runs.
 */
package com.valdevio.dallalia.ui.custom

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import res.R

class FlowConstraintLayout : ConstraintLayout {

    private var horizontalGap = 0
    private var verticalGap = 0
    private var orientation = Orientation.HORIZONTAL
    private lateinit var flow: Flow

    constructor(context: Context) : super(context)

    /**
     * Attributes are read before the Flow is configured because applyOrientation copies the gap
     * fields into it.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        readAttributes(attributeSet)
        flow = Flow(context)
        applyOrientation()
        addView(flow)
    }

    constructor(context: Context, attributeSet: AttributeSet, defaultAttribute: Int) : super(
        context,
        attributeSet,
        defaultAttribute
    ) {
        readAttributes(attributeSet)
        flow = Flow(context)
        applyOrientation()
        addView(flow)
    }

    private fun setAttrs(array: TypedArray) {
        if (array.hasValue(horizontalGapRes)) {
            horizontalGap = array.getDimensionPixelOffset(horizontalGapRes, 0)
        }

        if (array.hasValue(orientationRes)) {
            // Any integer other than 0 selects VERTICAL, for example 1 or 2, while a missing
            // attribute keeps the HORIZONTAL default.
            orientation = if (array.getInteger(orientationRes, 0) == 0) Orientation.HORIZONTAL
            else Orientation.VERTICAL
        }

        if (array.hasValue(verticalGapRes)) {
            verticalGap = array.getDimensionPixelOffset(verticalGapRes, 0)
        }
    }

    fun setLayoutFlow() {
        // Every child is removed, including views the old Flow referenced, and the fresh Flow
        // starts with no referenced ids, so setLayoutFlow(childIds) must be called again.
        removeAllViews()
        flow = Flow(context)
        applyOrientation()
        addView(flow)
    }

    fun readAttributes(set: AttributeSet) {
        val array = context.obtainStyledAttributes(set, R.styleable.FlowConstraintLayout)
        try {
            setAttrs(array)
        } finally {
            // Recycling in finally releases the TypedArray even if reading an attribute throws.
            array.recycle()
        }
    }

    fun applyHorizontalFlow(flow: Flow) {
        flow.apply {
            // A bias of 0 with start alignment packs the chain toward the start edge, and
            // WRAP_CHAIN moves views that do not fit onto a new row.
            setHorizontalBias(0f)
            setHorizontalAlign(Flow.HORIZONTAL_ALIGN_START)
            setWrapMode(Flow.WRAP_CHAIN)
            setHorizontalGap(horizontalGap)
            setVerticalGap(verticalGap)
            setHorizontalStyle(Flow.CHAIN_PACKED)
        }
    }

    fun applyVerticalFlow(flow: Flow) {
        flow.apply {
            setOrientation(Flow.VERTICAL)
            setVerticalBias(0f)
            setVerticalAlign(Flow.VERTICAL_ALIGN_BOTTOM)
            setWrapMode(Flow.WRAP_CHAIN)
            setVerticalGap(verticalGap)
            setHorizontalGap(horizontalGap)
            setVerticalStyle(Flow.CHAIN_PACKED)
        }
    }

    fun applyOrientation() {
        when (orientation) {
            Orientation.VERTICAL -> applyVerticalFlow(flow)
            Orientation.HORIZONTAL -> applyHorizontalFlow(flow)
        }
    }

    fun setLayoutFlow(childIds: () -> List<Int>) {
        // The lambda runs once per call, and the ids must belong to children of this layout for
        // the Flow to place them.
        flow.referencedIds = childIds().toIntArray()
    }

    enum class Orientation {
        VERTICAL,
        HORIZONTAL
    }

    /**
     * Indices into R.styleable.FlowConstraintLayout; they must follow that array's attribute
     * order.
     */
    companion object {
        const val orientationRes = 1
        const val verticalGapRes = 2
        const val horizontalGapRes = 0
    }
}
