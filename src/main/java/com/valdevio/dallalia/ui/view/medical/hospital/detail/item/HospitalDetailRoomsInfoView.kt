/*
 * Displays a collapsible hospital-detail card whose header shows titles and a badge and whose body
 * is a spaced list of room entries. Construction wires the header click, the list spacing and the
 * adapter. bindItem fills the header from the shared item model, and setData refills the room list
 * from a HospitalRoomsInfo. A header tap flips isExpanded, redraws the arrow from that flag and
 * then expands or collapses the list, so the flag must change before the other two read it.
 */
package com.valdevio.dallalia.ui.view.medical.hospital.detail.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import decoration.SpacingItemDecoration

import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.model.hospital.AbsHospitalItem
import com.valdevio.dallalia.presentation.model.hospital.HospitalRoomsInfo
import com.valdevio.dallalia.ui.view.medical.hospital.detail.item.inneritem.HospitalDetailRoomListItemView

import layoutbinding.HospitalDetailRoomsInfoBinding

import recycler.AlarmAdapter
import recycler.ItemData

import util.DensityUtils
import util.ScreenSizeHelper

class HospitalDetailRoomsInfoView @JvmOverloads constructor(
    context: Context,
) : HospitalDetailBaseItemView(context) {

    /**
     * Inflated with attachToParent true, so the card layout becomes this view's child during
     * construction.
     */
    private val binding: HospitalDetailRoomsInfoBinding =
        HospitalDetailRoomsInfoBinding.inflate(LayoutInflater.from(context), this, true)
    override var isExpanded: Boolean = false

    /**
     * Each room added to this adapter is drawn as a HospitalDetailRoomListItemView.
     */
    private val adapter = AlarmAdapter(context).withItemView(HospitalDetailRoomListItemView::class.java)

    init {
        setupExpandClick()
        // Rows are separated by 12 dp converted to pixels, and the decoration is also given the
        // adapter.
        binding.officeList.addItemDecoration(SpacingItemDecoration(DensityUtils.DpDimension.dpToPx(12), adapter))
        binding.officeList.adapter = adapter
        applyDefaultLayoutParams()
    }

    override fun bindItem(data: AbsHospitalItem) {
        isExpanded = data.isExpanded
        binding.header.littleTitleText.text = data.littleTitle
        // A null or empty title hides both the title row and the arrow. For example, a title of ""
        // leaves only the little title and any subtitle visible.
        binding.header.titleLayout.visibility = if (data.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.header.arrowImage.visibility = if (data.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.header.titleText.text = data.title
        binding.header.subTitleText.visibility = if (data.subTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.header.subTitleText.text = data.subTitle
        // Runs last so the arrow matches the isExpanded value just copied from the data.
        setExpandArrowImageRes()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // On every layout pass the card's width is reset to the full screen width reported by
        // ScreenSizeHelper.
        layoutParams = layoutParams.apply {
            width = ScreenSizeHelper(context).getScreenWidth()
        }
    }

    override fun setExpandArrowImageRes() {
        binding.header.arrowImage.setImageResource(if (isExpanded) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down)
    }

    override fun setContentExpand(expanded: Boolean) {
        if (expanded) {
            expandView(binding.officeList)
        } else {
            collapseView(binding.officeList)
        }
    }

    override fun setBadgeImage(imageRes: Int?) {
        if (imageRes != null) {
            binding.header.badgeImage.visibility = View.VISIBLE
            binding.header.badgeImage.setImageResource(imageRes)
        } else {
            binding.header.badgeImage.visibility = View.GONE
        }
    }

    fun setupExpandClick() {
        binding.header.headerLayout.setOnClickListener {
            // Inside the click lambda, this refers to the enclosing view, since the lambda has no
            // receiver.
            this.setIsExpanded(!this.getIsExpanded())
            this.setExpandArrowImageRes()
            this@HospitalDetailRoomsInfoView.setContentExpand(this@HospitalDetailRoomsInfoView.getIsExpanded())
        }
    }

    override fun setData(itemData: ItemData?) {
        super.setData(itemData)
        (itemData as? HospitalRoomsInfo)?.also { data ->
            adapter.clearItems()
            data.rooms.forEach { room ->
                adapter.addItem(room)
            }
            adapter.notifyDataSetChanged()
        }
    }
}
