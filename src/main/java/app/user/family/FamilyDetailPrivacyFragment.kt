/*
 * Shows a person's personal details and blurs them again after a fixed delay. Values arrive as
 * fragment results: each handler reads the "payload" entry and writes it into one view, using a
 * grey placeholder when the value is empty. Blurring puts a BlurMaskFilter on each TextView's
 * paint and shows groupBlur. Clearing removes the filter and hides groupBlur. One coroutine, held
 * in blurJob, applies the blur, and onPause cancels it while onResume starts it again.
 */
package app.user.family

import android.graphics.BlurMaskFilter
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import app.click.DebouncedClickListener
import com.valdevio.dallalia.R
import ui.base.BindingFragment as BaseBindingFragment
import databinding.FamilyDetailPrivacyBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FamilyDetailPrivacyFragment :
    BaseBindingFragment<FamilyDetailPrivacyBinding>(
        FamilyDetailPrivacyBinding::inflate
    ) {
    companion object {
        fun newInstance(): FamilyDetailPrivacyFragment = FamilyDetailPrivacyFragment()
    }

    /**
     * The pending re-blur coroutine; scheduleBlurReveal only starts a new one when this is null or
     * no longer active.
     */
    private var blurJob: Job? = null

    private fun onPhoneResult(requestKey: String, bundle: Bundle) {
        // A missing payload becomes "", which formatPhoneNumber turns into the placeholder.
        val phone = bundle.getString("payload") ?: ""
        this.binding.textPhone.text = this.formatPhoneNumber(phone)
    }

    private fun onUserVisibilityResult(requestKey: String, bundle: Bundle) {
        val visible = bundle.getBoolean("payload")
        // getBoolean returns false when the key is absent, so a result without a payload hides the
        // phone group.
        this.binding.groupPhone.visibility = if (visible) android.view.View.VISIBLE else android.view.View.GONE
    }

    private fun onAddressResult(requestKey: String, bundle: Bundle) {
        val address = bundle.getString("payload") ?: ""
        this.binding.textAddress.text =
            if (address.isEmpty()) this.getPlaceholderText() else address
    }

    private fun onBlurResetResult(requestKey: String, bundle: Bundle) {
        // resetBlur already schedules a job, so the scheduleBlurReveal call below finds it active
        // and returns without starting a second timer.
        this.resetBlur()
        this.scheduleBlurReveal()
    }

    private fun onSecurityNumberResult(requestKey: String, bundle: Bundle) {
        val rawNumber = bundle.getString("payload") ?: ""
        this.binding.textSecurityNumber.text = if (rawNumber.isEmpty()) {
            this.getPlaceholderText()
        } else {
            // Shows at most the first six characters, e.g. "9001011234567" becomes "900101".
            rawNumber.take(6)
        }
    }

    private fun onBirthdateResult(requestKey: String, bundle: Bundle) {
        val raw = bundle.getString("payload") ?: ""
        // An empty payload shows "-" alone, not the placeholder.
        this.binding.textBirthdate.text = "$raw-"
    }

    private fun setupBlurButton() {
        this.binding.buttonBlurInfo.setOnClickListener(
            DebouncedClickListener(500) {
                // resetBlur clears the blur at once; the timer it schedules blurs the details
                // again.
                this.resetBlur()
            }
        )
    }

    private fun clearBlurEffect(vararg views: TextView) {
        views.forEach { textView ->
            textView.paint.maskFilter = null
            // Sets the same software layer as applyBlur, so the views render the same way whether
            // or not a mask filter is present.
            textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }

    /**
     * Strips non-digits and splits by length: "(010) 1234-5678" gives 11 digits and becomes
     * "010-1234-5678", while "0212345678" gives 10 digits and becomes "021-234-5678". Any other
     * length returns the original input unchanged, and a value with no digits gets the
     * placeholder.
     */
    private fun formatPhoneNumber(phoneNumber: String): CharSequence =
        phoneNumber.replace("[^0-9]".toRegex(), "").takeIf { it.isNotEmpty() }
            ?.let { digits ->
                when (digits.length) {
                    10 -> digits.replace("(\\d{3})(\\d{3})(\\d{4})".toRegex(), "$1-$2-$3")
                    11 -> digits.replace("(\\d{3})(\\d{4})(\\d{4})".toRegex(), "$1-$2-$3")
                    else -> phoneNumber
                }
            } ?: this.getPlaceholderText()

    /**
     * Builds a new span over the full text on each call; requireContext throws if the fragment is
     * not attached.
     */
    private fun getPlaceholderText(): CharSequence =
        SpannableString("미입력").apply {
            setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.placeholder
                    )
                ),
                0,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

    private fun resetBlur() {
        this.binding.groupBlur.visibility = android.view.View.GONE
        this.clearBlurEffect(
            this.binding.textName,
            this.binding.textAddress,
            this.binding.textEmail,
            this.binding.textPhone,
            this.binding.textSubtitle,
            this.binding.textBirthdate,
            this.binding.textSecurityNumber
        )
        // If a countdown is already running, it is not restarted, so the next blur can come sooner
        // than 15 seconds after this reset.
        this.scheduleBlurReveal()
    }

    private fun applyBlur(vararg views: TextView) {
        // One filter is shared by all views, with a radius of the first view's textSize / 5, e.g.
        // 40px text gives an 8px blur; first() throws if no views are passed.
        val filter = BlurMaskFilter(
            views.first().textSize / 5,
            BlurMaskFilter.Blur.NORMAL
        )
        views.forEach { textView ->
            textView.paint.maskFilter = filter
            textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }

    // Blurs the personal details again 15 seconds after they were revealed.
    private fun scheduleBlurReveal() {
        if (this.blurJob?.isActive == true) return

        // Launched in the view lifecycle scope, so the job is cancelled when the view is
        // destroyed, before binding is used again.
        this.blurJob = this.viewLifecycleOwner.lifecycleScope.launch {
            delay(15000L)
            val views = arrayOf(
                this@FamilyDetailPrivacyFragment.binding.textName,
                this@FamilyDetailPrivacyFragment.binding.textAddress,
                this@FamilyDetailPrivacyFragment.binding.textEmail,
                this@FamilyDetailPrivacyFragment.binding.textPhone,
                this@FamilyDetailPrivacyFragment.binding.textSubtitle,
                this@FamilyDetailPrivacyFragment.binding.textBirthdate,
                this@FamilyDetailPrivacyFragment.binding.textSecurityNumber
            )
            this@FamilyDetailPrivacyFragment.applyBlur(*views)
            this@FamilyDetailPrivacyFragment.binding.groupBlur.visibility = android.view.View.VISIBLE
        }
    }

    private fun registerResultListeners() {
        this.setFragmentResultListener("phone") { rk, bundle ->
            this.onPhoneResult(rk, bundle)
        }
        this.setFragmentResultListener("user") { rk, bundle ->
            this.onUserVisibilityResult(rk, bundle)
        }
        this.setFragmentResultListener("address") { rk, bundle ->
            this.onAddressResult(rk, bundle)
        }
        this.setFragmentResultListener("blur_reset") { rk, bundle ->
            this.onBlurResetResult(rk, bundle)
        }
        this.setFragmentResultListener("security_number") { rk, bundle ->
            this.onSecurityNumberResult(rk, bundle)
        }
        this.setFragmentResultListener("birthdate") { rk, bundle ->
            this.onBirthdateResult(rk, bundle)
        }
    }

    override fun onPause() {
        // Cancelling here makes a later onResume start a fresh 15-second countdown instead of
        // resuming the old one.
        this.blurJob?.cancel()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        this.scheduleBlurReveal()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, after super.onViewCreated, so results are delivered to the
        // current view's binding.
        this.registerResultListeners()
        this.setupBlurButton()
    }
}
