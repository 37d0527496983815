/*
 * Shows one picked picture as a square, centre-cropped thumbnail with a selection mark. Taps are
 * reported through the item's own BehaviorProcessor. setData wires up the processor, the image and
 * the mark, and the click handler reads the processor at tap time.
 */
package com.valdevio.dallalia.component

import databinding.PictureInputBinding
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.pediatric.PrivateImage
import com.bumptech.glide.Glide
import io.reactivex.processors.BehaviorProcessor
import recycler.ItemData

class PictureInputView(val mContext: Context): ItemView(mContext) {
    val binding = PictureInputBinding.inflate(LayoutInflater.from(context), this, true)

    var updateProcessor: BehaviorProcessor<PrivateImage>? = null

    init {
        applyDefaultLayoutParams()
    }

    private fun setPictureData(imagePath: String?) {
        Glide.with(context).load(imagePath)
            .centerCrop()
            .into(binding.image)
    }

    override fun setData(item: ItemData?) {
        super.setData(item)
        when (item) {
            is PrivateImage -> {
                // Binding a PrivateImage also marks the item itself as selected, not just the
                // view.
                updateProcessor = item.updateSubject
                setPictureData(item.localImage)
                item.isSelected = true
                binding.selectedMark.visibility = View.VISIBLE
            }
            else -> {
                updateProcessor = null
                binding.selectedMark.visibility = View.GONE
            }
        }

        // Posted so it runs after layout, when width is known. The frame's height is then set to
        // that same width to keep it square.
        binding.imageFrame.post {
            binding.imageFrame.layoutParams = (binding.imageFrame.layoutParams as FrameLayout.LayoutParams).also {
                it.width = width
                it.height = width
            }
        }

        binding.clickArea.setOnClickListener {
            // When updateProcessor is null, the safe call skips the whole expression, so the cast
            // is not evaluated for other item types.
            updateProcessor?.onNext(item as PrivateImage)
        }
    }
}
