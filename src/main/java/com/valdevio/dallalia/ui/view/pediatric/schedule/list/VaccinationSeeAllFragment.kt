/*
 * Full-screen list of one child's vaccinations. newInstance stores the Child in the arguments.
 * onCreateView reads it back, builds the view model from the child's id and birth date, and binds
 * it. onViewCreated sets the title, back button and adapter, and onResume refreshes the view model
 * each time the fragment comes to the foreground.
 */
package com.valdevio.dallalia.ui.view.pediatric.schedule.list

import a7.VaccinationSeeAllBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.model.Child
import kd.VaccinationAdapter
import ld.VaccinationSeeAllViewModel
import v2.BaseFragment
import yv.Logger2

class VaccinationSeeAllFragment: BaseFragment() {

    private lateinit var binding: VaccinationSeeAllBinding
    private lateinit var viewModel: VaccinationSeeAllViewModel

    private val adapter: VaccinationAdapter = VaccinationAdapter()

    companion object {
        // The view needs a Child under the "child" key, which this factory supplies.
        fun newInstance(child: Child): VaccinationSeeAllFragment {
            return VaccinationSeeAllFragment().also {
                it.arguments = Bundle().apply {
                    putParcelable("child", child)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_vaccination_see_all,
            container, false)

        // Without a child it logs, goes back and returns no view, so onViewCreated does not run
        // for it.
        val child = arguments?.getParcelable<Child>("child") ?: run {
            Logger2.error("VaccinationSeeAllFragment child Object is Null")
            back()
            return null
        }

        // The birth date must already hold a value; the !! throws otherwise.
        viewModel = VaccinationSeeAllViewModel(child.id, child.birthDate.value!!)

        binding.viewModel = viewModel
        // Ties binding observers to the view's lifecycle, so they stop when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every resume, including the first one after the view is created.
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvTitle.text = "접종내역 모두보기"
        binding.btnBack.setOnClickListener { back() }
        binding.rvVaccination.adapter = adapter
    }
}
