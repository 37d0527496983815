/*
 * Runs the family-relation step of document issuance setup against a FamilyInfoListViewModel
 * shared with the hosting activity. When the view is created it sets the toolbar title and screen
 * name, requests the family info list, binds the view model to the layout, and then starts
 * observing. A finish event closes the screen. A saveRelation event hands
 * viewModel.familyRelation() to settingListener().onSave. A tap on the success text calls
 * settingListener().onComplete().
 */
package com.valdevio.dallalia.ui.view.document.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import base.BaseViewModelFragment
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.viewmodel.FamilyInfoListViewModel
import databinding.FamilyRelationBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import rx.clicks
import java.util.concurrent.TimeUnit

class DocumentInsuranceSettingFamilyRelationFragment :
    BaseViewModelFragment<FamilyRelationBinding, FamilyInfoListViewModel>() {
    companion object {
        fun newInstance(): DocumentInsuranceSettingFamilyRelationFragment {
            return DocumentInsuranceSettingFamilyRelationFragment()
        }
    }

    // Shared with the hosting activity
    override val viewModel: FamilyInfoListViewModel by activityViewModels()

    /**
     * Runs the block with the binding as receiver, so it works only after onCreateView has
     * assigned binding.
     */
    fun withBinding(body: FamilyRelationBinding.() -> Unit) = binding.body()

    /**
     * Uses viewLifecycleOwner and binding, so it must run after the view exists; calling it twice
     * would register duplicate observers and click subscriptions. With throttleFirst, taps at 0,
     * 100 and 350 ms let through only the 0 and 350 ms taps.
     */
    fun bindObservers() {
        with(viewModel.events()) {
            finish().observe(viewLifecycleOwner, ::onFinishObserved)
            saveRelation().observe(viewLifecycleOwner, ::onSaveRelationObserved)
        }
        // Ignore repeated taps within 300 ms
        addDisposable(
            binding.tvFamilyRelationSuccess.clicks()
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccessClicked(it) }, { it.printStackTrace() })
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Binding is assigned before super.onCreateView is called, and the view that call returns
        // becomes the fragment's view.
        binding = FamilyRelationBinding.inflate(inflater)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(getString(R.string.document_issue_setting_title)) {
            setToolbarTitle(this)
        }
        with("모바일 서류 발급 설정(최초)>가족관계") {
            setScreenName(this)
        }
        initToolbar()
        // Runs on every view creation, so the list is requested again when the view is rebuilt.
        viewModel.fetchFamilyInfoList("NONE")
        withBinding {
            // Inside the block, viewModel means the binding's property, so the fragment's view
            // model needs the qualified this.
            viewModel = this@DocumentInsuranceSettingFamilyRelationFragment.viewModel
        }
        // Observers are attached last, after the layout has its view model.
        bindObservers()
    }

    private fun onFinishObserved(v: Unit) {
        close()
    }

    /**
     * Forwards whichever relation the view model holds at the moment the event arrives.
     */
    private fun onSaveRelationObserved(v: Unit) {
        viewModel.settingListener().onSave(viewModel.familyRelation())
    }

    /**
     * Only signals completion; saving happens solely through the saveRelation event.
     */
    private fun onSuccessClicked(v: Unit) {
        viewModel.settingListener().onComplete()
    }
}
