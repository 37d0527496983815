/*
 * One banner cell with two layouts in a single binding: a full image, or a text-plus-image card.
 * The constructor that takes a form chooses which children are visible. setBanner then loads the
 * image through Glide into the matching image view and fills the texts. setBanner does not change
 * visibility itself, so it should be called with the same form the view was built with.
 */
package com.valdevio.dallalia.component.banner

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import app.click.DensityUtils
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.Glide
import resource.R
import app.ui.binding3.ImageTextPairBinding
import com.valdevio.dallalia.extension.android.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.Image
import com.valdevio.dallalia.shared.model.cdn.BannerEntity
import com.bumptech.glide.load.engine.DiskCacheStrategy

class BannerImgView : ItemView {
    private val binding: ImageTextPairBinding

    constructor(context: Context) : super(context) {
        binding = ImageTextPairBinding.inflate(LayoutInflater.from(context), this, true)
        initLayoutParams()
    }

    /**
     * Delegating to this(context) first inflates the binding, so the when below can use it.
     */
    constructor(context: Context, type: BannerEntity.BannerForm) : this(context) {
        when (type) {
            BannerEntity.BannerForm.ALL_IMAGE -> showAllImage(binding)
            BannerEntity.BannerForm.TEXT_IMAGE -> showTextImage(binding)
        }
    }

    private fun View.setGone() {
        this.visibility = GONE
    }

    private fun View.setVisible() {
        this.visibility = VISIBLE
    }

    fun showAllImage(binding: ImageTextPairBinding) {
        binding.firstImage.setVisible()
        binding.secondImage.setGone()
        binding.firstText.setGone()
        binding.secondText.setGone()
    }

    fun showTextImage(binding: ImageTextPairBinding) {
        binding.firstImage.setGone()
        binding.secondImage.setVisible()
        binding.firstText.setVisible()
        binding.secondText.setVisible()
    }

    /**
     * The default transformation rounds every corner by DensityUtils.dp(10). Results use the
     * automatic disk cache but skip the memory cache, and a non-null image.size is passed to
     * override with its width and height.
     */
    fun loadImage(
        image: Image,
        target: ImageView,
        requestOptions: BitmapTransformation = RoundedCorners(
            DensityUtils.dp(10)
        )
    ) {
        val request = Glide.with(context).load(image.url).transform(requestOptions)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).skipMemoryCache(true)
        image.size?.let { size ->
            request.override(size.width, size.height)
        }
        request.into(target)
    }

    fun setBanner(
        image: Image,
        type: BannerEntity.BannerForm,
        title: String = "",
        description: String = ""
    ) {
        when (type) {
            BannerEntity.BannerForm.ALL_IMAGE -> {
                loadImage(image, binding.firstImage)
                binding.root.setBackgroundColor(Color.TRANSPARENT)
            }
            BannerEntity.BannerForm.TEXT_IMAGE -> {
                // GranularRoundedCorners takes top-left, top-right, bottom-right and bottom-left
                // radii, so only the right-hand corners are rounded, by dp(10).
                loadImage(
                    image,
                    binding.secondImage,
                    GranularRoundedCorners(0f, DensityUtils.dp(10).toFloat(), DensityUtils.dp(10).toFloat(), 0f)
                )
                // The text form paints a drawable background behind the card, whereas the
                // full-image form clears the background to transparent.
                binding.root.setBackgroundResource(R.drawable.BANNER_TEXT_BACKGROUND)
                binding.firstText.text = title
                binding.secondText.text = description
            }
        }
    }

}
