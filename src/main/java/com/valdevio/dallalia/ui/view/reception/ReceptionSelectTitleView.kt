/*
 * Provides a header row whose title and notice come from XML attributes at construction time.
 * setOpen animates a target view open or closed, picks the arrow icon and publishes the new state
 * through a BehaviorSubject. hideContent and showContent set a flag that later setOpen calls read,
 * so they should run before the toggle they affect. Clicks on the option icon are forwarded to
 * optionClickEvent through a 500 ms single-click guard.
 */
package com.valdevio.dallalia.ui.view.reception

import animation.collapse
import animation.expand
import animation.fadeIn
import animation.fadeOut
import app.ui3.SingleClickListener
import androidx.core.content.ContextCompat
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import com.valdevio.dallalia.R
import app.ui.binding3.ImageCardBinding
import com.valdevio.dallalia.extension.android.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.Resource
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * [접수 화면]
 */
class ReceptionSelectTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ItemView(context, attrs) {

    /**
     * With attachToRoot set to true, the layout's children are added directly under this view.
     */
    internal val binding: ImageCardBinding =
        ImageCardBinding.inflate(LayoutInflater.from(context), this, true)

    val resource: Resource by lazy {
        Resource(context)
    }

    /**
     * The option icon's click handler does nothing until this is assigned.
     */
    var optionClickEvent: (() -> Unit)? = null

    private var isContentVisible: Boolean = true

    var itemHeight: Int = 0

    /**
     * New subscribers receive the last emitted state immediately, but nothing is emitted before
     * the first setOpen call.
     */
    val openSubscribe: BehaviorSubject<Boolean> = BehaviorSubject.create()

    private var isOpen = false

    init {
        applyAttributes(context, attrs)
        binding.ivOption.setOnClickListener(
            SingleClickListener(
                duration = 500,
                listener = { optionClickEvent?.invoke() }
            )
        )
    }

    /**
     * When open is true, the view collapses with the down arrow and the notice fades in. When open
     * is false, the view expands with the up arrow and apiCall is run. For example, setOpen(v,
     * false, load) after hideContent() expands with a null icon and still passes load.
     */
    fun setOpen(view: View, open: Boolean, apiCall: () -> Unit = { }) {
        isOpen = open
        if (open) {
            view.collapse(binding.image, if (isContentVisible) R.drawable.ic_arrow_down else null)
            showNotice()
        } else {
            view.expand(binding.image, if (isContentVisible) R.drawable.ic_arrow_up else null, apiCall)
        }
        // This emits on every call, even when the state has not changed.
        openSubscribe.onNext(isOpen)
    }

    fun hideContent() {
        isContentVisible = false
        binding.image.visibility = GONE
    }

    fun showContent() {
        isContentVisible = true
        binding.image.visibility = VISIBLE
    }

    fun hideNotice() {
        binding.tvNotice.fadeOut()
    }

    fun showNotice() {
        binding.tvNotice.fadeIn()
    }

    /**
     * subtitle_visibility defaults to true, and missing strings leave the texts null. The typed
     * array is recycled only after all three reads.
     */
    fun applyAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.HospitalInfoContainer)
        val descriptionText =
            typedArray.getString(R.styleable.HospitalInfoContainer_description_text)
        val subtitleVisible =
            typedArray.getBoolean(R.styleable.HospitalInfoContainer_subtitle_visibility, true)
        val subtitleText = typedArray.getString(R.styleable.HospitalInfoContainer_subtitle_text)

        setNotice(subtitleVisible, subtitleText)
        setDescriptionText(descriptionText)
        typedArray.recycle()
    }

    private fun setDescriptionText(text: String?) {
        binding.title.text = text
    }

    fun setNotice(visible: Boolean, text: String?) {
        binding.tvNotice.isVisible = visible
        binding.tvNotice.text = text
    }

    fun setDescriptionTextEnabled(enabled: Boolean) {
        binding.title.isEnabled = enabled
    }

    /**
     * A null name falls back to a fixed placeholder label instead of blank text.
     */
    fun setDescriptionAtTextView(userName: String?) {
        binding.title.text = userName ?: "진료실 선택"
    }

    fun setOptionImage(@DrawableRes res: Int) {
        binding.ivOption.setImageDrawable(ContextCompat.getDrawable(context, res))
        // Nothing shown here hides the icon again once an image has been set.
        binding.ivOption.isVisible = true
    }

    companion object
}
