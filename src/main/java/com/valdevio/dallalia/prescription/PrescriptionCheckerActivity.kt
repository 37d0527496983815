/*
 * Gates entry to the prescription list behind a chain of checks, each able to finish the activity.
 * onCreate starts startCheckFlow. An unlinked account shows a fragment whose "RequestLoginDialog"
 * result restarts the flow. A failed name check opens certification through nameCheckLauncher.
 * Otherwise the camera permission is requested, and on grant checkAgreementAndNavigate opens
 * either the agreement settings or the prescription home screen. Each successful step re-enters
 * startCheckFlow from the top.
 */
package com.valdevio.dallalia.prescription

import com.valdevio.dallalia.feature.user.navigation.UserNavigation
import com.valdevio.dallalia.feature.user.navigation.payload.CertificationPayload
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import app.prescription.checker.PrescriptionCheckerActivityBase
import javax.inject.Inject
import app.prescription.navigation.PrescriptionNavigator
import navigation2.DeepLinkNavigator
import app.core.PermissionRequester
import app.config.UserSession

class PrescriptionCheckerActivity : PrescriptionCheckerActivityBase() {
	@Inject
	lateinit var navigation: PrescriptionNavigator

	@Inject
	lateinit var deeplinkNavigation: DeepLinkNavigator

	@Inject
	lateinit var userManagerInterceptor: UserSession

	@Inject
	lateinit var userNavigation: UserNavigation

	// 처방전 환자 리스트 화면 결과 런처
	private val prescriptionListLauncher =
		registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
			if (it.resultCode == RESULT_OK) {
				// If the screen returns OK without a "name" extra, the deep link is built with an
				// empty patientName.
				val patientName = it.data?.getStringExtra("name") ?: ""
				deeplinkNavigation.onNavigateDeepLink("PRESCRIPTION_LIST","patientName=${patientName}")
					?.let { startActivity(it) }
			}
			// Runs for every result, OK or not, so this activity always ends once the list screen
			// returns.
			finish()
		}
	private val agreementLauncher =
		registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
			if (it.resultCode == RESULT_OK) {
				// Re-runs the whole check instead of going straight to the list, so linking, name
				// check and permission are verified again.
				startCheckFlow()
			} else finish()
		}

	private val permissionLauncher =
		registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
			permissionHelper.onPermissionResult(it)
		}

	// 실명 인증 런처
	private val nameCheckLauncher =
		registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
			if (it.resultCode == RESULT_OK) startCheckFlow() else finish()
		}

	/**
	 * Lazy, so the helper is built on first use in startCheckFlow rather than during construction.
	 */
	private val permissionHelper by lazy {
		PermissionRequester(
			this,
			PermissionRequester.CAMERA_PERMISSIONS,
			permissionName = "카메라",
			onGranted = { checkAgreementAndNavigate() },
			onDenied = { finish() }
		)
	}

	// ---------------- Intent Flow 체크 ----------------
	fun startCheckFlow() {

		if(userManagerInterceptor.isLinked().not()) {
			//계정 생성 필요
			navigation.showFragment(supportFragmentManager)
			return
		} else {
			//실명 인증
			val info = userManagerInterceptor.getUserInfo()
			// A null user info makes this comparison false, so the flow skips certification and
			// moves on to the permission request.
			if (info?.nameCheck == false) {
				val intent = userNavigation.createCertificationIntent(CertificationPayload.OTHERS)
				nameCheckLauncher.launch(intent)
				return
			}
		}

		// 카메라 권한부터 요청
		permissionHelper.requestPermissions(permissionLauncher)
	}

	// ---------------- 약관 동의 판단 ----------------
	private fun checkAgreementAndNavigate() {
		val info = userManagerInterceptor.getUserInfo()
		// A null info, null agreements or no "PRESCRIPTION" entry all yield false, which sends the
		// user to the settings screen.
		val isAgreement = info
			?.agreements
			?.find {
				it.type == "PRESCRIPTION"
			}?.isAgreement ?: false

		if (isAgreement.not()) {
			val intent = navigation.createSettingsIntent(this)
			agreementLauncher.launch(intent)
		} else {
			val intent = navigation.createHomeIntent(this)
			prescriptionListLauncher.launch(intent)
		}
	}
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		startCheckFlow()
		// Any bundle whose "result" is not "success", including one with no such key, finishes the
		// activity.
		supportFragmentManager.setFragmentResultListener("RequestLoginDialog", this) { _, bundle ->
			if (bundle.getString("result") == "success") {
				startCheckFlow()
			} else finish()
		}
	}
}
