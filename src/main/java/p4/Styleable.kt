package p4

import com.valdevio.dallalia.R

/** The design-system views' styleable arrays and attribute indices, under the names they read. */
object Styleable {
    @JvmField val maxHeightRecyclerView: IntArray = R.styleable.MaxHeightRecyclerView
    @JvmField val maxHeightRecyclerViewMaxHeight: Int = R.styleable.MaxHeightRecyclerView_maxHeight
    @JvmField val flowConstraintLayout: IntArray = R.styleable.FlowConstraintLayout
    @JvmField val flowHorizontalGap: Int = R.styleable.FlowConstraintLayout_flowHorizontalGap
    @JvmField val flowOrientation: Int = R.styleable.FlowConstraintLayout_flowOrientation
    @JvmField val flowVerticalGap: Int = R.styleable.FlowConstraintLayout_flowVerticalGap
}
