/*
 * Row view for one penalty entry. Each constructor inflates the item layout, creates a
 * PenaltyListItemViewModel with the context and adds the bound root as its only child. setData
 * hands a PenaltyItem to that view model, reusing the same instance for every bind.
 */
package com.valdevio.dallalia.ui.view.medical_record.penalty

import databinding.ViewPenaltyListItemBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.model.PenaltyItem
import viewmodel.PenaltyListItemViewModel

class PenaltyListItemView : FrameLayout {
    @Suppress("MemberVisibilityCanBePrivate")
    lateinit var binding: ViewPenaltyListItemBinding
        private set

    @Suppress("MemberVisibilityCanBePrivate")
    lateinit var viewModel: PenaltyListItemViewModel
        private set

    constructor(context: Context) : super(context) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.view_penalty_list_item, this, false
        )
        viewModel = PenaltyListItemViewModel(context)
        binding.vm = viewModel
        addView(binding.root)
    }

    fun setData(data: Any?) {
        binding.vm = viewModel
        // The argument must be a PenaltyItem; null or any other type makes the cast throw.
        viewModel.bind(data as PenaltyItem)
    }

    /**
     * Constructor used for XML inflation; it repeats the single-argument setup.
     */
    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.view_penalty_list_item, this, false
        )
        viewModel = PenaltyListItemViewModel(context)
        binding.vm = viewModel
        addView(binding.root)
    }
}
