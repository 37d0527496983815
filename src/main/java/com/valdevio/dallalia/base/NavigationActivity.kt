/*
 * Hosts one fragment inside a toolbar layout. The fragment's class is read from the FRAGMENT_CLASS
 * intent extra and its arguments from FRAGMENT_BUNDLE. The lazily created fragment instance
 * decides both the soft-input mode set in onCreate and whether a touch-down on a focused EditText
 * hides the keyboard. Callers must start this activity with a Class extra of a Fragment subclass
 * that has a public no-argument constructor, or the screen stays empty.
 */
package com.valdevio.dallalia.base

import android.os.Bundle
import android.os.Parcelable
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.R
import com.valdevio.dallalia.ui.view.family.AddFamilyMemberFragment
import com.valdevio.dallalia.ui.view.infant_examination.InfantExaminationFragment
import com.valdevio.dallalia.ui.view.login.view.EmailLoginFragment
import com.valdevio.dallalia.ui.view.membership.MembershipPaymentMethodWebViewFragment
import com.valdevio.dallalia.ui.view.membership.MembershipSignupFragment
import com.valdevio.dallalia.ui.view.questionnaire.QuestionnaireFragment
import com.valdevio.dallalia.ui.view.user.password.change.PasswordChangeFragment
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding3.ToolbarBinding

@AndroidEntryPoint
class NavigationActivity : Hilt_NavigationActivity() {

    /**
     * Set in onCreate. Reading binding or calling setBackClickListener before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var _binding: ToolbarBinding

    val binding: ToolbarBinding
        get() = _binding

    /**
     * Created once per activity instance, on first access. After recreation this is a new instance
     * that is never added, because the fragment manager restores its own copy, so here it only
     * serves for class checks.
     */
    val fragment: Fragment? by lazy {
        createFragment()
    }

    private fun createFragment(): Fragment? {
        // Gives null when the extra is missing or is not a Class, or when the class is not a
        // Fragment. newInstance throws if there is no accessible no-argument constructor.
        val fragmentClass = intent.getSerializableExtra("FRAGMENT_CLASS")
        return if (fragmentClass is Class<*>) {
            // Fragment 클래스를 직접 인스턴스화합니다.
            val instance = (fragmentClass as Class<*>).newInstance()
            if (instance is Fragment) {
                instance
            } else null
        } else null
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return try {
            // Only touch-down is handled, and only when an EditText holds focus. Moves and ups
            // pass straight through to super.
            if (event.action == MotionEvent.ACTION_DOWN) {
                val view = currentFocus
                if (view is EditText) {
                    // Reading fragment here can trigger its lazy creation if onCreate has not
                    // already done so.
                    when (this.fragment) {
                        is EmailLoginFragment,
                        is AddFamilyMemberFragment,
                        is MembershipSignupFragment -> {
                            // 이 화면들에서는 키보드를 그대로 둡니다.
                        }
                        
                        else -> {
                            val imm = getInputMethodManager()

                            // The keyboard is hidden and focus cleared only while the input method
                            // is actually accepting text. The touch still reaches the views
                            // through super below.
                            if (imm != null && imm.isAcceptingText()) {
                                hideSoftKeyboard()
                                view.clearFocus()
                            }
                        }
                    }

                }
            }
            super.dispatchTouchEvent(event)

        } catch (e: IllegalArgumentException) {
            // If IllegalArgumentException is thrown anywhere in dispatch, the event is reported as
            // unhandled instead of crashing.
            false
        }
    }

    fun setBackClickListener(listener: View.OnClickListener) {
        binding.toolbar.setBackBtnClickListener(listener)
    }
    
    /**
     * Example: a QuestionnaireFragment gets ADJUST_NOTHING, and any fragment type not listed falls
     * back to ADJUST_PAN.
     */
    fun applySoftInputMode(fragment: Fragment) {
        when (fragment) {
            is EmailLoginFragment,
            is PasswordChangeFragment,
            is MembershipPaymentMethodWebViewFragment -> {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
            is InfantExaminationFragment,
            is AddFamilyMemberFragment -> {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            }
            is QuestionnaireFragment -> {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            }
            else -> {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = ToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        fragment?.let { fragment ->
            val intentBundle = intent.getParcelableExtra<Parcelable>("FRAGMENT_BUNDLE")
            // The extra is read as a generic Parcelable, and only a Bundle is accepted as the
            // fragment's arguments.
            if (intentBundle is Bundle) {
                fragment.arguments = intentBundle
            }
            
            // 프래그먼트에 맞는 소프트 키보드 모드 설정
            applySoftInputMode(fragment)
            
            // On recreation the fragment manager restores the existing fragment, so a second
            // replace would add a duplicate.
            if (savedInstanceState == null) {
                val tx = supportFragmentManager.beginTransaction()
                tx.replace(R.id.container, fragment)
                tx.commit()
            }
        }

    }
}
