/*
 * Floating pill button showing an icon and a label chosen by its XML type, whose container
 * animates between a wide and a narrow width. A click flips the selected state through
 * setSelectedAndAnimate. Becoming selected expands the container and schedules a collapse four
 * seconds later on the main thread. isExpanded guards setExpand and setCollapse so each runs only
 * from the opposite state. isPendingCollapse and lastSelected decide whether a new expand starts.
 */
package com.valdevio.dallalia.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.FrameLayout
import android.widget.RelativeLayout
import app.click.DensityUtils
import app.di.StyleableIds
import app.ui.binding3.IconBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit
import res.R

class OvalFloatingButton @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet) {

    private val binding: IconBinding =
        IconBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Widths in pixels, computed on first use.
     */
    private val collapsedSize: Int by lazy { dp48() }
    private val expandedSize: Int by lazy { dp120() }

    private val animationDuration: Long = 800L
    /**
     * Starts true, so setExpand does nothing until setCollapse has run once.
     */
    private var isExpanded = true

    /**
     * Holds the state from the previous setSelectedAndAnimate call. It starts false even when XML
     * sets isSelected, so the first call with true counts as a change.
     */
    private var lastSelected = false
    private var unselectedIconRes: Int = 0
    private var selectedIconRes: Int = 0
    /**
     * True from an expand until its timer terminates; while set, no new expand starts.
     */
    private var isPendingCollapse: Boolean = false

    init {
        val typedArray =
            context.obtainStyledAttributes(attributeSet, StyleableIds.OvalFloatingButton)
        val type = typedArray.getString(StyleableIds.OvalFloatingButton_type)
        val isSelected = typedArray.getBoolean(StyleableIds.OvalFloatingButton_isSelected, false)
        // Marks only this view selected; the container and title selected flags are not set here.
        this.isSelected = isSelected
        setType(type)
        setOnClickListener {
            // 클릭 상태(클릭 하기 직전) 토글 및 이미지 변경
            setSelectedAndAnimate(!this@OvalFloatingButton.isSelected)
        }
        typedArray.recycle()
    }

    /**
     * An unknown or null type leaves the label empty and both icon resources at 0. For every
     * listed type, the selected and unselected icons are the same resource.
     */
    private fun setType(type: String?) {
        var buttonText = ""
        type?.let {
            when (type) {
                "map" -> {
                    buttonText = "지도보기"
                    unselectedIconRes = R.drawable.mapIcon
                    selectedIconRes = unselectedIconRes
                    (binding.icon.layoutParams as RelativeLayout.LayoutParams).apply {
                        rightMargin = DensityUtils.dpToPx(10)
                        binding.icon.layoutParams = this
                    }
                }
                "hospitalFilter" -> {
                    buttonText = "병원 필터"
                    unselectedIconRes = R.drawable.hospitalFilterIcon
                    selectedIconRes = unselectedIconRes
                }
                "openDrugStore" -> {
                    buttonText = "영업중 약국"
                    unselectedIconRes = R.drawable.openDrugStoreIcon
                    selectedIconRes = unselectedIconRes
                }
                "allDay" -> {
                    buttonText = "연중무휴"
                    unselectedIconRes = R.drawable.allDayIcon
                    selectedIconRes = unselectedIconRes
                }
                "list" -> {
                    buttonText = "목록보기"
                    unselectedIconRes = R.drawable.listIcon
                    selectedIconRes = unselectedIconRes
                }
            }
        }
        binding.titleText.text = buttonText
        binding.icon.setImageResource(unselectedIconRes)
    }

    fun setSelectedAndAnimate(selected: Boolean) {
        this.isSelected = selected

        if (selected) {
            // Expands only on a false-to-true change with no collapse pending. setExpand itself
            // still does nothing if the container is already expanded.
            if (!isPendingCollapse && lastSelected != selected) {
                isPendingCollapse = true
                setExpand()
            }

            // Runs whenever a collapse is pending. Selecting again within the four seconds
            // therefore starts another timer alongside the first.
            if (isPendingCollapse) {
                Observable.timer(4, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate {
                        // Cleared after the timer completes or errors, so the next false-to-true
                        // change can expand again.
                        isPendingCollapse = false
                    }
                    .subscribe {
                        setCollapse()
                    }
            }
        }

        binding.container.isSelected = selected
        binding.titleText.isSelected = selected

        binding.icon.setImageResource(
            if (selected) selectedIconRes else unselectedIconRes
        )

        lastSelected = selected
    }

    fun setCollapse() {
        /** 축소 이벤트 **/
        if (isExpanded) {
            // Returning true from willChangeBounds tells the framework that this animation changes
            // layout bounds.
            val anim: Animation = object : Animation() {
                override fun willChangeBounds(): Boolean {
                    return true
                }

                override fun applyTransformation(
                    interpolatedTime: Float,
                    transformation: Transformation?
                ) {
                    var newHeight: Int
                    if (interpolatedTime == 1f) {
                        newHeight = collapsedSize
                    } else {
                        // Despite its name, newHeight is written to the width. It shrinks linearly
                        // from expandedSize toward 0 and is clamped at collapsedSize. With 120dp
                        // and 48dp it reaches the floor at interpolatedTime 0.6, about 480ms into
                        // the 800ms run.
                        newHeight =
                            (expandedSize - expandedSize * interpolatedTime).toInt()
                        if (newHeight <= collapsedSize) newHeight =
                            collapsedSize
                    }
                    binding.container.layoutParams.width = newHeight

                    // Fades the label far faster than the width shrinks: alpha reaches 0 at
                    // interpolatedTime 1/7.5, about 0.133 or 107ms.
                    var alpha =
                        1f - interpolatedTime * 7.5f
                    if (alpha <= 0) {
                        alpha = 0f
                    }
                    binding.titleText.alpha = alpha
                    binding.container.requestLayout()
                }
            }
            anim.duration = animationDuration
            binding.container.startAnimation(anim)
            // Set when the animation starts, not when it ends, so a second call during the
            // animation is ignored.
            isExpanded = false
        }
    }

    fun setExpand() {
        /** 확장 이벤트 **/
        if (!isExpanded) {
            val anim: Animation = object : Animation() {
                override fun applyTransformation(
                    interpolatedTime: Float,
                    t: Transformation?
                ) {
                    var newHeight: Int
                    if (interpolatedTime == 1f) {
                        newHeight = expandedSize
                    } else {
                        // Width grows from 0 but is held at collapsedSize until interpolatedTime
                        // passes 0.4 (48/120).
                        newHeight = (expandedSize * interpolatedTime).toInt()
                        if (newHeight <= collapsedSize) newHeight =
                            collapsedSize
                    }
                    binding.container.layoutParams.width = newHeight

                    var alpha = 0f
                    // The width equals expandedSize only when interpolatedTime is 1. The label
                    // therefore stays invisible during the growth and appears at full alpha on the
                    // final frame.
                    if (binding.container.layoutParams.width ==
                        expandedSize
                    ) {
                        alpha = interpolatedTime
                    }
                    binding.titleText.alpha = alpha
                    binding.container.requestLayout()
                }
            }
            anim.duration = animationDuration
            binding.container.startAnimation(anim)
            // As in setCollapse, the flag flips when the animation starts.
            isExpanded = true
        }
    }

    private fun dp48() = DensityUtils.dpToPx(48)

    private fun dp120() = DensityUtils.dpToPx(120)
}
