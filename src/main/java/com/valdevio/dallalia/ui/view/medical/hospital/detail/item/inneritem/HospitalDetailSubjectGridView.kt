/*
 * One row of the subjects section. Each bind sets a new SubjectAdapter on subjectGrid for the
 * row's subjects and sizes the row by how many subjects it holds. The adapter builds each cell as
 * a HospitalDetailSubjectListItemView.
 */
package com.valdevio.dallalia.ui.view.medical.hospital.detail.item.inneritem

import adapter.ItemData
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.hospital.HospitalSubjectItem
import com.valdevio.dallalia.presentation.model.hospital.SplitSubjectListItem
import databinding.SubjectGridBinding
import util.DensityUtils

class HospitalDetailSubjectGridView(context: Context): ItemView(context) {

    val binding = SubjectGridBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        applyDefaultLayoutParams()
    }

    override fun setData(itemData: ItemData?) {
        if(itemData is SplitSubjectListItem) {

            binding.subjectGrid.adapter = SubjectAdapter(itemData.subjects)

            // With more than three subjects the row is 148 dp tall, otherwise 68 dp. For example,
            // 4 subjects give 148 dp and 3 give 68 dp.
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                if (itemData.subjects.size > 3) DensityUtils.toPx(148)
                else DensityUtils.toPx(68)
            )
        }
    }

    /**
     * The class is inner so that getView can use the enclosing view's context.
     */
    inner class SubjectAdapter(val subjects: List<HospitalSubjectItem>): BaseAdapter() {
        override fun getCount(): Int {
            return subjects.size
        }

        override fun getItem(position: Int): Any {
            return subjects[position]
        }

        /**
         * Every item reports the same id of 0.
         */
        override fun getItemId(position: Int): Long {
            return 0
        }

        /**
         * convertView is not reused, so a new cell is created and bound on every call.
         */
        override fun getView(postion: Int, convertView: View?, parent: ViewGroup?): View {
            return HospitalDetailSubjectListItemView(context).apply {
                setData(subjects[postion])
            }
        }
    }
}
