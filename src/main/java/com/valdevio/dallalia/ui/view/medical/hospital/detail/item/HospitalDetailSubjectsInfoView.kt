/*
 * A collapsible section of the hospital detail screen that shows a header and a list of subject
 * rows. setData passes 6 to categorySpliteWithNumber, wraps each returned group in a
 * SplitSubjectListItem and loads them into an AlarmAdapter whose rows are
 * HospitalDetailSubjectGridView. bindItem fills the header and copies the data's expanded flag
 * into the private field. A header click flips the flag, swaps the arrow icon, then expands or
 * collapses subjectList.
 */
package com.valdevio.dallalia.ui.view.medical.hospital.detail.item

import adapter.AlarmAdapter
import adapter.ItemData
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.model.hospital.AbsHospitalItem
import com.valdevio.dallalia.presentation.model.hospital.HospitalSubjectsInfo
import com.valdevio.dallalia.presentation.model.hospital.SplitSubjectListItem
import com.valdevio.dallalia.ui.view.medical.hospital.detail.item.inneritem.HospitalDetailSubjectGridView
import databinding.SubjectsInfoViewBinding
import decoration.GridSpacingDecoration
import util.DensityUtils
import util.ScreenSizeHelper

class HospitalDetailSubjectsInfoView(context: Context): HospitalDetailBaseItemView(context) {

    /**
     * Each row is created as a HospitalDetailSubjectGridView. The same adapter is also passed to
     * the spacing decoration below.
     */
    val adapter = AlarmAdapter(context).withItemType(HospitalDetailSubjectGridView::class.java)
    private var expanded: Boolean = false
    val binding = SubjectsInfoViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setupClickListeners()
        // The three spacings are given in dp and converted to pixels here.
        binding.subjectList.addItemDecoration(
            GridSpacingDecoration(
                DensityUtils.toPx(12),
                DensityUtils.toPx(20),
                DensityUtils.toPx(20),
                adapter
            )
        )
        binding.subjectList.adapter = adapter
    }

    private fun onHeaderClick(view: View) {
        // The flag is flipped first so that the arrow icon and the content change both read the
        // new state.
        setIsExpanded(!getIsExpanded())
        setExpandArrowImageRes()
        setContentExpand(getIsExpanded())
    }

    override fun bindItem(data: AbsHospitalItem) {

        // The flag is stored before setExpandArrowImageRes runs at the end of this method, so the
        // icon matches the data.
        setExpanded(data.isExpanded)

        binding.header.littleTitle.text = data.littleTitle

        // A null or empty title hides both the title layout and the arrow, so the section then
        // shows no expand indicator.
        binding.header.titleLayout.visibility = if(data.title.isNullOrEmpty()) View.GONE else View.VISIBLE

        binding.header.arrow.visibility = if(data.title.isNullOrEmpty()) View.GONE else View.VISIBLE

        binding.header.title.text = data.title

        binding.header.subTitle.visibility = if (data.subTitle.isNullOrEmpty()) View.GONE else View.VISIBLE

        binding.header.subTitle.text = data.subTitle



        setExpandArrowImageRes()
    }

    override fun isExpanded(): Boolean {
        return expanded
    }

    private fun setupClickListeners() {

        binding.header.headerClick.setOnClickListener(this::onHeaderClick)

    }

    /**
     * The width is reset to the screen width on every layout pass, whatever the parent assigned.
     * Assigning layoutParams requests another layout.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        val params = layoutParams

        params.width = ScreenSizeHelper(context).getScreenWidth()

        layoutParams = params
    }

    /**
     * A null resource hides the badge instead of leaving the previous image showing.
     */
    override fun setBadgeImage(res: Int?) {
        if(res != null) {
            binding.header.badge.visibility = View.VISIBLE
            binding.header.badge.setImageResource(res)
        } else binding.header.badge.visibility = View.GONE
    }

    override fun setContentExpand(expand: Boolean) {
        if (expand) expand(binding.subjectList)
        else collapse(binding.subjectList)
    }

    override fun setData(itemData: ItemData?) {
        super.setData(itemData)

        if(itemData is HospitalSubjectsInfo) {
            // Each group returned by this call becomes one row of the adapter.
            val datas = itemData.categorySpliteWithNumber(6)

            // The adapter is cleared so that a rebind replaces the rows instead of adding to them.
            adapter.clear()

            datas.forEach {
                adapter.addItem(SplitSubjectListItem(it))
            }

            adapter.notifyDataSetChanged()
        }

    }

    /**
     * The up arrow is shown when expanded, the down arrow when collapsed.
     */
    override fun setExpandArrowImageRes() {
        binding.header.arrow.setImageResource(
            if(isExpanded()) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down
        )
    }

    override fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }
}
