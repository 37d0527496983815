/*
 * Shows the hospital detail "bill" section: a header with a small title, title, subtitle, optional
 * badge and an expand arrow, above a list of bill groups. The header fields and the local expanded
 * flag are set by bindItem, and the list content is filled by setData. Tapping the toggle flips
 * the expanded state, updates the arrow and expands or collapses the list. The view is forced to
 * full screen width on every layout pass.
 */
package com.valdevio.dallalia.ui.view.medical.hospital.detail.item

import adapter.AlarmAdapter
import adapter.ItemData
import android.content.Context
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.model.hospital.AbsHospitalItem
import com.valdevio.dallalia.presentation.model.hospital.HospitalMedicalBill
import com.valdevio.dallalia.ui.view.medical.hospital.detail.item.inneritem.HospitalDetailBillGroupItem
import databinding.HospitalDetailBillBinding
import spacing.SpaceItemDecoration
import util.DensityUtils
import util.ScreenSizeHelper

class HospitalDetailBillItemView @JvmOverloads constructor(context: Context) :
    HospitalDetailBaseItemView(context) {

    val binding =
        HospitalDetailBillBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Shared by the item decoration and the list below, so the spacing sees the same items the
     * list shows.
     */
    private val adapter = AlarmAdapter(context)
        .addViewType(HospitalDetailBillGroupItem::class.java)

    init {
        setupClickListener()
        with(binding.billList) {
            // The decoration gets the adapter reference before the list is attached to it, adding
            // 24dp spacing between entries.
            addItemDecoration(SpaceItemDecoration(DensityUtils.DpDimension.dpToPx(24), this@HospitalDetailBillItemView.adapter))
            adapter = this@HospitalDetailBillItemView.adapter
        }

        // Runs after the binding is inflated and the list is configured.
        applyDefaultLayoutParams()
    }

    /**
     * Local expanded flag read by isExpanded and the arrow icon; it is written only through
     * setExpanded.
     */
    private var _isExpanded: Boolean = false

    override fun isExpanded(): Boolean {
        return _isExpanded
    }

    override fun setExpanded(expanded: Boolean) {
        this._isExpanded = expanded
    }

    override fun bindItem(data: AbsHospitalItem) {
        // The stored flag is set before the arrow is drawn, so the icon reflects data.isExpanded.
        setExpanded(data.isExpanded)

        binding.header.htvLittleTitle.text = data.littleTitle

        // A null or empty title hides both the title row and the arrow, leaving no way to toggle a
        // section without a title.
        binding.header.llTitle.isVisible = !data.title.isNullOrEmpty()
        binding.header.ivArrow.isVisible = !data.title.isNullOrEmpty()
        binding.header.htvTitle.text = data.title
        binding.header.htvSubTitle.isVisible = !data.subTitle.isNullOrEmpty()
        binding.header.htvSubTitle.text = data.subTitle

        setExpandArrowImageRes()
    }

    override fun setBadgeImage(res: Int?) {
        // let returns Unit from setImageResource, which is non-null, so the invoked lambda after
        // ?: runs only when res is null and hides the badge.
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
        binding.billList.apply {
            if(expand) expandView(this)
            else collapseView(this)
        }
    }

    override fun setupClickListener() {
        binding.header.ivToggle.setOnClickListener {
            // Uses the base class getter and setter, then redraws the arrow and passes the value
            // getIsExpanded now returns to setContentExpand.
            setIsExpanded(!getIsExpanded())
            setExpandArrowImageRes()
            setContentExpand(getIsExpanded())
        }
    }

    override fun setData(itemData: ItemData?) {
        super.setData(itemData)

        when(itemData) {
            is HospitalMedicalBill -> {
                // Clears first, so calling setData again replaces the bill groups instead of
                // appending; data of any other type leaves the list untouched.
                adapter.clear()
                itemData.items.forEach {
                    adapter.addItem(it)
                }
                adapter.notifyDataSetChanged()
            }
            else -> { }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Reassigning layoutParams requests a new layout, so the width is reset to the full screen
        // width after each layout pass.
        layoutParams = layoutParams.apply {
            width = ScreenSizeHelper(context).getScreenWidth()
        }
    }
}
