/*
 * Shows the hospital detail care-tag section: a shared header plus two tag rows, one for care
 * items and one for special care items, each listing its names joined by commas. bindItem fills
 * the header and the expanded flag, and setData fills or hides the rows. Tapping the toggle flips
 * the expanded state, redraws the arrow and expands or collapses the content container. A divider
 * appears only when both rows are shown.
 */
package com.valdevio.dallalia.ui.view.medical.hospital.detail.item

import adapter.ItemData
import android.content.Context
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.model.hospital.AbsHospitalItem
import com.valdevio.dallalia.presentation.model.hospital.HospitalCareTagInfo
import databinding.HospitalDetailCareTagInfoBinding

class HospitalDetailCareTagInfoView @JvmOverloads constructor(context: Context) :
    HospitalDetailBaseItemView(context) {

    private val binding =
        HospitalDetailCareTagInfoBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Only the click listener is wired here; unlike the list sections there is no adapter to
        // set up.
        setupClickListener()
    }

    /**
     * Backing state for isExpanded, which the arrow icon reads; it is set from the bound item in
     * bindItem.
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

        // With a null or empty title, both the title row and the arrow are hidden.
        binding.header.llTitle.isVisible = !data.title.isNullOrEmpty()
        binding.header.ivArrow.isVisible = !data.title.isNullOrEmpty()
        binding.header.htvTitle.text = data.title
        binding.header.htvSubTitle.isVisible = !data.subTitle.isNullOrEmpty()
        binding.header.htvSubTitle.text = data.subTitle

        setExpandArrowImageRes()
    }

    override fun setBadgeImage(res: Int?) {
        // The elvis lambda runs only for a null res, because let yields a non-null Unit; in that
        // case the badge is hidden.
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
        binding.contentContainer.apply {
            if(expand) expandView(this)
            else collapseView(this)
        }
    }

    override fun setupClickListener() {
        binding.header.ivToggle.setOnClickListener {
            // Flips the state through the base accessors, then redraws the arrow and expands or
            // collapses contentContainer with the value getIsExpanded now returns.
            setIsExpanded(!getIsExpanded())
            setExpandArrowImageRes()
            setContentExpand(getIsExpanded())
        }
    }

    override fun setData(itemData: ItemData?) {
        super.setData(itemData)

        when (itemData) {
            is HospitalCareTagInfo -> {
                // 진료 항목
                if(!itemData.careTagNames.isNullOrEmpty()) {
                    // The whole row is shown again on each bind, because an earlier bind with no
                    // names may have hidden it.
                    binding.careTag.root.isVisible = true
                    binding.careTag.htvTagName.isVisible = true
                    binding.careTag.htvTagName.text = "진료항목"
                    // The names are joined in list order, so ["A","B"] is shown as "A, B"; the !!
                    // holds because of the isNullOrEmpty check above.
                    binding.careTag.htvTagContents.text = itemData.careTagNames!!.joinToString(", ")
                } else
                    binding.careTag.root.isVisible = false

                // 특수 진료 항목
                if(!itemData.specialCareNames.isNullOrEmpty()) {
                    binding.specialCare.root.isVisible = true
                    binding.specialCare.htvTagName.isVisible = true
                    binding.specialCare.htvTagName.text = "특수 진료항목"
                    // Same pattern as the care row: the names are joined with ", ", and a null or
                    // empty list hides the row instead.
                    binding.specialCare.htvTagContents.text = itemData.specialCareNames!!.joinToString(", ")
                } else
                    binding.specialCare.root.isVisible = false

                // 구분선 유무
                binding.divider.isVisible = !itemData.careTagNames.isNullOrEmpty() && !itemData.specialCareNames.isNullOrEmpty()
            }
            else -> { }
        }
    }
}
