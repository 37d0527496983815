/*
 * Lets the user type a free-text request to modify a hospital or pharmacy entry, and hands each
 * edit to a MedicalModifyPresenter. newInstance packs the type, id and title into the arguments,
 * onCreate reads them back and builds the presenter, and onViewCreated starts it. The edit text's
 * change stream drives the character counter, the request button's selected state and the
 * presenter's copy of the text. Most presenter calls go through a nullable reference, so without a
 * presenter the screen still shows but edits and clicks go nowhere.
 */
package com.valdevio.dallalia.ui.view.medical.medical_modify

import databinding.FragmentMedicalModifyBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valdevio.dallalia.presentation.enumeration.MedicalType
import rx.textChanges
import view.MedicalModifyView
import presenter.MedicalModifyPresenter
import base.BaseFragment

class MedicalModifyFragment : BaseFragment(), MedicalModifyView {
    override fun setConfirmEnabled(enabled: Boolean) {
        // Uses the selected state rather than isEnabled, so the button still takes clicks even
        // while the text is empty.
        binding.requestButton.isSelected = enabled
    }

    private lateinit var binding: FragmentMedicalModifyBinding
    private lateinit var medicalType: MedicalType
    /**
     * Stays null unless onCreate finds both a non-empty id and a non-empty title.
     */
    private var presenter: MedicalModifyPresenter? = null

    override fun setMedicalTitle(medicalTitle: String) {
        binding.medicalTitleText.setText(medicalTitle)
    }

    override fun setupViews() {
        setToolbarTitle("정보수정 요청하기")
        // The subscription is registered through addDisposable, and each emission flows into
        // handleTextChanged.
        binding.editText.textChanges()
            .subscribe(this::handleTextChanged, this::printError)
            .also(this::addDisposable)

        // If the presenter is null, this passes a null listener and the button does nothing when
        // tapped.
        binding.requestButton.setOnClickListener(presenter?.getRequestClickListener())
    }

    override fun setTypeName(type: MedicalType?) {
        // A null type is formatted as the literal text null in front of the suffix.
        binding.typeNameText.text = String.format("%s 이름", type?.typeName)
    }

    private fun handleTextChanged(text: CharSequence) {
        updateTextCount(text.length)
        // For example, typing "abc" shows 3 in the counter, selects the button and sends "abc" to
        // the presenter, while clearing the text deselects it.
        setConfirmEnabled(text.isNotEmpty())
        presenter?.onTextChanged(text.toString())
    }

    private fun updateTextCount(length: Int) {
        binding.textCountText.text = String.format("%s자", length)
    }

    private fun printError(error: Throwable) {
        error.printStackTrace()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            medicalType = it.getSerializable(ARG_TYPE) as MedicalType

            val medicalId = it.getString(ARG_MEDICAL_ID)
            val medicalTitle = it.getString(ARG_TITLE)

            // Both values must be present because the presenter needs them, and a null or empty
            // one leaves the presenter unset.
            if (medicalId.isNullOrEmpty().not() && medicalTitle.isNullOrEmpty().not()) {
                presenter = MedicalModifyPresenter(
                    this, medicalType, medicalId, medicalTitle
                )
            }
        }
        // The drug-store type gets its own analytics screen name, and every other type shares the
        // hospital one.
        setScreenName(if (medicalType == MedicalType.DRUG_STORE) "약국상세>정보수정요청하기" else "병원상세>정보수정요청하기")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentMedicalModifyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so binding is already inflated for anything the presenter does
        // to the view.
        presenter?.start()
    }

    companion object {
        private const val ARG_TYPE = "type"
        private const val ARG_MEDICAL_ID = "medicalId"
        private const val ARG_TITLE = "medicalTitle"

        /**
         * The nullable arguments are stored as given, and onCreate is where their presence is
         * checked.
         */
        fun newInstance(type: MedicalType?, medicalId: String?, medicalTitle: String?) =
            MedicalModifyFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_TYPE, type)
                    putString(ARG_MEDICAL_ID, medicalId)
                    putString(ARG_TITLE, medicalTitle)
                }
            }
    }
}
