/*
 * Renders one row of the user-filter selection list. When the bound item is an AbsUser, it shows
 * that user's name and a badge chosen by isUser: the user icon when true, the family icon when
 * false. Any other item, including null, shows the fixed all-targets label and removes the badge.
 */
package com.valdevio.dallalia.ui.view.prescription.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.AbsUser
import databinding.FilterUserItemBinding
import recycler.ItemData

class PrescriptionFilterUserItemView(context: Context) : ItemView(context) {
  val binding: FilterUserItemBinding =
    FilterUserItemBinding.inflate(LayoutInflater.from(context), this, true)

  init {
    applyDefaultLayoutParams()
  }

  private fun setFamilyBadge(isUser: Boolean) {
    val drawable = if (isUser) R.drawable.ic_badge_user else R.drawable.ic_badge_family
    binding.badge.setImageResource(drawable)
  }

  override fun setData(data: ItemData?) {
    super.setData(data)
    if (data is AbsUser) {
      binding.name.text = data.name
      binding.badge.visibility = View.VISIBLE
      setFamilyBadge(data.isUser)
    } else {
      binding.name.text = "대상전체"
      binding.badge.visibility = View.GONE
    }
  }

}
