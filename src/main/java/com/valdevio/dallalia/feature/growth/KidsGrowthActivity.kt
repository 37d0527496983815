/*
 * Shows a growth management fragment or a guide fragment in one container, chosen by whether
 * UserSession.getMembers returns a non-empty list. The guide's fragment result makes this activity
 * build a family-add Intent, chosen by a remote config version check, and launch it for a result.
 * On return, if members now exist, the container switches to management.
 */
package com.valdevio.dallalia.feature.growth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import app.click.DebouncedClickListener
import app.config.UserSession
import app.kids.growth.KidsGrowthManagementFragment
import app.prefs.RemoteConfigHolder
import com.valdevio.dallalia.feature.user.navigation.UserNavigation
import com.valdevio.dallalia.feature.growth.databinding.ActivityKidsGrowthBinding
import com.valdevio.dallalia.feature.user.navigation.payload.FamilyAddType
import com.valdevio.dallalia.shared.model.splash.onCompareFeatureVersion
import dagger.hilt.android.AndroidEntryPoint
import growth.viewmodel.BaseBindingActivity
import growth.viewmodel.GrowthCompatInterface
import javax.inject.Inject

/**
 * 어린이 성장관리 Activity
 * 
 * 성장관리 가이드 화면과 관리 화면을 표시합니다.
 * - 프로필이 없으면: 성장관리 가이드 화면 표시
 * - 프로필이 있으면: 성장관리 관리 화면 표시
 */
@AndroidEntryPoint
class KidsGrowthActivity : BaseBindingActivity<ActivityKidsGrowthBinding>(
	ActivityKidsGrowthBinding::inflate
) {

	companion object {
		/**
		 * The tab index is stored under "TAB_POSITION" and read in setupViews only when members
		 * exist.
		 */
		fun createIntent(context: Context, tabPosition: Int): Intent {
			return Intent(context, KidsGrowthActivity::class.java).apply {
				putExtra("TAB_POSITION", tabPosition)
			}
		}
	}

	@Inject lateinit var growthCompatInterface: GrowthCompatInterface
	@Inject lateinit var userManagerInterceptor: UserSession
	@Inject lateinit var remoteConfigUseCase: RemoteConfigHolder
	@Inject lateinit var userNavigation: UserNavigation

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setupViews()
		registerGuideListener()
	}

	private fun setupViews() {
		binding.ivBack.setOnClickListener(
			DebouncedClickListener(
			500
		) {
			finish()
		}
		)

		val transaction = supportFragmentManager.beginTransaction()

		// 성장관리 프로필 여부 확인
		val hasProfile = userManagerInterceptor.getMembers()?.isNotEmpty() == true
		if (hasProfile) {
			// 성장관리 관리 화면 표시
			val tabPosition = intent.getIntExtra("TAB_POSITION", 0)
			transaction.replace(
				binding.fragmentContainer.id, KidsGrowthManagementFragment.newInstance(
				tabPosition
			)
			)
		} else {
			// 성장관리 가이드 화면 표시 (Fragment 사용)
			transaction.replace(
				binding.fragmentContainer.id, KidsGrowthGuideFragment.newInstance())
		}

		transaction.commit()
	}

	/**
	 * Registered as a property initializer so registration happens before the activity reaches
	 * STARTED, which registerForActivityResult requires.
	 */
	private val activityResultLauncher =
		registerForActivityResult(
			ActivityResultContracts.StartActivityForResult()
		) {
			// 가족추가 화면에서 생성 후 돌아온 경우
			val members = userManagerInterceptor.getMembers()
			// Only a non-null, non-empty list switches to management, using newInstance without
			// the tab index that setupViews passes; otherwise the guide stays.
			if (members.isNullOrEmpty().not()) {
				// 성장관리 프로필이 생성되었으면 관리 화면으로 전환
				supportFragmentManager
					.beginTransaction().replace(
						binding.fragmentContainer.id, KidsGrowthManagementFragment.newInstance(
							)
					).commit()
			}
		}

	fun registerGuideListener() {

		// The key must equal the one KidsGrowthGuideFragment passes to setFragmentResult; the
		// result bundle is ignored.
		supportFragmentManager.setFragmentResultListener("KidsGrowthGuideFragment", this) { _, _ ->

			// Remote Config 버전 체크
			val remoteConfig = remoteConfigUseCase.getResponse()

			val android = remoteConfig?.featureFlagAndroid
			// The extension is called even when the chain is null; a null result falls back to
			// true through the elvis, choosing the UserNavigation intent.
			val isNewerVersion = android?.familyAdd?.value.onCompareFeatureVersion(
				releaseVersion = "10.29.2"
			) ?: true

			// 버전에 따라 분기
			val intent = if (isNewerVersion) {
				userNavigation.createFamilyAddIntent(FamilyAddType.FamilyManagement)
			} else {
				growthCompatInterface.createFamilyAddIntent(this@KidsGrowthActivity)
			}

			activityResultLauncher.launch(intent)
		}
	}
}
