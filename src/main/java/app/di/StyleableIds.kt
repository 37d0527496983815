/*
 * Collects the styleable arrays and attribute indices that the custom views pass to
 * obtainStyledAttributes, all as public static fields Java can read. Each IntArray names the
 * attributes a view accepts, and each Int is a position in the TypedArray built from that array.
 * An index is therefore only valid with its own array: StyleableIds.radius read from a TypedArray
 * built with StyleableIds.DotTextView would fetch the wrong attribute. Each value is taken from
 * the matching R.styleable entry.
 */
package app.di

import com.valdevio.dallalia.R

/** The custom views' styleable arrays and attribute indices, under the names the views read. */
object StyleableIds {
    /**
     * A view reads this with obtainStyledAttributes(attrs, MaxHeightNestedScrollView) and then
     * index MaxHeightNestedScrollView_maxHeight.
     */
    @JvmField val MaxHeightNestedScrollView: IntArray = R.styleable.MaxHeightNestedScrollView
    @JvmField val MaxHeightNestedScrollView_maxHeight: Int = R.styleable.MaxHeightNestedScrollView_maxHeight
    @JvmField val PrefixSuffixEditText: IntArray = R.styleable.PrefixSuffixEditText
    @JvmField val PrefixSuffixEditText_prefix: Int = R.styleable.PrefixSuffixEditText_prefix
    @JvmField val PrefixSuffixEditText_suffix: Int = R.styleable.PrefixSuffixEditText_suffix
    @JvmField val StyleableRecyclerView: IntArray = R.styleable.StyleableRecyclerView
    @JvmField val StyleableRecyclerView_itemSpacing: Int = R.styleable.StyleableRecyclerView_itemSpacing
    /**
     * The PageIndicator group uses short names such as centered, radius and snap; they are indices
     * into pageIndicator's array only.
     */
    @JvmField val pageIndicator: IntArray = R.styleable.PageIndicator
    @JvmField val centered: Int = R.styleable.PageIndicator_centered
    /**
     * background is the index of android:background inside PageIndicator's array, not a drawable
     * id.
     */
    @JvmField val background: Int = R.styleable.PageIndicator_android_background
    /**
     * orientation here is an attribute index; IntegerIds.orientation is the integer resource that
     * holds the default value.
     */
    @JvmField val orientation: Int = R.styleable.PageIndicator_orientation
    @JvmField val pageColor: Int = R.styleable.PageIndicator_pageColor
    @JvmField val strokeColor: Int = R.styleable.PageIndicator_strokeColor
    /**
     * strokeWidth and PageIndicator_strokeWidth below hold the same index, so either name reads
     * the same attribute.
     */
    @JvmField val strokeWidth: Int = R.styleable.PageIndicator_strokeWidth
    @JvmField val fillColor: Int = R.styleable.PageIndicator_fillColor
    @JvmField val radius: Int = R.styleable.PageIndicator_radius
    @JvmField val snap: Int = R.styleable.PageIndicator_snap
    /**
     * These entries carry the PageIndicator_ prefix but map to the lineIndicator attributes of the
     * same array.
     */
    @JvmField val PageIndicator_lineWidth: Int = R.styleable.PageIndicator_lineIndicatorLineWidth
    @JvmField val PageIndicator_gapWidth: Int = R.styleable.PageIndicator_lineIndicatorGapWidth
    @JvmField val PageIndicator_strokeWidth: Int = R.styleable.PageIndicator_strokeWidth
    @JvmField val PageIndicator_selectedColor: Int = R.styleable.PageIndicator_lineIndicatorSelectedColor
    @JvmField val PageIndicator_unselectedColor: Int = R.styleable.PageIndicator_lineIndicatorUnselectedColor
    /**
     * Within the DotTextView group, textSize and textColor are DotTextView attributes, not the
     * platform's android:textSize or android:textColor.
     */
    @JvmField val DotTextView: IntArray = R.styleable.DotTextView
    @JvmField val dotText: Int = R.styleable.DotTextView_dotText
    @JvmField val dotPadding: Int = R.styleable.DotTextView_dotPadding
    @JvmField val dotBackground: Int = R.styleable.DotTextView_dotBackground
    @JvmField val textSize: Int = R.styleable.DotTextView_textSize
    @JvmField val textColor: Int = R.styleable.DotTextView_textColor
    @JvmField val dotMargin: Int = R.styleable.DotTextView_dotMargin
    @JvmField val dotImage: Int = R.styleable.DotTextView_dotImage
    @JvmField val dotContent: Int = R.styleable.DotTextView_dotContent
    @JvmField val lineSpacing: Int = R.styleable.DotTextView_lineSpacing
    @JvmField val dotTextColor: Int = R.styleable.DotTextView_dotTextColor
    /**
     * TITLED_IMAGE_SRC and TITLED_IMAGE_TITLE are indices of android:src and android:title within
     * TitledImageView's array.
     */
    @JvmField val TITLED_IMAGE_VIEW: IntArray = R.styleable.TitledImageView
    @JvmField val TITLED_IMAGE_SRC: Int = R.styleable.TitledImageView_android_src
    @JvmField val TITLED_IMAGE_TITLE: Int = R.styleable.TitledImageView_android_title
    /**
     * result is CommonCalendarContainer's only attribute index here.
     */
    @JvmField val CommonCalendarContainer: IntArray = R.styleable.CommonCalendarContainer
    @JvmField val result: Int = R.styleable.CommonCalendarContainer_result
    /**
     * RoundedButton has per-side, all-sides and horizontal padding attributes; this object only
     * exposes their indices, and precedence among them is not set here.
     */
    @JvmField val RoundedButton: IntArray = R.styleable.RoundedButton
    @JvmField val RoundedButton_buttonBackground: Int = R.styleable.RoundedButton_buttonBackground
    @JvmField val RoundedButton_buttonText: Int = R.styleable.RoundedButton_buttonText
    @JvmField val RoundedButton_buttonImage: Int = R.styleable.RoundedButton_buttonImage
    @JvmField val RoundedButton_buttonImageVisibility: Int = R.styleable.RoundedButton_buttonImageVisibility
    @JvmField val RoundedButton_buttonEnabled: Int = R.styleable.RoundedButton_buttonEnabled
    @JvmField val RoundedButton_buttonSelected: Int = R.styleable.RoundedButton_buttonSelected
    @JvmField val RoundedButton_buttonTextSize: Int = R.styleable.RoundedButton_buttonTextSize
    @JvmField val RoundedButton_buttonPaddingLeft: Int = R.styleable.RoundedButton_buttonPaddingLeft
    @JvmField val RoundedButton_buttonPaddingTop: Int = R.styleable.RoundedButton_buttonPaddingTop
    @JvmField val RoundedButton_buttonPaddingRight: Int = R.styleable.RoundedButton_buttonPaddingRight
    @JvmField val RoundedButton_buttonPaddingBottom: Int = R.styleable.RoundedButton_buttonPaddingBottom
    @JvmField val RoundedButton_buttonTextColorStateList: Int = R.styleable.RoundedButton_buttonTextColorStateList
    @JvmField val RoundedButton_buttonImageMargin: Int = R.styleable.RoundedButton_buttonImageMargin
    @JvmField val RoundedButton_buttonPaddingAll: Int = R.styleable.RoundedButton_buttonPaddingAll
    @JvmField val RoundedButton_buttonPaddingHorizontal: Int = R.styleable.RoundedButton_buttonPaddingHorizontal
    /**
     * The MyPageMainItemView indices drop the view name: itemTitle, itemIcon and itemBackground.
     */
    @JvmField val MyPageMainItemView: IntArray = R.styleable.MyPageMainItemView
    @JvmField val itemTitle: Int = R.styleable.MyPageMainItemView_itemTitle
    @JvmField val itemIcon: Int = R.styleable.MyPageMainItemView_itemIcon
    @JvmField val itemBackground: Int = R.styleable.MyPageMainItemView_itemBackground
    @JvmField val CustomCheckboxStyleable: IntArray = R.styleable.CustomCheckboxStyleable
    @JvmField val CustomCheckboxStyleable_titleTextSize: Int = R.styleable.CustomCheckboxStyleable_titleTextSize
    @JvmField val CustomCheckboxStyleable_dotTextSize: Int = R.styleable.CustomCheckboxStyleable_dotTextSize
    @JvmField val CustomCheckboxStyleable_titleTextColor: Int = R.styleable.CustomCheckboxStyleable_titleTextColor
    @JvmField val CustomCheckboxStyleable_dotTextColor: Int = R.styleable.CustomCheckboxStyleable_dotTextColor
    @JvmField val OvalFloatingButton: IntArray = R.styleable.OvalFloatingButton
    @JvmField val OvalFloatingButton_type: Int = R.styleable.OvalFloatingButton_type
    @JvmField val OvalFloatingButton_isSelected: Int = R.styleable.OvalFloatingButton_isSelected
    /**
     * SsnInputView exposes a single attribute index, frontInputState.
     */
    @JvmField val SsnInputView: IntArray = R.styleable.SsnInputView
    @JvmField val SsnInputView_frontInputState: Int = R.styleable.SsnInputView_frontInputState
}
