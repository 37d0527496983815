/*
 * Shows one row of a user edit screen with a title, an optional description, a divider, and on the
 * right either an arrow, a button or nothing. The XML constructor first copies styled attributes
 * into the read-only properties, then uiInit inflates the row layout and applies those values to
 * its views, so the attributes must be read before inflation. After that, the public methods
 * change the description text and color, the button's text and background, and the arrow's
 * visibility directly on the views.
 */
package com.valdevio.dallalia.ui.custom

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.valdevio.dallalia.R
import com.valdevio.dallalia.component.CommonButton
import com.valdevio.dallalia.presentation.viewmodel.user.CurrentUserModifyViewModel
import databinding.UserModifySectionBinding

class UserModifySection : FrameLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        getAttrs(attrs)
        uiInit()
    }

    lateinit var commonButton: CommonButton
    lateinit var arrowImage: ImageView
    lateinit var descriptionTextView: TextView
    lateinit var titleTextView: TextView
    lateinit var divider: View

    var title: String? = null
        private set
    var btnTitle: String? = null
        private set
    var btnBackground: Drawable? = null
        private set
    var sectionType: CurrentUserModifyViewModel.UserField? = null
        private set
    var rightButtonType: RightButtonType? = null
        private set
    var descriptionTitle: String? = null
        private set
    var descriptionVisibility: Boolean? = null
        private set

    enum class RightButtonType {
        ARROW,
        COMMON,
        NONE
    }

    private fun getAttrs(set: AttributeSet) {
        context.obtainStyledAttributes(set, res.R.styleable.UserModifySection).apply {
            try {
                setTypeArray(this)
            } finally {
                // Recycling in finally releases the TypedArray even if a read fails.
                recycle()
            }
        }
    }

    private fun setDescriptionVisibility() {
        descriptionTextView.visibility = if (descriptionVisibility == true) VISIBLE else GONE
    }

    private fun setTypeArray(array: TypedArray) {
        // Positions 1 to 6 index res.R.styleable.UserModifySection and must follow its attribute
        // order.
        title = array.getString(6)
        btnTitle = array.getString(4)
        btnBackground = array.getDrawable(3)

        // A missing attribute defaults to 1, giving DIVIDER; 2 and 3 map to PROVIDERS and NAME,
        // and any other value, such as 0 or 4, maps to ADDRESS.
        sectionType = when (array.getInteger(2, 1)) {
            1 -> CurrentUserModifyViewModel.UserField.DIVIDER
            2 -> CurrentUserModifyViewModel.UserField.PROVIDERS
            3 -> CurrentUserModifyViewModel.UserField.NAME
            else -> CurrentUserModifyViewModel.UserField.ADDRESS
        }

        // A missing attribute defaults to 0, giving ARROW; 1 gives COMMON and any other value,
        // such as 2, gives NONE.
        rightButtonType = when (array.getInteger(1, 0)) {
            0 -> RightButtonType.ARROW
            1 -> RightButtonType.COMMON
            else -> RightButtonType.NONE
        }

        // This defaults to true, so the description shows unless the attribute turns it off or the
        // section is PROVIDERS.
        descriptionVisibility = array.getBoolean(5, true)
    }

    fun setBind(value: String) {
        descriptionTitle = value
        descriptionTextView.text = descriptionTitle
    }

    private fun uiInit() {
        // The root is inflated without attaching so that addView makes it this FrameLayout's only
        // child.
        val binding = UserModifySectionBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
        commonButton = binding.commonButton
        arrowImage = binding.ivArrow
        descriptionTextView = binding.tvDescription
        titleTextView = binding.tvTitle
        divider = binding.itemDivider

        titleTextView.text = title

        commonButton.title = btnTitle
        commonButton.background = btnBackground

        // The else branch covers only null, because setTypeArray always assigns a value before
        // uiInit runs.
        when (rightButtonType) {
            RightButtonType.ARROW -> {
                arrowImage.visibility = VISIBLE
                commonButton.visibility = GONE
            }
            RightButtonType.COMMON -> {
                arrowImage.visibility = GONE
                commonButton.visibility = VISIBLE
            }
            RightButtonType.NONE -> {
                arrowImage.visibility = GONE
                commonButton.visibility = GONE
            }
            else -> {
            }
        }

        when (sectionType) {
            CurrentUserModifyViewModel.UserField.ADDRESS -> {
                divider.visibility = GONE
            }
            CurrentUserModifyViewModel.UserField.PROVIDERS -> {
                // This overrides the attribute, so setDescriptionVisibility below hides the
                // description for PROVIDERS even when the attribute was true.
                descriptionVisibility = false
            }
            else -> {
            }
        }

        setDescriptionVisibility()
    }

    /**
     * Clears the stored title, button type and description text whenever a detached child is
     * removed, while the views keep showing what they already display.
     */
    override fun removeDetachedView(child: View?, animate: Boolean) {
        title = null
        rightButtonType = null
        descriptionTitle = null
        super.removeDetachedView(child, animate)
    }

    fun setDescriptionColor(isActive: Boolean) {
        // NAME sections always get the gray color, and other sections get the dark color only when
        // isActive is true.
        val color = ContextCompat.getColor(
            context,
            if (isActive && sectionType != CurrentUserModifyViewModel.UserField.NAME) R.color.main_black_2c3744
            else R.color.gray_abafb4
        )

        descriptionTextView.setTextColor(color)
    }

    fun setCommonButton(isCertification: Boolean) {
        val title: String
        val background: Drawable?
        if (isCertification) {
            title = context.getString(R.string.user_modify_fragment_certification)
            background = ContextCompat.getDrawable(context, R.drawable.shape_corner8_bg_white_stroke_edf0f3)
        } else {
            title = context.getString(R.string.user_modify_fragment_none_certification)
            background = ContextCompat.getDrawable(context, R.drawable.shape_corner8_bg_ffed49)
        }

        commonButton.title = title
        commonButton.background = background
    }

    /**
     * Because it takes a Boolean, this overloads View.setVisibility(int) instead of overriding it,
     * and it changes only the arrow, not this view.
     */
    fun setVisibility(isHidden: Boolean) {
        arrowImage.visibility = if (isHidden) GONE else VISIBLE
    }
}
