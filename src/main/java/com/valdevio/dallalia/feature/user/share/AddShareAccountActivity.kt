/*
 * Screen that offers three ways to share an account: open a description screen, show a dialog that
 * creates an invite code, or show a dialog that accepts one. Each dialog reports back through a
 * fragment result whose key matches the tag it was shown with. A created code is copied to the
 * clipboard. An accepted code closes this screen with RESULT_OK. A "deeplink" Uri extra that
 * carries a "code" query parameter opens the input dialog already filled in.
 */
package com.valdevio.dallalia.feature.user.share

import android.content.ClipData
import android.content.ClipboardManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.content.getSystemService
import app.click.DebouncedClickListener
import base.BindingActivity
import com.valdevio.dallalia.feature.user.databinding.ActivityAddShareAccountBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.valdevio.dallalia.feature.user.navigation.UserNavigation
import ui.snackbar.BuiltSnackbar

@AndroidEntryPoint
class AddShareAccountActivity : BindingActivity<ActivityAddShareAccountBinding>(ActivityAddShareAccountBinding::inflate) {

    companion object

    @Inject
    lateinit var userNavigation: UserNavigation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // region " 클릭 리스너 "
        binding.buttonRepresentative.setOnClickListener(
            DebouncedClickListener(500) {
                startActivity(userNavigation.createAddShareAccountDescriptionIntent())
            },
        )
        binding.ivBack.setOnClickListener(
            DebouncedClickListener(500) {
                finish()
            },
        )
        binding.buttonCreateCode.setOnClickListener(
            DebouncedClickListener(500) {
                userNavigation.createInviteCodeFragment().show(supportFragmentManager, "CreateInviteCodeDialog")
            },
        )
        binding.buttonInputCode.setOnClickListener(
            DebouncedClickListener(500) {
                // An empty code opens the input dialog blank. The deep-link path below passes the
                // query value instead.
                userNavigation.createCodeFragment("").show(supportFragmentManager, "InputInviteCodeDialog")
            },
        )
        // endregion

        // region " RESULT 리스너 "
        supportFragmentManager.setFragmentResultListener("CreateInviteCodeDialog", this) { _, bundle ->
            val shareCode = bundle.getString("RESULT") ?: ""
            // A missing "RESULT" entry falls back to "", so nothing is copied and no message is
            // shown.
            if (shareCode.isNotEmpty()) {
                // If the clipboard service is unavailable, the copy is silently skipped, but the
                // snackbar may still appear.
                getSystemService<ClipboardManager>()
                    ?.setPrimaryClip(
                        ClipData.newPlainText("INVITE_CODE_LABEL", shareCode),
                    )
                // The snackbar appears only on API 32 and below, because Android 13 and later show
                // their own clipboard confirmation.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                    BuiltSnackbar.Builder(binding.root)
                        .setMessage("공유코드가 복사되었습니다.")
                        .setAnchorView(binding.buttonCreateCode)
                        .show()
                }
            }
        }
        // Any result from the input dialog closes this screen with RESULT_OK, whatever the bundle
        // holds.
        supportFragmentManager.setFragmentResultListener("InputInviteCodeDialog", this) { _, _ ->
            setResult(RESULT_OK)
            finish()
        }
        // endregion

        val deepLink = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // API 33 and later use the typed overload. Older versions fall back to the deprecated
            // untyped call.
            intent.getParcelableExtra("deeplink", Uri::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Uri>("deeplink")
        }
        // The null check on savedInstanceState stops the dialog from being shown a second time
        // after recreation, when the FragmentManager already restores it. Without a "code"
        // parameter, no dialog opens.
        deepLink?.takeIf { savedInstanceState == null }?.getQueryParameter("code")?.let { code ->
            userNavigation.createCodeFragment(code).show(supportFragmentManager, "InputInviteCodeDialog")
        }
    }
}
