/*
 * Greets the signed-in user by name and, on confirm, posts a fragment result under
 * "KidsGrowthGuideFragment", which KidsGrowthActivity listens for to launch the family-add flow.
 */
package com.valdevio.dallalia.feature.growth

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import app.click.DebouncedClickListener
import app.compat.BundleFactory
import app.config.UserSession
import com.valdevio.dallalia.feature.growth.databinding.FragmentKidsGrowthGuideBinding
import dagger.hilt.android.AndroidEntryPoint
import growth.viewmodel.BaseBindingFragment
import javax.inject.Inject

/**
 * 성장관리 가이드 Fragment
 */
@AndroidEntryPoint
class KidsGrowthGuideFragment : BaseBindingFragment<FragmentKidsGrowthGuideBinding>(
	FragmentKidsGrowthGuideBinding::inflate
) {

	@Inject lateinit var userManagerInterceptor: UserSession

	companion object {
		fun newInstance(): KidsGrowthGuideFragment {
			return KidsGrowthGuideFragment()
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		setupViews()
	}

	private fun setupViews() {
		// 사용자 정보 표시
		val userInfo = userManagerInterceptor.getUserInfo()
		// Missing user info or a missing name leaves an empty string, so the greeting still shows
		// with no name.
		binding.tvGreeting.text = "오, ${userInfo?.name ?: ""}님!\n" + "우리아이 성장관리 하러오셨나요?"

		// 확인 버튼
		binding.btnConfirm.setOnClickListener(
			DebouncedClickListener(
			500
		) {
			// 가족추가 화면으로 이동
			setFragmentResult("KidsGrowthGuideFragment", BundleFactory.create())
		}
		)
	}
}
