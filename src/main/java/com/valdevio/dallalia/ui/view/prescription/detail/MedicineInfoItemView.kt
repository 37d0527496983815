/*
 * Renders one medicine card in a prescription's detail list, with a header holding the name and an
 * arrow, a picture sized from the screen width, a shape description and a collapsible list of
 * guide rows. setData copies a Medicine into each part and keeps it for the picture click. It also
 * refills the nested adapter with the medicine's guides and applies its isOpenHeader flag. A
 * header click flips the expanded field and calls setExpanded, which shows or hides the content
 * view.
 */
package com.valdevio.dallalia.ui.view.prescription.detail

import a7.ItemMedicineInfoBinding
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import b7.ItemSpacingDecoration
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.Image
import com.valdevio.dallalia.presentation.model.Medicine
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import el.ImageLoader
import ja.AlarmAdapter
import ja.ItemData
import jm.Target
import im.RequestListener
import d0.ContextCompat
import o8.AppNavigator
import va.DensityUtils
import va.ScreenSizeHelper
import yv.Logger

class MedicineInfoItemView(context: Context) : ItemView(context) {

    private val binding = ItemMedicineInfoBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Created on first use in init. The same instance feeds the nested RecyclerView and its
     * spacing decoration, and renders each guide with MedicineInfoGuideItemView.
     */
    private val adapter by lazy {
        AlarmAdapter(context).withItemView(MedicineInfoGuideItemView::class.java)
    }

    private var medicine: Medicine? = null
    private var imageLoadFailed = false
    /**
     * Mirrors the content view's visibility and is reset from the data on every setData.
     */
    private var expanded = false

    init {
        applyDefaultLayoutParams()
        adjustImageHeight()
        binding.titleText.setMinTextSize(DensityUtils.toSp(12f))
        binding.recyclerView.apply {
            // Inside apply, the left side is the RecyclerView's own adapter property, which
            // receives this view's lazy adapter.
            adapter = this@MedicineInfoItemView.adapter
            setBackgroundResource(R.color.colorset_white)

            addItemDecoration(
                ItemSpacingDecoration(
                    DensityUtils.toDp(20),
                    DensityUtils.toDp(16),
                    DensityUtils.toDp(20),
                    DensityUtils.toDp(16),
                    DensityUtils.toDp(35),
                    this@MedicineInfoItemView.adapter
                )
            )
        }

        setClickListeners()
    }

    fun adjustImageHeight() {
        with(binding.imageView) {
            // The cast requires the image view to sit in a RelativeLayout.
            layoutParams = (layoutParams as RelativeLayout.LayoutParams).apply {
                width = ScreenSizeHelper(this@MedicineInfoItemView.context).screenWidth() -
                        DensityUtils.toDp(32)
                // Keeps a 328:140 aspect ratio with integer division. For example, a width of 984
                // gives 984 * 140 / 328 = 420.
                height = width * 140 / 328 // img width 328 height 140
            }
        }
    }

    fun setClickListeners() {
        with(binding) {
            headerView.setOnClickListener {
                expanded = expanded.not()
                Logger.info("click item: $expanded")
                setExpanded(expanded)
            }
            imageContainer.setOnClickListener {
                // Does nothing until setData has stored a Medicine. The viewer gets a one-image
                // list opened at index 0.
                medicine?.let { medicine ->
                    AppNavigator.openImageViewer(
                        context,
                        listOf(Image(medicine.info?.proImage)),
                        0,
                        "복약관리>약사진",
                        medicine.proKorName
                    )
                }
            }
        }
    }

    private fun setMedicineData(medicine: Medicine) {
        // Clearing first keeps guides from a previously bound medicine out of a reused view. A
        // null guide list leaves the list empty.
        adapter.clear()

        medicine.guide?.forEach {
            adapter.add(it)
        }

        adapter.notifyItemsChanged()
    }

    private fun setMedicineImage(url: String?) {
        // Without a URL no request is made, and the failed overlay shows over the fallback tile.
        if (url.isNullOrEmpty()) {
            binding.imageLoadingView.visibility = View.GONE
            binding.imageFailedView.visibility = View.VISIBLE
            binding.imageView.setImageResource(R.drawable.img_medicine_tile)
        } else {
            ImageLoader.with(context)
                .load(url)
                .d()
                .placeholder(R.drawable.img_medicine_tile)
                .error(R.drawable.img_medicine_tile)
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        imageLoadFailed = false
                        binding.imageLoadingView.visibility = View.VISIBLE
                        binding.imageFailedView.visibility = View.GONE
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        imageLoadFailed = true
                        binding.imageLoadingView.visibility = View.GONE
                        binding.imageFailedView.visibility = View.VISIBLE
                        return false
                    }
                })
                .into(binding.imageView)
        }
    }

    private fun setMedicineTitle(title: String?) {
        // An empty or null name falls back to a fixed placeholder message.
        binding.titleText.text = if (title.isNullOrEmpty()) {
            "약 정보를 준비 중입니다."
        } else {
            title
        }
    }

    private fun setTextImageSubscription(text: String?) {
        // Missing text shows a placeholder in one colour, while real text uses another.
        if (text.isNullOrEmpty()) {
            binding.subscriptionText.text = "약 외형 정보를 준비 중입니다."
            binding.subscriptionText.setTextColor(
                ContextCompat.getColor(context, R.color.colorset22)
            )
        } else {
            binding.subscriptionText.text =
                text.replace("  ", "")
            binding.subscriptionText.setTextColor(
                ContextCompat.getColor(context, R.color.colorset20)
            )
        }
    }

    private fun setVisibilityArrowImage(visible: Boolean) {
        binding.arrowImage.visibility = if (visible) VISIBLE else GONE
    }

    fun setExpanded(isExpanded: Boolean) {
        binding.contentView.visibility = if (isExpanded) VISIBLE else GONE
        // The arrow's selected state is the inverse of expansion: selected means collapsed.
        binding.arrowImage.isSelected = isExpanded.not()
    }

    override fun setData(data: ItemData?) {
        super.setData(data)

        if (data is Medicine) {
            medicine = data

            with(data) {
                // The arrow shows only when the medicine has a name, which is exactly when the
                // title is not the placeholder.
                setVisibilityArrowImage(proKorName.isNullOrEmpty().not())
                setMedicineTitle(proKorName)
                setMedicineImage(info?.proImage)
                setTextImageSubscription(info?.proFormDigest)
                setMedicineData(this)

                // The data overrides any earlier header click, because a click changes only the
                // field and never data.isOpenHeader.
                expanded = data.isOpenHeader
                if (data.isOpenHeader) {
                    setExpanded(true)
                } else {
                    setExpanded(false)
                }
            }
        }
    }
}
