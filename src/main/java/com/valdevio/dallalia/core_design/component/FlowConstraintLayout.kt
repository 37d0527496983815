/*
 * Lays out referenced children of a ConstraintLayout in a wrapping chain, horizontally or
 * vertically, through a single Flow helper. The attribute-based constructors read the gaps and
 * orientation, create the Flow, configure it and add it as a child. Callers then pass child ids
 * through setLayoutFlow. rebuildFlow clears every child and recreates the Flow with the stored
 * settings, so children must be added and referenced again afterwards.
 */
package com.valdevio.dallalia.core_design.component

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet

import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout

import p4.Styleable

class FlowConstraintLayout : ConstraintLayout {

    enum class Orientation {
        VERTICAL, HORIZONTAL
    }

    private var horizontalGap = 0
    private var verticalGap = 0
    private var orientation = Orientation.HORIZONTAL

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        readAttributes(attributeSet)
        flow = Flow(context)
        applyOrientation()
        addView(flow)
    }

    constructor(
        context: Context,
        attributeSet: AttributeSet,
        defaultAttribute: Int
    ) : super(context, attributeSet, defaultAttribute) {
        readAttributes(attributeSet)
        flow = Flow(context)
        applyOrientation()
        addView(flow)
    }

    /**
     * Assigned only in the two attribute constructors and in rebuildFlow. With the context-only
     * constructor, applyOrientation and setLayoutFlow throw until rebuildFlow has run.
     */
    lateinit var flow: Flow

    private fun TypedArray.setAttrs() {
        if (hasValue(Styleable.flowHorizontalGap)) {
            horizontalGap = getDimensionPixelOffset(Styleable.flowHorizontalGap, 0)
        }
        if (hasValue(Styleable.flowOrientation)) {
            // The value 0 maps to HORIZONTAL, and any other value, not just 1, maps to VERTICAL.
            orientation = getInteger(Styleable.flowOrientation, 0).let {
                if (it == 0) Orientation.HORIZONTAL else Orientation.VERTICAL
            }
        }
        if (hasValue(Styleable.flowVerticalGap)) {
            verticalGap = getDimensionPixelOffset(Styleable.flowVerticalGap, 0)
        }
    }

    fun rebuildFlow() {
        // Removes the old Flow along with every other child, so afterwards the layout holds only
        // the new Flow.
        this.removeAllViews()
        flow = Flow(context)
        applyOrientation()
        addView(flow)
    }

    fun readAttributes(attributeSet: AttributeSet) {
        with(context.obtainStyledAttributes(attributeSet, Styleable.flowConstraintLayout)) {
            try {
                this.setAttrs()
            } finally {
                recycle()
            }
        }
    }

    fun applyHorizontalFlow(flow: Flow) {
        flow.apply {
            setHorizontalBias(0.0F)
            setHorizontalAlign(0) // start
            setWrapMode(1) // chain
            setHorizontalGap(horizontalGap)
            setVerticalGap(verticalGap)
            setHorizontalStyle(2) // packed
        }
    }

    fun applyVerticalFlow(flow: Flow) {
        flow.apply {
            setOrientation(1) // vertical
            setVerticalBias(0.0F)
            setVerticalAlign(1) // bottom
            setWrapMode(1) // chain
            setVerticalGap(verticalGap)
            setHorizontalGap(horizontalGap)
            setVerticalStyle(2) // packed
        }
    }

    fun applyOrientation() {
        when (orientation) {
            Orientation.HORIZONTAL -> {
                applyHorizontalFlow(flow)
            }

            Orientation.VERTICAL -> {
                applyVerticalFlow(flow)
            }
        }
    }

    /**
     * The lambda is invoked once per call, and its ids replace the Flow's previous references
     * rather than being added to them.
     */
    fun setLayoutFlow(childIds: () -> Collection<Int>) {
        val list = childIds.invoke()

        flow.setReferencedIds(list.toIntArray())
    }
}
