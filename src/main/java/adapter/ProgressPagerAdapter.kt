/*
 * Pager adapter for the insurance claim steps: position n shows the fragment for the n-th
 * FragmentType constant, and the page count is the number of constants.
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the shown page reach the resumed state, while
 * the others stop at started.
 */
package adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.valdevio.dallalia.presentation.viewmodel.insurance.type.FragmentType
import com.valdevio.dallalia.ui.view.insurance.ClaimAccountFragment
import com.valdevio.dallalia.ui.view.insurance.ClaimDocumentFragment
import com.valdevio.dallalia.ui.view.insurance.ClaimInsuranceAgreementFragment
import com.valdevio.dallalia.ui.view.insurance.ClaimInsuranceDiseaseFragment
import com.valdevio.dallalia.ui.view.insurance.ClaimInsuranceInformationVerifyFragment
import com.valdevio.dallalia.ui.view.insurance.ClaimInsuranceSelectFragment

/**
 * The claim flow's pages, one per FragmentType in its order: a page's position is the step's
 * code (ClaimInsuranceNavigator.getStepCode, the ordinal).
 */
class ProgressPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = FragmentType.values().size

    /**
     * FragmentPagerAdapter calls this only when it holds no fragment for the position yet, so each
     * branch must return a new instance; the when names every constant, so a new constant needs a
     * new branch to compile.
     */
    override fun getItem(position: Int): Fragment = when (FragmentType.values()[position]) {
        FragmentType.FRAGMENT_INSURANCE_SELECT -> ClaimInsuranceSelectFragment.newInstance()
        FragmentType.FRAGMENT_INSURANCE_TERM -> ClaimInsuranceAgreementFragment.create()
        FragmentType.FRAGMENT_MEDICAL_RECORD -> ClaimInsuranceInformationVerifyFragment.newInstance()
        FragmentType.FRAGMENT_DISEASE_AND_ACCIDENT -> ClaimInsuranceDiseaseFragment.create()
        FragmentType.FRAGMENT_CLAIM_ACCOUNT -> ClaimAccountFragment.newInstance()
        FragmentType.FRAGMENT_DOCUMENT_LIST -> ClaimDocumentFragment.create()
    }
}
