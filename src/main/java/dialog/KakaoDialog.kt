/*
 * Bottom-anchored, untitled dialog with two Kakao login options: a Kakao account login, and a
 * KakaoTalk-or-account login. Each option dismisses the dialog once the login manager runs its
 * callback. Outside touches do not close it, and back or escape key-ups skip the base class's
 * handling.
 */
package dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.Window
import app.dialog.BaseDialog
import app.login.kakao.KakaoLoginManager2
import app.ui.DisplayUtil
import app.ui.binding3.ReceptionSummaryBinding

class KakaoDialog(
    mContext: Context,
    private val kakaoManager: KakaoLoginManager2,
) : BaseDialog(mContext) {

    private lateinit var binding: ReceptionSummaryBinding


    /**
     * Window features have to be requested before any content is set, so this runs at
     * construction, ahead of onCreate.
     */
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setGravity(Gravity.BOTTOM)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ReceptionSummaryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyDialogWindowStyle()
        setCanceledOnTouchOutside(false)
        setDialogSize(DisplayUtil.getScreenWidth())

        // With outside touches disabled above, tapping this background view closes the dialog
        // without a login.
        binding.ivReceptionBackground.setOnClickListener { dismiss() }

        binding.layer1.setOnClickListener {
            kakaoManager.loginWithKakaoAccount {
                dismiss()
            }
        }
        binding.layer2.setOnClickListener {
            kakaoManager.loginWithKakaoTalkOrAccount {
                dismiss()
            }
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) &&
            event.isTracking && !event.isCanceled
        ) {
            // Returning false without calling super skips the base dialog's handling of a
            // completed, uncanceled back or escape press, so that key press does not close the
            // dialog here.
            return false
        }
        return super.onKeyUp(keyCode, event)
    }

}
