/*
 * Binds one medicine row inside a prescription item. The displayed name comes from proKorName,
 * then name, then a fixed not-ready message that also hides the info section. The dose per intake
 * and the daily count are shown with fixed unit suffixes.
 */
package com.valdevio.dallalia.ui.view.prescription.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.Medicine
import databinding.ItemPrescriptionListMedicineBinding
import recycler.ItemData
import java.util.Locale

class PrescriptionListItemMedicineItemView(context: Context) : ItemView(context) {
  val binding: ItemPrescriptionListMedicineBinding =
    ItemPrescriptionListMedicineBinding.inflate(
      LayoutInflater.from(context),
      this,
      true
    )

  init {
    applyDefaultLayoutParams()
  }

  override fun setData(data: ItemData?) {
    super.setData(data)
    if (data is Medicine) {
      val proKorName = data.proKorName
      if (!proKorName.isNullOrEmpty()) {
        binding.nameText.text = data.proKorName
        binding.infoLayout.visibility = View.VISIBLE
      } else {
        if (!data.name.isNullOrEmpty()) {
          binding.nameText.text = data.name
          binding.infoLayout.visibility = View.VISIBLE
        } else {
          binding.nameText.text = "약 정보를 준비 중입니다."
          binding.infoLayout.visibility = View.GONE
        }
      }

      val dose = data.dosePerOnce
      // Whole doses print with no decimals and others print with one decimal. For example, 2.0
      // gives 2 - 2.0 = 0 and prints 2; 0.5 truncates to 0, leaves a difference of -0.5, and
      // prints 0.5.
      val doseStr = if (dose.toInt() - dose == 0f) {
        "%d정".format(dose.toInt())
      } else {
        "%.1f정".format(dose)
      }
      binding.doseText.text = doseStr

      binding.countText.text = "%d회".format(Locale.getDefault(), data.countPerDay)
    }
  }
}
