package app.medicalrecord

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import com.valdevio.dallalia.R
import com.valdevio.dallalia.ui.view.medical_record.NewMedicalRecordFragment

/**
 * The main screen's medical records tab: it hosts the medical history list.
 */
class MyMedicalRecordFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_my_medical_record, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored state brings the list back with it.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.medicalRecordContainer, NewMedicalRecordFragment())
                .commit()
        }
    }

    companion object {
        fun newInstance(): MyMedicalRecordFragment = MyMedicalRecordFragment()
    }
}
