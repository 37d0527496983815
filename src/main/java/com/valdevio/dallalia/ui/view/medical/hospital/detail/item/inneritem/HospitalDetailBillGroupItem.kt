/*
 * A row that shows a bill group's name and total cost above a nested vertical list of its bills.
 * The inner AlarmAdapter renders each bill as a HospitalDetailBillInfoItem, and a
 * ListDividerDecoration drawn with custom_divider_drawable separates the rows. setData ignores
 * anything that is not a HospitalMedicalBillGroup and leaves the earlier content in place.
 */
package com.valdevio.dallalia.ui.view.medical.hospital.detail.item.inneritem

import adapter.AlarmAdapter
import adapter.ItemData
import android.content.Context
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.hospital.HospitalMedicalBillGroup
import databinding.BillGroupItemBinding
import decoration.ListDividerDecoration

class HospitalDetailBillGroupItem(context: Context): ItemView(context) {

    val adapter = AlarmAdapter(context).withItemType(HospitalDetailBillInfoItem::class.java)

    val binding = BillGroupItemBinding.inflate(LayoutInflater.from(context), this, true).apply {
        list.adapter = adapter
        val dividerItemDecoration = ListDividerDecoration(context, RecyclerView.VERTICAL, 0)
        // The !! throws if the divider drawable cannot be loaded.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.custom_divider_drawable)!!)
        list.addItemDecoration(dividerItemDecoration)
    }

    init {
        applyDefaultLayoutParams()
    }

    override fun setData(itemData: ItemData?) {
        if(itemData !is HospitalMedicalBillGroup) return

        binding.groupName.text = itemData.groupName

        binding.cost.text = itemData.groupCost

        // Cleared first so that binding this view again does not add to the previous bills.
        adapter.clear()
        itemData.medicalBill.forEach {
            adapter.addItem(it)
        }
        // A single full refresh is sent after all bills have been added.
        adapter.notifyDataSetChanged()
    }
}
