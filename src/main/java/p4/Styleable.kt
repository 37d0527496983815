/*
 * @JvmField on an object's property makes a plain static field, so Java views read these without a
 * getter. Each array goes to obtainStyledAttributes, and each index goes to the resulting
 * TypedArray.
 */
package p4

import com.valdevio.dallalia.R

/** The design-system views' styleable arrays and attribute indices, under the names they read. */
object Styleable {
    @JvmField val maxHeightRecyclerView: IntArray = R.styleable.MaxHeightRecyclerView
    /**
     * An index is only valid in the TypedArray obtained with its own array, here
     * maxHeightRecyclerView.
     */
    @JvmField val maxHeightRecyclerViewMaxHeight: Int = R.styleable.MaxHeightRecyclerView_maxHeight
    @JvmField val flowConstraintLayout: IntArray = R.styleable.FlowConstraintLayout
    /**
     * The flow gap and orientation indices pair with flowConstraintLayout.
     */
    @JvmField val flowHorizontalGap: Int = R.styleable.FlowConstraintLayout_flowHorizontalGap
    @JvmField val flowOrientation: Int = R.styleable.FlowConstraintLayout_flowOrientation
    @JvmField val flowVerticalGap: Int = R.styleable.FlowConstraintLayout_flowVerticalGap
    @JvmField val inputField: IntArray = R.styleable.DDSInputField
    /**
     * This index and the seven below read from the TypedArray obtained with inputField.
     */
    @JvmField val inputFieldText: Int = R.styleable.DDSInputField_inputFieldText
    @JvmField val inputFieldHint: Int = R.styleable.DDSInputField_inputFieldHint
    @JvmField val inputFieldEnabled: Int = R.styleable.DDSInputField_inputFieldEnabled
    @JvmField val inputFieldErrorMessage: Int = R.styleable.DDSInputField_inputFieldErrorMessage
    @JvmField val inputFieldErrorVisible: Int = R.styleable.DDSInputField_inputFieldErrorVisible
    @JvmField val inputFieldInputType: Int = R.styleable.DDSInputField_inputFieldInputType
    @JvmField val inputFieldTrailingUnit: Int = R.styleable.DDSInputField_inputFieldTrailingUnit
    @JvmField val inputFieldMaxLength: Int = R.styleable.DDSInputField_inputFieldMaxLength
}
