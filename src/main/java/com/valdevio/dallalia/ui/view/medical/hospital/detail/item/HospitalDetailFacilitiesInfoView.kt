/*
 * Shows a collapsible hospital section whose header comes from an AbsHospitalItem and whose body
 * is a grid of facility entries. bindData fills the header and copies the item's expanded flag
 * into this view. setData rebuilds the grid adapter from a HospitalFacilitiesInfo. A header tap
 * goes through onExpandClick, which calls setIsExpanded with the negated getIsExpanded value,
 * swaps the arrow icon and then expands or collapses the grid. bindData, the click path and the
 * arrow icon all work from the expanded field.
 */
package com.valdevio.dallalia.ui.view.medical.hospital.detail.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.model.hospital.AbsHospitalItem
import com.valdevio.dallalia.presentation.model.hospital.HospitalFacilitiesInfo
import com.valdevio.dallalia.presentation.model.hospital.HospitalFacilityItem
import com.valdevio.dallalia.ui.view.medical.hospital.detail.item.inneritem.HospitalDetailFacilityItemView
import databinding.FacilitiesInfoBinding
import decoration.GridSpacingDecoration
import recycler.AlarmAdapter
import recycler.ItemData
import util.DensityUtils

/**
 * 병원 시설 정보 View Class
 */
class HospitalDetailFacilitiesInfoView(context: Context) : HospitalDetailBaseItemView(context) {
    /**
     * Holds the expanded flag of the last bound item; isExpanded and setExpanded read and write
     * it, and the arrow icon is chosen from it.
     */
    private var expanded = false

    val binding: FacilitiesInfoBinding =
        FacilitiesInfoBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * One adapter per view, registered to render HospitalDetailFacilityItemView rows; setData
     * empties and refills it on each bind.
     */
    val adapter: AlarmAdapter = AlarmAdapter(context)
        .register(HospitalDetailFacilityItemView::class.java)

    override fun bindData(data: AbsHospitalItem) {
        // Copied first so the arrow picked at the end of this method matches the bound item.
        expanded = data.isExpanded

        binding.header.littleTitleTxt.text = data.littleTitle

        // A null or empty title hides both the title container and the expand arrow, so the
        // section has no visible toggle.
        binding.header.titleContainer.isGone = data.title.isNullOrEmpty()
        binding.header.arrowImg.isGone = data.title.isNullOrEmpty()

        binding.header.titleTxt.text = data.title

        binding.header.subTitleTxt.isGone = data.subTitle.isNullOrEmpty()

        binding.header.subTitleTxt.text = data.subTitle

        // Must come after the expanded assignment above, because the icon is picked from
        // isExpanded().
        setExpandArrowImageRes()
    }

    override fun isExpanded(): Boolean = expanded

    fun setupListeners() {
        with(binding) {
            header.headerContainer.setOnClickListener { v ->
                onExpandClick(this@HospitalDetailFacilitiesInfoView, v)
            }
        }
    }

    /**
     * Runs after binding and adapter exist, because Kotlin runs property initialisers and init
     * blocks in declaration order; moving this block above them would reach uninitialised fields.
     */
    init {
        with(binding) {
            // The three spacing values are given in dp and converted to pixels by DensityUtils;
            // the decoration also receives the adapter.
            facilityList.addItemDecoration(
                GridSpacingDecoration(
                    DensityUtils.dpToPx(12),
                    DensityUtils.dpToPx(16),
                    DensityUtils.dpToPx(12),
                    adapter
                )
            )
            facilityList.adapter = adapter
        }

        setupListeners()
    }

    override fun setBadgeImage(res: Int?) {
        binding.apply {
            // A null resource hides the badge; a non-null one shows it and sets its image.
            if (res != null) {
                header.badgeImg.isVisible = true
                header.badgeImg.setImageResource(res)
            } else {
                header.badgeImg.isGone = true
            }
        }
    }

    override fun setContentExpand(expand: Boolean) {
        if (expand) {
            // Only the facility grid is expanded or collapsed; the header stays in place either
            // way.
            expandView(binding.facilityList)
        } else {
            collapseView(binding.facilityList)
        }
    }

    override fun setData(itemData: ItemData?) {
        super.setData(itemData)

        // Any other ItemData type leaves the grid as it was.
        if (itemData is HospitalFacilitiesInfo) {
            val hospitalFacilitiesInfo = itemData

            // Emptying first keeps a rebind from stacking the previous hospital's entries on top
            // of the new ones.
            adapter.clearItems()

            // Each facility is added only when its has check passes, always in this fixed order;
            // for example, a hospital with only general beds and a kiosk gets two entries, general
            // beds first and kiosk second.
            if (hospitalFacilitiesInfo.hasSeniorBeds()) {
                adapter.addItem(
                    HospitalFacilityItem(
                        "상급병실",
                        hospitalFacilitiesInfo.seniorBeds
                    )
                )
            }

            if (hospitalFacilitiesInfo.hasGeneralBeds()) {
                adapter.addItem(
                    HospitalFacilityItem(
                        "일반병실",
                        hospitalFacilitiesInfo.generalBeds
                    )
                )
            }

            if (hospitalFacilitiesInfo.hasIntensiveCareBeds()) {
                adapter.addItem(
                    HospitalFacilityItem(
                        "일반중환자실",
                        hospitalFacilitiesInfo.intensiveCareBeds
                    )
                )
            }

            if (hospitalFacilitiesInfo.hasNeonatalIntensiveCareBeds()) {
                adapter.addItem(
                    HospitalFacilityItem(
                        "신생아중환자실",
                        hospitalFacilitiesInfo.neonatalIntensiveCareBeds
                    )
                )
            }

            if (hospitalFacilitiesInfo.hasDeliveryRooms()) {
                adapter.addItem(
                    HospitalFacilityItem(
                        "분만실",
                        hospitalFacilitiesInfo.deliveryRooms
                    )
                )
            }

            if (hospitalFacilitiesInfo.hasOperationgRooms()) {
                adapter.addItem(
                    HospitalFacilityItem(
                        "수술실",
                        hospitalFacilitiesInfo.operationgRooms
                    )
                )
            }

            if (hospitalFacilitiesInfo.hasEmergencyRoomBeds()) {
                adapter.addItem(
                    HospitalFacilityItem(
                        "응급실",
                        hospitalFacilitiesInfo.emergencyRoomBeds
                    )
                )
            }

            if (hospitalFacilitiesInfo.hasPhysicalTherapyRooms()) {
                adapter.addItem(
                    HospitalFacilityItem(
                        "물리치료실",
                        hospitalFacilitiesInfo.physicalTherapyRooms
                    )
                )
            }

            // The kiosk count is nullable; a null count that still passes hasKiosk is shown as 0.
            if (hospitalFacilitiesInfo.hasKiosk()) {
                adapter.addItem(
                    HospitalFacilityItem(
                        "키오스크",
                        hospitalFacilitiesInfo.kiosk ?: 0
                    )
                )
            }

            // The grid is refreshed once, after the whole list has been rebuilt.
            adapter.notifyDataSetChanged()
        }
    }

    override fun setExpandArrowImageRes() {
        binding.header.arrowImg.setImageResource(
            if (isExpanded()) {
                R.drawable.ic_arrow_up
            } else {
                R.drawable.ic_arrow_down
            }
        )
    }

    override fun setExpanded(value: Boolean) {
        expanded = value
    }

    companion object {
        /**
         * Toggle sequence: negate the flag through setIsExpanded and getIsExpanded, redraw the
         * arrow from the new state, then expand or collapse the grid to match that same state.
         */
        fun onExpandClick(view: HospitalDetailFacilitiesInfoView, v: View?) {
            view.setIsExpanded(!view.getIsExpanded())
            view.setExpandArrowImageRes()
            view.setContentExpand(view.getIsExpanded())
        }
    }
}
