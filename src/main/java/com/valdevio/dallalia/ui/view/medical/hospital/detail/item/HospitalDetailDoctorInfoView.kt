/*
 * Shows the hospital detail doctor section: a header above a list of doctor cards. bindItem sets
 * the header text and the expanded flag, setData loads the doctors into the adapter, and tapping
 * anywhere on the header flips the expanded state, updates the arrow and expands or collapses the
 * list. When the doctor list is null or empty, the arrow and the list are hidden.
 */
package com.valdevio.dallalia.ui.view.medical.hospital.detail.item

import adapter.AlarmAdapter
import adapter.ItemData
import android.content.Context
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.model.hospital.AbsHospitalItem
import com.valdevio.dallalia.presentation.model.hospital.HospitalDoctorsInfo
import com.valdevio.dallalia.ui.view.medical.hospital.detail.item.inneritem.HospitalDetailDoctorItemView
import databinding.HospitalDetailDoctorInfoBinding
import decoration.GridSpacingItemDecoration
import util.DensityUtils

class HospitalDetailDoctorInfoView @JvmOverloads constructor(context: Context) :
    HospitalDetailBaseItemView(context) {

    private val binding =
        HospitalDetailDoctorInfoBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The same adapter instance feeds both the grid decoration and the list, so spacing is
     * computed against the shown items.
     */
    private val adapter = AlarmAdapter(context)
        .addViewType(HospitalDetailDoctorItemView::class.java)

    init {
        with(binding.doctorList) {
            // The decoration is built with the value 2, two 8dp spacings converted to pixels, and
            // the adapter, and is attached before the adapter is set.
            addItemDecoration(GridSpacingItemDecoration(2, DensityUtils.DpDimension.dpToPx(8), DensityUtils.DpDimension.dpToPx(8), this@HospitalDetailDoctorInfoView.adapter ))
            adapter = this@HospitalDetailDoctorInfoView.adapter
        }

        setupClickListener()
    }

    /**
     * Expanded state read by isExpanded when the arrow icon is chosen.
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
        // The arrow is shown here based on the title; setData also sets it from the doctor list,
        // and whichever call runs last decides.
        binding.header.ivArrow.isVisible = !data.title.isNullOrEmpty()
        binding.header.htvTitle.text = data.title
        binding.header.htvSubTitle.isVisible = !data.subTitle.isNullOrEmpty()
        binding.header.htvSubTitle.text = data.subTitle

        setExpandArrowImageRes()
    }

    override fun setBadgeImage(res: Int?) {
        // Only a null res reaches the invoked lambda after ?:, because let returns the non-null
        // Unit; that lambda hides the badge.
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
        binding.doctorList.apply {
            if(expand) expandView(this)
            else collapseView(this)
        }
    }

    override fun setupClickListener() {
        // The listener sits on the whole header root rather than a toggle icon, so a tap anywhere
        // on the header toggles the section.
        binding.header.root.setOnClickListener {
            setIsExpanded(!getIsExpanded())
            setExpandArrowImageRes()
            setContentExpand(getIsExpanded())
        }
    }


    override fun setData(itemData: ItemData?) {
        super.setData(itemData)

        when(itemData) {
            is HospitalDoctorsInfo -> {
                // Clearing happens before the emptiness check, so an empty update also removes any
                // doctors shown earlier.
                adapter.clear()

                if(itemData.doctors.isNullOrEmpty()) {
                    binding.header.ivArrow.isVisible = false
                    binding.doctorList.isVisible = false
                }
                else {
                    binding.header.ivArrow.isVisible = true
                    binding.doctorList.isVisible = true

                    // The !! is backed by the isNullOrEmpty branch above.
                    itemData.doctors!!.forEach {
                        adapter.addItem(it)
                    }
                }
                // Called in both branches, including right after clearing with no doctors added.
                adapter.notifyItemsAdded()
            }
            else -> { }
        }
    }
}
