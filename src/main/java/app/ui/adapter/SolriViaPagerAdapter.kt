/*
 * Builds the hospital checkup pages once, at construction, and returns them by position. With no
 * medical code, the target inquiry page comes first, followed by reservation and reception
 * information. With a code there are only the last two pages, so each of them moves one position
 * lower.
 */
package app.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.fragment2.BaseBindingFragment
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.ui.view.health_checkup.SolriViaReceptionInformationFragment
import com.valdevio.dallalia.ui.view.health_checkup.SolriViaReservationFragment
import com.valdevio.dallalia.ui.view.health_checkup.SolriViaTargetInquiryFragment

class SolriViaPagerAdapter(
    fragmentManager: FragmentManager,
    hospitalMeidicalCode: String?,
    hospitalId: String,
    hospitalTitle: String
) : FragmentPagerAdapter(fragmentManager, 1) {
    private val fragments = mutableListOf<BaseBindingFragment<*, *>>()

    init {
        // A null code and an empty code both take the three-page branch. Only this check reads the
        // code.
        if (hospitalMeidicalCode.isNullOrEmpty()) {
            fragments += SolriViaTargetInquiryFragment.create()
            fragments += SolriViaReservationFragment.newInstance(hospitalId, hospitalTitle)
            // Both branches pass the same fixed HospitalMedicalType, whatever the code.
            fragments += SolriViaReceptionInformationFragment.newInstance(HospitalMedicalType.NATIONAL_MEDICAL_EXMN_RESERVATION, hospitalTitle)
        } else {
            fragments += SolriViaReservationFragment.newInstance(hospitalId, hospitalTitle)
            fragments += SolriViaReceptionInformationFragment.newInstance(HospitalMedicalType.NATIONAL_MEDICAL_EXMN_RESERVATION, hospitalTitle)
        }
    }

    /**
     * The list built in init holds the fragments, so every call for a position returns the same
     * instance.
     */
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }


}
