/*
 * A sign-up step where the user enters a child's name and birth date, using a view model shared
 * with the host activity. Both text watchers ask the view model to re-evaluate the submit button
 * on every edit, passing the agreement checkbox state. The birth-date watcher also adds or removes
 * a dash after the sixth digit. Back, toggle and complete events from the view model either run
 * the after-sign-up survey and close the screen, show or hide the child section, or open a dialog
 * that offers to add another child. The watchers are attached in onViewCreated and removed in
 * onDestroyView.
 */
package com.valdevio.dallalia.ui.view.signin

import databinding.SignInCompleteChildAddBinding
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.enumeration.QuestionnaireSurveyType
import com.valdevio.dallalia.presentation.viewmodel.signin.SignInCompleteChildAddViewModel
import navigation.AppNavigator
import analytics.Analytics
import analytics.Tracker
import base.BaseActivity
import base.BaseViewModelFragment

class SignInCompleteChildAddFragment : BaseViewModelFragment<SignInCompleteChildAddBinding, SignInCompleteChildAddViewModel>() {
    override val viewModel: SignInCompleteChildAddViewModel by activityViewModels()

    private val nameWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
            // The view model combines the current inputs with this checkbox state to decide
            // whether submit is enabled.
            viewModel.updateSubmitEnabled(binding.agreementCheckbox.isChecked)
        }
        override fun afterTextChanged(editable: Editable) {}
    }

    private val birthDateWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        override fun onTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {
            // 6자리 입력 뒤에는 '-'를 넣고, 6자리 이하로 줄면 '-'를 뺀다
            s?.let {
                // i1 < i2 limits this branch to insertions. Typing the sixth digit turns "90010"
                // into "900101-", and the cursor moves to the end. Deleting the dash leaves
                // "900101", which this branch does not re-add because nothing was inserted.
                // Because setText re-enters this watcher with a dashed string, neither branch
                // matches again, which stops the recursion.
                if(!it.contains("-") && it.length > 5 && i1 < i2) {
                    val birth = "${it.toString().substring(0,6)}-${it.subSequence(6, it.length)}"
                    binding.etBirthDate.setText(birth)
                    binding.etBirthDate.setSelection(birth.length)
                } else if(it.length <= 6 && it.contains("-")) {
                    val birthBeReplaced = s.toString().replace("-", "")

                    binding.etBirthDate.setText(birthBeReplaced)
                    binding.etBirthDate.setSelection(birthBeReplaced.length)
                }
            }
            viewModel.updateSubmitEnabled(binding.agreementCheckbox.isChecked)
        }
        override fun afterTextChanged(editable: Editable) {}
    }

    companion object {
        fun newInstance(): SignInCompleteChildAddFragment {
            val fragment = SignInCompleteChildAddFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Runs the lambda against the current binding.
     */
    fun withBinding(body: (SignInCompleteChildAddBinding) -> Unit) {
        body(binding)
    }

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		withBinding {
			it.vm = viewModel
			it.executePendingBindings()

            it.etName.addTextChangedListener(nameWatcher)
            it.etBirthDate.addTextChangedListener(birthDateWatcher)
		}

		observeViewModel()
	}

	private fun observeViewModel() {
        viewModel.getEventSource().run {
            backEventSource.observe(viewLifecycleOwner){
                // closeScreen is called right after runSurvey is started, with navigation to the
                // next screen handed to the survey as its callback.
                surveyFlow().runSurvey(QuestionnaireSurveyType.AFTER_SIGN_UP) {
                    AppNavigator.navigate(hostContext)
                }
                closeScreen()
            }

            skipEventSource.observe(viewLifecycleOwner){
                binding.run {
                    // Each skip event toggles the child section between shown and hidden and
                    // switches the arrow to match.
                    val isVisibilityVisible = childSection.visibility == View.VISIBLE
                    childSection.visibility = if(isVisibilityVisible) View.GONE else View.VISIBLE
                    toggleArrow.setImageResource(if(isVisibilityVisible) R.drawable.ic_arrow_down else R.drawable.ic_arrow_up)
                }
            }

            completeEventSource.observe(viewLifecycleOwner) { _ ->
                showAddChildDialog()
            }
        }
	}
    private fun showAddChildDialog() {
        Tracker.trackEvent("6204yp")

        val baseActivity = hostContext as BaseActivity
        // "Yes" resets the form for another child and refocuses the name field, while "No" runs
        // the survey and leaves the screen.
        baseActivity.showConfirmDialog("자녀 추가하기",
            "자녀를 1명 더 추가하시겠어요?",
            getString(R.string.popup_yes),
            {
                viewModel.clearInputs()
                binding.etName.requestFocus()

                Analytics.logEvent("signup_step4_family_add_yes")
                // The keyboard is opened on the name field 100 ms later, posted through a Handler
                // on the current thread's looper.
                Handler().postDelayed({
                    run {
                        val dialogActivity = activity as BaseActivity
                        dialogActivity.showSoftKeyBoard(binding.etName)
                    }
                }, 100)
            },
            getString(R.string.popup_no),
            {
                Analytics.logEvent("signup_step4_family_add_no")
                // Unlike the back event, this path navigates through navigateWithOptions.
                surveyFlow().runSurvey(QuestionnaireSurveyType.AFTER_SIGN_UP) {
                    AppNavigator.navigateWithOptions(hostContext)
                }
                closeScreen()
            })
    }

    /**
     * The system back action skips the survey and navigates straight away.
     */
    override fun onBackPressed() {
        AppNavigator.navigate(hostContext)
        closeScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is inflated without a parent and assigned before the base class's
        // onCreateView runs.
        binding = SignInCompleteChildAddBinding.inflate(inflater)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        releaseBinding()
        binding.etName.removeTextChangedListener(nameWatcher)
        binding.etBirthDate.removeTextChangedListener(birthDateWatcher)
        super.onDestroyView()
    }
}
