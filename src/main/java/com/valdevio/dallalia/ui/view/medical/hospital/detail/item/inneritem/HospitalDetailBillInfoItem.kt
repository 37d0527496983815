/*
 * A row for one medical bill that shows its name and cost text, plus an info icon when the bill
 * has a description. Tapping the detail button opens a BillDetailDialog with the name, the same
 * cost text and the description. It does this only when the description is non-empty.
 */
package com.valdevio.dallalia.ui.view.medical.hospital.detail.item.inneritem

import adapter.ItemData
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.hospital.HospitalMedicalBillItem
import databinding.BillInfoItemBinding
import dialog.BillDetailDialog
import java.text.DecimalFormat

class HospitalDetailBillInfoItem(
    context: Context
) : ItemView(context) {

    val binding = BillInfoItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        applyDefaultLayoutParams()
    }

    /**
     * hasDescription is worked out when the row is bound, and the check on it is what keeps the
     * description!! below from failing.
     */
    private fun onItemClick(hasDescription: Boolean, itemData: ItemData?, textCost: String, view: View) {

        if (hasDescription) {

            itemData as HospitalMedicalBillItem

            val name = itemData.name

            val description = itemData.description

            BillDetailDialog(context, name, textCost, description!!).show()

        }
    }

    override fun setData(itemData: ItemData?) {

        if (itemData !is HospitalMedicalBillItem) return

        binding.name.text = itemData.name

        // When whetherConsult is true, a fixed label replaces the price. Otherwise the cost is
        // truncated by toInt and grouped by thousands: 1234567.8 becomes "1,234,567원" in a locale
        // that uses commas.
        val textCost = if (itemData.whetherConsult)
            "상담 필요"
        else DecimalFormat("###,###").format(itemData.cost.toInt()) + "원"

        binding.cost.text = textCost

        val description = itemData.description

        // A null description and an empty one both count as having no description.
        val hasDescription = !(description == null || description.isEmpty())

        binding.infoIcon.visibility = if (hasDescription) View.VISIBLE else View.GONE

        // The listener is replaced on every bind, so it holds the current item and its cost text.
        binding.detailButton.setOnClickListener {
            onItemClick(hasDescription, itemData, textCost, it)
        }
    }
}
