/*
 * List item view showing a title and a row of badge images for Hospital and DrugStore data.
 * setData first hands the item to the ItemView superclass. It then builds a badge list for the
 * item's type and passes it to setBadge. setBadge hides the flow layout when the list is empty,
 * and otherwise attaches a ResIdAdapter that inflates one badge view per entry.
 */
package com.valdevio.dallalia.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import app.click.DensityUtils
import app.di.LayoutIds
import app.di.ResourceIds
import app.ui.binding3.TagFlowBinding
import com.valdevio.dallalia.extension.android.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.DrugStore
import com.valdevio.dallalia.presentation.model.Hospital
import com.valdevio.dallalia.presentation.model.HospitalServiceType
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.bumptech.glide.Glide
import ui.BadgeMapper
import model.ItemData

class OverlapListItem(context: Context) : ItemView(context) {

    private val binding: TagFlowBinding =
        TagFlowBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        initLayoutParams()
    }

    /**
     * Entries may be a HospitalServiceType, loaded from its image URL with a circle crop, or an
     * Int drawable resource. Any other type leaves the inflated image unchanged.
     */
    private inner class ResIdAdapter(
        items: List<Any?>,
        private val item: OverlapListItem
    ) : TagAdapter<Any>(items) {
        override fun getView(
            parent: FlowLayout,
            position: Int,
            resId: Any
        ): View {
            val view: View = LayoutInflater.from(item.context)
                .inflate(LayoutIds.itemBadge, binding.tagLayout, false)

            // Throws if the badge layout has no badgeImage view; the next cast requires that
            // view's parent to be a RelativeLayout.
            val imageView = view.findViewById<ImageView>(ResourceIds.badgeImage)!!
            val imageParams = imageView.layoutParams as RelativeLayout.LayoutParams
            // Each badge is fixed at 12dp high with an 8dp gap to its right.
            imageParams.apply {
                height = DensityUtils.dpToPx(12)
                setMargins(0, 0, DensityUtils.dpToPx(8), 0)
            }
            imageView.layoutParams = imageParams

            if (resId is HospitalServiceType) {
                Glide.with(item.context)
                    .load(resId.image?.url)
                    .circleCrop()
                    .into(imageView)
            } else if (resId is Int) {
                imageView.setImageResource(resId)
            }

            return view
        }
    }

    private fun setBadge(resIdList: List<Any>) {
        if (resIdList.isNotEmpty()) {
            binding.tagLayout.visibility = View.VISIBLE
            binding.tagLayout.adapter = ResIdAdapter(resIdList, this)
        } else {
            binding.tagLayout.visibility = View.GONE
        }
    }

    override fun setData(item: ItemData?) {
        super.setData(item)

        item?.let {
            if (item is Hospital) {
                val serviceList = ArrayList<HospitalServiceType>()
                // A null serviceBadges yields an empty list, which setBadge turns into a hidden
                // tag row.
                item.serviceBadges?.let { serviceList.addAll(it) }

                setBadge(serviceList)

                binding.titleView.text = item.title
            }

            // Checked separately from the Hospital branch. For a null item or one of neither type,
            // the title and badges shown before are kept.
            if (item is DrugStore) {
                setBadge(BadgeMapper().toBadges(item))

                binding.titleView.text = item.title
            }
        }
    }

}
