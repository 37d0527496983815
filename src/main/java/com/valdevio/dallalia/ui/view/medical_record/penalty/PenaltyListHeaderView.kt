/*
 * Header view for the penalty list. It inflates its layout, creates and binds its own
 * PenaltyListHeaderViewModel, then reacts to two observable fields of that view model. When
 * homeButtonClicked becomes true, it opens the home deep link through AppNavigator. When
 * cancelCount changes, it recolours the count text. setData passes a PenaltyState to the view
 * model's bind. Both constructors run the same setup: one for creation in code, one for XML
 * inflation with attributes.
 */
package com.valdevio.dallalia.ui.view.medical_record.penalty

import databinding.ViewPenaltyHeaderBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.enumeration.DeepLinkType
import com.valdevio.dallalia.presentation.model.PenaltyState
import helper.AppNavigator
import viewmodel.PenaltyListHeaderViewModel
import util.DensityUtils
import log.Logger2

class PenaltyListHeaderView : FrameLayout {
    private lateinit var binding: ViewPenaltyHeaderBinding

    /**
     * Assigned only by the constructors; outside code can read it but not replace it.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    lateinit var viewModel: PenaltyListHeaderViewModel
        private set

    constructor(context: Context) : super(context) {
        // Inflated with attachToParent false, then added explicitly as the single child of this
        // FrameLayout.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.view_penalty_header, this, false
        )
        viewModel = PenaltyListHeaderViewModel()
        binding.vm = viewModel
        addView(binding.root)

        viewModel.homeButtonClicked.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                try {
                    // Only a change to true navigates; resetting the flag to false fires the
                    // callback but does nothing. Any exception, including a failed cast, is logged
                    // and swallowed.
                    if ((sender as ObservableBoolean).get()) {
                        AppNavigator.navigateTo(context, DeepLinkType.HOME.uri)
                    }
                } catch (e: Exception) {
                    Logger2.d(e.message ?: "")
                }
            }
        })

        viewModel.cancelCount.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                try {
                    // Counts above zero use colorset04, and zero or below use colorset_B8B8B8: 3
                    // gives colorset04, 0 gives the grey. ObservableInt notifies only when its
                    // value changes, so until the first change the colour comes from the layout.
                    val color = if ((sender as ObservableInt).get() > 0) {
                        ContextCompat.getColor(context, R.color.colorset04)
                    } else {
                        ContextCompat.getColor(context, R.color.colorset_B8B8B8)
                    }
                    binding.cancelCountText.setTextColor(color)
                } catch (e: Exception) {
                    Logger2.d(e.message ?: "")
                }
            }
        })
        // The content area is fixed to the screen height minus 268 dp converted to pixels. If
        // dpToPx(268) returns 804, a display 2400 px tall gives a height of 1596 px.
        binding.contentLayout.layoutParams.height =
            resources.displayMetrics.heightPixels - DensityUtils.dpToPx(268)
    }

    fun setData(data: PenaltyState) {
        viewModel.bind(data)
    }

    /**
     * Repeats the single-argument setup exactly; a change to one constructor should be mirrored in
     * the other.
     */
    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.view_penalty_header, this, false
        )
        viewModel = PenaltyListHeaderViewModel()
        binding.vm = viewModel
        addView(binding.root)

        viewModel.homeButtonClicked.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                try {
                    if ((sender as ObservableBoolean).get()) {
                        AppNavigator.navigateTo(context, DeepLinkType.HOME.uri)
                    }
                } catch (e: Exception) {
                    Logger2.d(e.message ?: "")
                }
            }
        })

        viewModel.cancelCount.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                try {
                    val color = if ((sender as ObservableInt).get() > 0) {
                        ContextCompat.getColor(context, R.color.colorset04)
                    } else {
                        ContextCompat.getColor(context, R.color.colorset_B8B8B8)
                    }
                    binding.cancelCountText.setTextColor(color)
                } catch (e: Exception) {
                    Logger2.d(e.message ?: "")
                }
            }
        })
        binding.contentLayout.layoutParams.height =
            resources.displayMetrics.heightPixels - DensityUtils.dpToPx(268)
    }
}
