/*
 * Renders one row of a family or user picker, choosing its layout from the runtime type of the
 * bound item. For AbsUser items it fills in the photo, name, check state and check-box visibility.
 * Profile photos load through Glide when a URL exists; otherwise any pending Glide request is
 * cleared and a local drawable is set. loadProfileImage reads the inherited data, so setData must
 * call super.setData before it.
 */
package com.valdevio.dallalia.ui.view.reception.receipt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.AbsUser
import com.valdevio.dallalia.presentation.model.Child
import com.valdevio.dallalia.presentation.model.GenderType
import com.valdevio.dallalia.presentation.model.Image
import com.valdevio.dallalia.presentation.model.SimpleItem
import databinding.ReceiptFamilyItemRenewalBinding
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import adapter.ItemData

class ReceiptFamilyItemRenewalView constructor(context: Context) : ItemView(context) {
    /**
     * The layout is inflated with this view as parent and attached, so its widgets become children
     * of this row.
     */
    val binding: ReceiptFamilyItemRenewalBinding =
        ReceiptFamilyItemRenewalBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        applyDefaultLayoutParams()
    }

    fun loadProfileImage(image: Image, type: GenderType) {
        val url = image.url
        // A null URL and an empty URL both take the fallback branch.
        if (!url.isNullOrEmpty()) {
            Glide.with(context)
                .load(url)
                .d()
                .e()
                .into(binding.profileImage)
        } else {
            // Without an image, children get a gender icon and everyone else the default image
            if (data is Child) {
                // Only MALE gets the male icon; every other GenderType value gets the female icon.
                val resId = if (type == GenderType.MALE) {
                    R.drawable.ic_male
                } else {
                    R.drawable.ic_female
                }
                // Clearing first stops an earlier Glide load on this view from finishing later and
                // replacing the local icon.
                Glide.with(context).clear(binding.profileImage)
                binding.profileImage.setImageDrawable(ContextCompat.getDrawable(context, resId))
            } else {
                Glide.with(context).clear(binding.profileImage)
                binding.profileImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_default_image
                    )
                )
            }
        }
    }

    private fun setCheckedState(b: Boolean) {
        binding.checkLayout.isSelected = b
    }

    private fun setUserName(name: String?) {
        // A null or empty name falls back to a fixed label rather than leaving the text blank.
        binding.userName.text = if (name.isNullOrEmpty()) "본인" else name
    }

    private fun setVisibilityCheckLayout(checkable: Boolean) {
        binding.checkLayout.visibility = if (checkable) View.VISIBLE else View.GONE
    }

    override fun setData(data: ItemData) {
        // This must run first, because loadProfileImage checks the inherited data to choose
        // between the child icon and the default image.
        super.setData(data)
        when (data) {
            is AbsUser -> {
                binding.checkLayout.visibility = View.VISIBLE
                binding.extraLayout.visibility = View.GONE
                loadProfileImage(data.profileImage, data.gender)
                setCheckedState(data.isSelected)
                setUserName(data.name)
                setVisibilityCheckLayout(data.checkable)
            }
            is SimpleItem -> {
                binding.checkLayout.visibility = View.GONE
                binding.extraLayout.visibility = View.VISIBLE
                binding.extraLayout.visibility = View.GONE
            }
            else -> {
                // Any item type not handled above hides the check box and shows the extra layout.
                binding.checkLayout.visibility = View.GONE
                binding.extraLayout.visibility = View.VISIBLE
            }
        }
    }
}
