/*
 * The final sign-up screen, showing a ViewPager filled by SignInPagerAdapter with a page indicator
 * and using a view model shared with the host activity. Each page selection is forwarded to the
 * view model. A home navigation request runs the after-sign-up survey with navigation as its
 * callback and closes the screen, while a finish request completes the survey and closes. The page
 * listener is added when the pager is set up and removed in onDestroyView.
 */
package com.valdevio.dallalia.ui.view.signin

import databinding.SignInCompleteBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager
import com.valdevio.dallalia.presentation.enumeration.QuestionnaireSurveyType
import navigation.AppNavigator
import adapter.SignInPagerAdapter
import viewmodel.SignInCompleteViewModel
import base.BaseViewModelFragment

class SignInCompleteFragment : BaseViewModelFragment<SignInCompleteBinding, SignInCompleteViewModel>() {
    override val viewModel: SignInCompleteViewModel by activityViewModels()

    /**
     * Reports the index of each newly selected page to the view model through selectPage.
     */
    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            viewModel.selectPage(position)
        }
    }

    fun withBinding(body: (SignInCompleteBinding) -> Unit) {
        body(binding)
    }

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		withBinding {
			it.vm = viewModel
			it.executePendingBindings()
		}

		observeViewModel()
	}

	private fun observeViewModel() {
        viewModel.getEventSource().run {
            homeNavigationRequested.observe(viewLifecycleOwner) {
                surveyFlow().runSurvey(QuestionnaireSurveyType.AFTER_SIGN_UP) {
                    AppNavigator.navigate(hostContext)
                }
                closeScreen()
            }

            finishRequested.observe(viewLifecycleOwner) {
                // This path completes the survey instead of running it and does not navigate
                // anywhere.
                surveyFlow().completeSurvey()
                closeScreen()
            }
        }

        // A new adapter is created every time the view is built. The indicator is bound only after
        // the pager has its adapter and listener.
        val adapter = SignInPagerAdapter()
        binding.run {
            viewPager.adapter = adapter
            viewPager.addOnPageChangeListener(pageChangeListener)
            pageIndicator.setViewPager(viewPager)
        }
	}

    override fun onBackPressed() {
        // The system back action navigates without running the survey.
        AppNavigator.navigate(hostContext)
        closeScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The toolbar title is set before initialize runs.
        setToolbarTitle("회원가입>가족등록")
        initialize()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SignInCompleteBinding.inflate(inflater)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // The listener is removed before the binding is released, while the pager is still
        // reachable through the binding.
        binding.viewPager.removeOnPageChangeListener(pageChangeListener)
        releaseBinding()
        super.onDestroyView()
    }
}
