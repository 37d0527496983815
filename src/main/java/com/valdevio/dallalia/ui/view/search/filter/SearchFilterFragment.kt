/*
 * Screen for refining search results with filters. It needs a SearchHospitalQueryMap argument, as
 * put by create, and in onCreate builds a SearchFilterPresenter from the session key, a
 * FilterAdapter and that map, then calls load before any view exists. After the view is created,
 * presenter.bind runs; the overridden bindViews attaches the shared adapter, list spacing and the
 * presenter's back, confirm and reset listeners. finishWithResult marks the host activity
 * RESULT_OK and closes the screen, and onDestroyView releases the presenter.
 */
package com.valdevio.dallalia.ui.view.search.filter

import a7.SearchFilterFragmentBinding
import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import b7.ItemSpacingDecoration
import com.valdevio.dallalia.presentation.app.main.entity.SearchHospitalQueryMap
import ga.SearchFilterView
import ha.SearchFilterPresenter
import ka.AppConfigHolder
import nk.FilterAdapter
import va.DensityUtils
import v2.BaseActivity
import v2.BaseFragment

class SearchFilterFragment: BaseFragment(), SearchFilterView {

    /**
     * Created on first access, during presenter construction in onCreate; bindViews later attaches
     * this same instance to the list, so presenter and list share it.
     */
    private val adapter by lazy { FilterAdapter(hostContext) }
    private lateinit var binding: SearchFilterFragmentBinding
    private lateinit var presenter: SearchFilterPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws NullPointerException when the argument is missing or not a
        // SearchHospitalQueryMap, so build the fragment through create.
        presenter = SearchFilterPresenter(this, AppConfigHolder.sessionKey(),
            adapter, (requireArguments().getParcelable<Parcelable>("searchHospitalQueryMap") as? SearchHospitalQueryMap)!!)
        presenter.load()
        setToolbarTitle("검색결과 내 필터")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SearchFilterFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        presenter.release()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.bind()
    }

    override fun bindViews() {
        binding.filterList.adapter = adapter
        // The dp spacing is truncated to whole pixels by toInt.
        binding.filterList.addItemDecoration(ItemSpacingDecoration(DensityUtils.dp.listSpacing().toInt(), adapter = adapter))
        binding.backButton.setOnClickListener(presenter.backClickListener())
        binding.confirmArea.setOnClickListener(presenter.confirmClickListener())
        binding.resetButton.setOnClickListener(presenter.resetClickListener())
    }

    override fun finishWithResult() {
        (hostContext as BaseActivity).setResult(Activity.RESULT_OK)
        closeScreen()
    }

    companion object {

        fun create(searchHospitalQueryMap: SearchHospitalQueryMap): SearchFilterFragment {
            val fragment = SearchFilterFragment()
            val bundle = Bundle()
            // The key must match the one read in onCreate.
            bundle.putParcelable("searchHospitalQueryMap", searchHospitalQueryMap)
            fragment.arguments = bundle

            return fragment
        }

    }


}
