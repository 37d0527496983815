/*
 * Shows the hospital detail equipment section: a header over a divided list of medical equipment
 * inside a content container. bindItem sets the header and the expanded flag, and setData refills
 * the adapter and sizes the container from the number of items. Tapping the toggle flips the
 * state, redraws the arrow and expands or collapses the container as a whole rather than only the
 * list.
 */
package com.valdevio.dallalia.ui.view.medical.hospital.detail.item

import adapter.AlarmAdapter
import adapter.ItemData
import android.content.Context
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.model.hospital.AbsHospitalItem
import com.valdevio.dallalia.presentation.model.hospital.HospitalEquipmentInfo
import com.valdevio.dallalia.ui.view.medical.hospital.detail.item.inneritem.HospitalDetailEquipmentItemView
import databinding.HospitalDetailEquipmentInfoBinding
import decoration.InsetDividerItemDecoration
import util.DensityUtils

class HospitalDetailEquipmentInfoView @JvmOverloads constructor(context: Context) :
    HospitalDetailBaseItemView(context) {

    private val binding =
        HospitalDetailEquipmentInfoBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Holds the equipment rows; it is refilled in setData and attached to rvEquipments in init.
     */
    private val adapter = AlarmAdapter(context)
        .addViewType(HospitalDetailEquipmentItemView::class.java)

    init {
        with(binding.rvEquipments) {
            // Adds a divider between rows, inset 16dp on both sides and drawn with the custom
            // divider drawable; it is added before the adapter is assigned.
            addItemDecoration(
                InsetDividerItemDecoration(context, 1).apply {
                    setLeftInset(DensityUtils.DpDimension.dpToPx(16).toInt())
                    setRightInset(DensityUtils.DpDimension.dpToPx(16).toInt())
                    setDrawable(ContextCompat.getDrawable(context, R.drawable.custom_divider_drawable))
                }
            )
            adapter = this@HospitalDetailEquipmentInfoView.adapter
        }

        setupClickListener()
    }

    /**
     * Local expanded flag, copied from the bound item and read when the arrow icon is chosen.
     */
    private var _isExpanded: Boolean = false

    override fun isExpanded(): Boolean {
        return _isExpanded
    }

    override fun setExpanded(expanded: Boolean) {
        this._isExpanded = expanded
    }

    override fun bindItem(data: AbsHospitalItem) {
        setExpanded(data.isExpanded)

        binding.header.htvLittleTitle.text = data.littleTitle

        binding.header.llTitle.isVisible = !data.title.isNullOrEmpty()
        // If the title is null or empty, the arrow is hidden along with the title row.
        binding.header.ivArrow.isVisible = !data.title.isNullOrEmpty()
        binding.header.htvTitle.text = data.title
        binding.header.htvSubTitle.isVisible = !data.subTitle.isNullOrEmpty()
        binding.header.htvSubTitle.text = data.subTitle

        setExpandArrowImageRes()
    }

    override fun setBadgeImage(res: Int?) {
        // let yields a non-null Unit, so the invoked lambda after ?: runs only when res is null
        // and hides the badge.
        res?.let {
            binding.header.ivBadge.isVisible = true
            binding.header.ivBadge.setImageResource(it)
        } ?: {
            binding.header.ivBadge.isVisible = false
        }()
    }

    override fun setExpandArrowImageRes() {
        binding.header.ivArrow.setImageResource(
            if (isExpanded()) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down
        )
    }

    override fun setContentExpand(expand: Boolean) {
        // Expanding and collapsing act on contentContainer, the view whose height setContentHeight
        // sets in setData.
        binding.contentContainer.apply {
            if (expand) expandView(this)
            else collapseView(this)
        }
    }

    override fun setupClickListener() {
        binding.header.ivToggle.setOnClickListener {
            // Uses the base getter and setter, then updates the arrow and sends the value
            // getIsExpanded now returns to setContentExpand.
            setIsExpanded(!getIsExpanded())
            setExpandArrowImageRes()
            setContentExpand(getIsExpanded())
        }
    }

    override fun setData(itemData: ItemData?) {
        super.setData(itemData)

        when (itemData) {
            is HospitalEquipmentInfo -> {
                // Clears, then adds every equipment item in order, so a second setData replaces
                // the earlier rows.
                adapter.clear()
                itemData.medicalEquipments.forEach {
                    adapter.addItem(it)
                }
                adapter.notifyDataSetChanged()
                // The height is 24dp plus 49.5dp for each item; 4 items gives 24 + 198 = 222dp,
                // which is converted to pixels and then truncated by toInt. With no items it is
                // 24dp.
                setContentHeight(DensityUtils.DpDimension.dpToPxFloat(24 + itemData.medicalEquipments.size * 49.5f).toInt())
            }
            else -> { }
        }
    }
}
