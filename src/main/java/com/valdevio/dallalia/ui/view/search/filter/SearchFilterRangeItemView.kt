/*
 * A year-range filter row built on a range seek bar. setData looks up the list entries typed
 * "minYear" and "maxYear", keeps their update processors and shows their Int values, falling back
 * to 1 and 100 when an entry is missing or not an Int. While dragging, only the label follows the
 * thumbs; when a drag ends, each processor receives its ("minYear", value) or ("maxYear", value)
 * pair.
 */
package com.valdevio.dallalia.ui.view.search.filter

import a7.SearchFilterRangeItemBinding
import android.content.Context
import android.view.LayoutInflater
import com.valdevio.dallalia.presentation.app.search.filter.entity.SearchFilterItem
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import io.reactivex.processors.BehaviorProcessor
import ja.ItemData
import va.DensityUtils

class SearchFilterRangeItemView(context: Context): ItemView(context) {

    private val binding = SearchFilterRangeItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Both are assigned in setData; until then they are null and finished drags emit nothing.
     */
    private var minYearSubject: BehaviorProcessor<Pair<Any?, Any?>>? = null
    private var maxYearSubject: BehaviorProcessor<Pair<Any?, Any?>>? = null

    init {
        applyDefaultLayoutParams()
        // The full range (1..100) is sent as no year limit
        binding.rangeSeekbar.setOnRangeSeekbarFinalValueListener { minValue, maxValue ->
            minYearSubject?.onNext(Pair("minYear", if (minValue.toInt() == 1 && maxValue.toInt() == 100) null
            else minValue.toInt()))
            // Both pairs use the same full-range test, so 1 to 100 sends null twice while 1 to 99
            // sends 1 and 99.
            maxYearSubject?.onNext(Pair("maxYear", if (minValue.toInt() == 1 && maxValue.toInt() == 100) null
            else maxValue.toInt()))
        }
        binding.rangeSeekbar.setOnRangeSeekbarChangeListener { min, max ->
            updateRangeLabel(min.toInt(), max.toInt())
        }
    }

    private fun updateRangeLabel(min: Int, max: Int) {
        // For example 5 and 30 give "5년 ~ 30년".
        binding.rangeLabel.text = if (min == 1 && max == 100) "전체"
        else "%s년 ~ %s년".format(min, max)
    }

    override fun setData(itemData: ItemData?) {
        super.setData(itemData)

        itemData as SearchFilterItem
        binding.subTitleView.text = itemData.subTitle
        // find takes the first entry with that type; its processor is kept even when its value is
        // not an Int, and a missing entry leaves the processor null.
        val minYear = itemData.list.find { it.type == "minYear" }.also {
            minYearSubject = it?.updateSubject
        }?.item as? Int ?: 1
        val maxYear = itemData.list.find { it.type == "maxYear" }.also {
            maxYearSubject = it?.updateSubject
        }?.item as? Int ?: DEFAULT_VALUE
        // The label is written from the bound values directly, before the bar is set up.
        updateRangeLabel(minYear, maxYear)

        binding.rangeSeekbar.X(1f)
        binding.rangeSeekbar.Q(DensityUtils.dp.edgeSpacing())
        binding.rangeSeekbar.U(100f)
        binding.rangeSeekbar.R(1f)
        binding.rangeSeekbar.V(minYear.toFloat())
        binding.rangeSeekbar.S(maxYear.toFloat())
        binding.rangeSeekbar.d()

    }

    companion object {
        /**
         * Upper bound used when no Int maxYear is bound; the lower fallback of 1 is written
         * inline.
         */
        private const val DEFAULT_VALUE = 100
    }

}
