/*
 * Maps each step of the claim flow, given as a FragmentType, to the toolbar setup, screen name and
 * step code the host screen needs. navigateToStep sets up the toolbar through the lambdas it is
 * passed. handleViewModelCallback runs the current step's back callback and returns the step to go
 * back to. handlePositiveButton runs the step's confirm callback and returns its result as the
 * next step. The navigator holds no state, so a single instance can serve every step.
 */
package app.insurance.list

import com.valdevio.dallalia.presentation.viewmodel.insurance.type.FragmentType
import com.valdevio.dallalia.ui.view.insurance.PositiveButtonViewModelCallback
import com.valdevio.dallalia.ui.view.insurance.ViewModelCallback

class InsuranceFragmentNavigator : ClaimInsuranceNavigator {

    companion object Factory {
        fun create(): InsuranceFragmentNavigator {
            return InsuranceFragmentNavigator()
        }
    }

    /**
     * The when has no else, so FragmentType has exactly these six constants and adding one forces
     * a new branch here. Only the select and terms steps change the back button; the other steps
     * keep whatever icon was shown before. The result is 8 for the select step and 0 for every
     * other step.
     */
    override fun navigateToStep(
        fragmentType: FragmentType,
        setTitle: (title: String) -> Unit,
        setScreenName: (screenName: String) -> Unit,
        showArrowBackButton: () -> Unit,
        showCloseBackButton: () -> Unit
    ): Int {
        setTitle(fragmentType.title)

        return when (fragmentType) {
            FragmentType.FRAGMENT_INSURANCE_SELECT -> {
                showArrowBackButton()
                setScreenName("보험사 선택")
                8
            }
            FragmentType.FRAGMENT_INSURANCE_TERM -> {
                showCloseBackButton()
                setScreenName("청구 약관 동의")
                0
            }
            FragmentType.FRAGMENT_MEDICAL_RECORD -> {
                setScreenName("청구서 작성1(보험자 정보 확인)")
                0
            }
            FragmentType.FRAGMENT_DISEASE_AND_ACCIDENT -> {
                setScreenName("청구서 작성2(질병/사고 정보)")
                0
            }
            FragmentType.FRAGMENT_CLAIM_ACCOUNT -> {
                setScreenName("청구서 작성3(연락처/계좌정보)")
                0
            }
            FragmentType.FRAGMENT_DOCUMENT_LIST -> {
                setScreenName("청구서 작성4(진료내역 선택)")
                0
            }
        }
    }

    /**
     * Walks one step back. For example, FRAGMENT_CLAIM_ACCOUNT invokes accountViewModel and
     * returns FRAGMENT_DISEASE_AND_ACCIDENT. The select step and null both fall through to null.
     */
    override fun handleViewModelCallback(
        type: FragmentType?,
        viewModelCallback: ViewModelCallback
    ): FragmentType? = when (type) {
        FragmentType.FRAGMENT_INSURANCE_TERM -> {
            viewModelCallback.agreementViewModel.invoke()
            FragmentType.FRAGMENT_INSURANCE_SELECT
        }
        FragmentType.FRAGMENT_MEDICAL_RECORD -> {
            viewModelCallback.informationVerifyViewModel.invoke()
            FragmentType.FRAGMENT_INSURANCE_TERM
        }
        FragmentType.FRAGMENT_DISEASE_AND_ACCIDENT -> {
            viewModelCallback.diseaseViewModel.invoke()
            FragmentType.FRAGMENT_MEDICAL_RECORD
        }
        FragmentType.FRAGMENT_CLAIM_ACCOUNT -> {
            viewModelCallback.accountViewModel.invoke()
            FragmentType.FRAGMENT_DISEASE_AND_ACCIDENT
        }
        FragmentType.FRAGMENT_DOCUMENT_LIST -> {
            viewModelCallback.documentListViewModel.invoke()
            FragmentType.FRAGMENT_CLAIM_ACCOUNT
        }
        else -> {
            null
        }
    }

    /**
     * Codes follow the enum's declaration order, so reordering FragmentType changes every code.
     */
    override fun getStepCode(fragmentType: FragmentType): Int {
        return fragmentType.ordinal
    }

    override fun handlePositiveButton(
        type: FragmentType?,
        positiveButtonViewModelCallback: PositiveButtonViewModelCallback
    ): FragmentType? = when (type) {
        // For the first four steps, the next step is whatever that step's callback returns.
        FragmentType.FRAGMENT_INSURANCE_TERM -> {
            positiveButtonViewModelCallback.agreementViewModel.invoke()
        }
        FragmentType.FRAGMENT_MEDICAL_RECORD -> {
            positiveButtonViewModelCallback.informationVerifyViewModel.invoke()
        }
        FragmentType.FRAGMENT_DISEASE_AND_ACCIDENT -> {
            positiveButtonViewModelCallback.diseaseViewModel.invoke()
        }
        FragmentType.FRAGMENT_CLAIM_ACCOUNT -> {
            positiveButtonViewModelCallback.accountVerifyViewModel.invoke()
        }
        // The last step invokes its callback and then returns null as the next step, whatever the
        // callback produced.
        FragmentType.FRAGMENT_DOCUMENT_LIST -> {
            positiveButtonViewModelCallback.documentListViewModel.invoke()
            null
        }
        else -> {
            null
        }
    }
}
