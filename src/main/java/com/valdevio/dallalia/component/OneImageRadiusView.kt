/*
 * Shows one image from either an Image item or a HomeBanner's mainImage, loading the address into
 * the bound image view with Glide.
 */
package com.valdevio.dallalia.component

import databinding.OneImageRadiusBinding
import android.content.Context
import android.view.LayoutInflater
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.HomeBanner
import com.valdevio.dallalia.presentation.model.Image
import com.bumptech.glide.Glide
import recycler.ItemData

class OneImageRadiusView(
    context: Context
) : ItemView(context) {

    val binding = OneImageRadiusBinding.inflate(LayoutInflater.from(context), this, true)


    init {
        applyDefaultLayoutParams()
    }


    override fun setData(item: ItemData?) {
        super.setData(item)

        // Image supplies its own url and HomeBanner its mainImage's url; any other item, null
        // included, yields null.
        val imageUrl = when (item) {
            is Image -> {
                item.url
            }
            is HomeBanner -> {
                item.mainImage.url
            }
            else -> {
                null
            }
        }
        // A null address still goes through Glide, so an earlier request for this reused view is
        // replaced rather than left on screen.
        Glide.with(context).load(imageUrl).into(binding.image)
    }
}
