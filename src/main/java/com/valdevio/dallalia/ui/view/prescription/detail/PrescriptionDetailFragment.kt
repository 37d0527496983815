/*
 * Shows the medicines of one prescription. newInstance packs the hospital title, prescription id
 * and selected medicine code into arguments. onCreate builds the presenter from them with the
 * shared adapter and starts it, and onViewCreated asks it to load once the binding exists. The
 * presenter then calls back through the PrescriptionDetailView methods to set the title, the count
 * and the missing-information notice, and to wire the views.
 */
package com.valdevio.dallalia.ui.view.prescription.detail

import a7.FragmentPrescriptionDetailBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ja.AlarmAdapter
import t9.PrescriptionDetailView
import u9.PrescriptionDetailPresenter
import v2.BaseFragment
import yv.Logger

class PrescriptionDetailFragment : BaseFragment(), PrescriptionDetailView {

    companion object {
        fun newInstance(
            hospitalTitle: String,
            prescriptionId: String,
            selectedMedicinePpCode: String,
        ): PrescriptionDetailFragment {
            // These keys must match the ones read in onCreate.
            return PrescriptionDetailFragment().apply {
                arguments = Bundle().apply {
                    putString("hospitalTitle", hospitalTitle)
                    putString("prescriptionId", prescriptionId)
                    putString("selectedMedicinePpCode", selectedMedicinePpCode)
                }
            }
        }
    }

    val adapter by lazy {
        AlarmAdapter(requireHostContext()).withItemView(MedicineInfoItemView::class.java)
    }

    private lateinit var presenter: PrescriptionDetailPresenter
    private lateinit var binding: FragmentPrescriptionDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment must come from newInstance. Without arguments presenter stays unset and
        // start throws, and a missing key fails the String cast.
        arguments?.let {
            presenter = PrescriptionDetailPresenter(
                this,
                adapter,
                it.getString("prescriptionId") as String,
                it.getString("hospitalTitle") as String,
                it.getString("selectedMedicinePpCode") as String
            )
        }

        // The binding is not inflated yet at this point, so loading is deferred to onViewCreated.
        presenter.start()
        setToolbarTitle("복약관리>약정보")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPrescriptionDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.loadPrescription()
    }

    override fun showTitle(title: String?) {
        binding.titleText.text = title ?: "복약정보"
    }

    override fun showCount(count: Int) {
        // Inserts count into the fixed label, so 3 gives "(총 3종)".
        binding.countText.text = "(총 %s종)".format(count)
    }

    override fun doAfterTerminate(count: Int, totalCount: Int) {
        Logger.debug("doAfterTerminate : $count:$totalCount")

        // count minus totalCount is the number of medicines without information. For example,
        // count 5 and totalCount 3 show the notice with 5 and 2, while equal values hide it.
        if (count - totalCount != 0) {
            binding.noticeLayout.visibility = View.VISIBLE
            binding.noticeText.text = "총 %s종 중 %s종의 약 정보가 존재하지 않습니다.".format(count, count - totalCount)
        } else {
            binding.noticeLayout.visibility = View.GONE
        }
    }

    override fun setupViews() {
        binding.retryButton.setOnClickListener { onRetryClick() }
        binding.dismissButton.setOnClickListener { onDismissClick() }
        // This is the same adapter instance given to the presenter in onCreate.
        binding.recyclerView.adapter = adapter
    }

    private fun onRetryClick() {
        // Clears the error state before issuing the request again.
        hideError()
        retryRequest()
    }

    private fun onDismissClick() {
        binding.noticeLayout.visibility = View.GONE
    }

}
