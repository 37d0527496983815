/*
 * Displays a collapsible card listing a hospital's operating hours in a two-column grid, with an
 * optional message and an open or closed badge in the header. bindItem sets the header text and
 * the expanded flag. setData turns a HospitalTreatmentSchedule into OperatingTime rows, decides
 * whether the whole card is shown and picks the badge. A header tap flips the flag, redraws the
 * arrow and then expands or collapses the content container, in that order. The view also gives
 * visibility tracking itself and a reusable Rect.
 */
package com.valdevio.dallalia.ui.view.medical.hospital.detail.item

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import griddecoration.GridSpacingItemDecoration

import com.valdevio.dallalia.R
import com.valdevio.dallalia.component.OperatingTimeItemView
import com.valdevio.dallalia.presentation.enumeration.MedicalType
import com.valdevio.dallalia.presentation.model.OperatingTime
import com.valdevio.dallalia.presentation.model.hospital.AbsHospitalItem
import com.valdevio.dallalia.presentation.model.hospital.HospitalTreatmentSchedule

import layoutbinding.HospitalDetailScheduleItemBinding

import recycler.AlarmAdapter
import recycler.ItemData

import util.DensityUtils

import tracking.VisibilityTrackable

class HospitalDetailScheduleItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    HospitalDetailBaseItemView(context, attrs), VisibilityTrackable {

    private val binding: HospitalDetailScheduleItemBinding =
        HospitalDetailScheduleItemBinding.inflate(LayoutInflater.from(context), this, true)

    override var isExpanded: Boolean = false

    /**
     * Visibility tracking measures this card itself.
     */
    override val itemView: View
        get() = this
    /**
     * A single Rect is kept for the view's lifetime and reused rather than allocated on each
     * check.
     */
    override val visibleRect: Rect = Rect()

    /**
     * Declared lazy, but the init block reads adapter, so it is created during construction
     * anyway.
     */
    private val adapterLazy: Lazy<AlarmAdapter> = lazy {
        AlarmAdapter(context).withItemView(OperatingTimeItemView::class.java)
    }

    private val adapter: AlarmAdapter
        get() = adapterLazy.value

    init {
        setupExpandClick()
        binding.operatingTimeList.adapter = adapter
        // Sets up spacing for a two-column grid, passing 0 and the default spacing truncated to an
        // Int.
        binding.operatingTimeList.addItemDecoration(
            GridSpacingItemDecoration(
                2,
                0,
                DensityUtils.DpDimension.defaultSpacing().toInt(),
                adapter
            )
        )
    }

    override fun bindItem(data: AbsHospitalItem) {
        isExpanded = data.isExpanded
        binding.header.littleTitleText.text = data.littleTitle
        binding.header.titleLayout.visibility = if (data.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.header.arrowImage.visibility = if (data.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.header.titleText.text =data.title
        binding.header.subTitleText.visibility = if (data.subTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.header.subTitleText.text = data.subTitle

        setExpandArrowImageRes()
    }

    override fun setExpandArrowImageRes() {
        binding.header.arrowImage.setImageResource(if (isExpanded) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down)
    }

    override fun setContentExpand(expanded: Boolean) {
        if (expanded) {
            expandView(binding.contentContainer)
        } else {
            collapseView(binding.contentContainer)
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
            this.setIsExpanded(!this.getIsExpanded())
            this.setExpandArrowImageRes()
            this@HospitalDetailScheduleItemView.setContentExpand(this@HospitalDetailScheduleItemView.getIsExpanded())
        }
    }

    override fun setData(itemData: ItemData?) {
        super.setData(itemData)
        (itemData as? HospitalTreatmentSchedule)?.also { schedule ->
            adapter.clearItems()
            val scheduleList = schedule.schedule
            // The card is hidden when no entry has both a start time and an end time. For example,
            // a list whose only entry lacks endTime yields GONE, even though that entry is still
            // added below as a closed-day row.
            visibility = if (scheduleList.isNullOrEmpty() ||
                scheduleList.filter {
                    !it.endTime.isNullOrEmpty() && !it.startTime.isNullOrEmpty()
                }.isEmpty()
            ) {
                View.GONE
            } else {
                View.VISIBLE
            }
            // The message text and its visibility are only updated when the list is non-empty.
            if (!scheduleList.isNullOrEmpty()) {
                // Only the first eight entries are shown, and any later ones are dropped.
                scheduleList.take(8).forEach { item ->
                    adapter.addItem(if (!item.startTime.isNullOrEmpty() && !item.endTime.isNullOrEmpty()) {
                        OperatingTime(
                            0,
                            item.dayOfWeekTxt,
                            String.format("%s~%s", item.startTime, item.endTime)
                        )
                    } else {
                        OperatingTime(0, item.dayOfWeekTxt, "휴무일")
                    })
                }
                adapter.refresh()
                binding.scheduleMessageText.visibility =
                    if (schedule.scheduleMessage.isNullOrEmpty()) View.GONE else View.VISIBLE
                // Turns the two-character sequence backslash-n in the message into a real line
                // break.
                binding.scheduleMessageText.text = schedule.scheduleMessage?.replace("\\n", "\n")
            }
            // Pharmacies get no badge. For other types, an isOpen of false or null both show the
            // closed badge.
            if (schedule.medicalType == MedicalType.DRUG_STORE) {
                setBadgeImage(null)
            } else {
                setBadgeImage(if (schedule.isOpen == true) R.drawable.ic_badge_open else R.drawable.ic_badge_close)
            }
        }
    }
}
