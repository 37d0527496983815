/*
 * Launches the claim-insurance screens by starting NavigationActivity with an Intent that names
 * the fragment to show under "FRAGMENT_CLASS" and its arguments under "FRAGMENT_BUNDLE". Each
 * method builds a fresh Intent, fills the argument bundle from its parameters and starts it right
 * away from the injected context. Nothing is kept between calls, so the methods can be called in
 * any order.
 */
package app.navigation2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.compat.BundleFactory
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.ui.view.insurance.ClaimInsuranceDocumentDownloadGuideFragment
import com.valdevio.dallalia.ui.view.insurance.ClaimInsuranceProgressContainerFragment
import com.valdevio.dallalia.ui.view.insurance.ClaimInsuranceSuccessFragment
import com.valdevio.dallalia.ui.view.insurance.ClaimInsuranceTabContainerFragment

class ClaimInsuranceNavigator(
    private val context: Context
) {
    fun openInsuranceSuccess(
        insuranceId: String,
        hasBasicInsurance: Boolean
    ) {
        val nextIntent = Intent(context, NavigationActivity::class.java)

        // The hasBasicInsurance flag goes under the key "insurance_is_detail", so the receiving
        // fragment reads it by that name and not by the parameter's name.
        val arguments = BundleFactory.bundleOf(
            "insurance_id" to insuranceId,
            "insurance_is_detail" to hasBasicInsurance
        )

        nextIntent.apply {
            // The fragment's Class object is passed as a Serializable extra, because that is the
            // putExtra overload Kotlin picks for a Class value.
            putExtra(
                "FRAGMENT_CLASS",
                ClaimInsuranceSuccessFragment::class.java
            )
            putExtra(
                "FRAGMENT_BUNDLE",
                arguments
            )
        }

        context.startActivity(nextIntent)
    }

    fun openDocumentDownloadGuide() {
        val nextIntent = Intent(context, NavigationActivity::class.java)

        nextIntent.apply {
            putExtra(
                "FRAGMENT_CLASS",
                ClaimInsuranceDocumentDownloadGuideFragment::class.java
            )
            // The cast to Bundle? selects the Bundle overload of putExtra; a bare null would not
            // compile because several overloads accept it. The guide screen gets no arguments.
            putExtra("FRAGMENT_BUNDLE", null as Bundle?)
        }

        context.startActivity(nextIntent)
    }

    fun openProgressContainer() {
        val nextIntent = Intent(context, NavigationActivity::class.java)

        nextIntent.apply {
            putExtra(
                "FRAGMENT_CLASS",
                ClaimInsuranceProgressContainerFragment::class.java
            )
            putExtra("FRAGMENT_BUNDLE", null as Bundle?)
        }

        context.startActivity(nextIntent)
    }

    fun openTabContainer(
        insurancePosition: Int,
        screenEntrance: String? = null
    ) {
        val intent = Intent(context, NavigationActivity::class.java)

        val arguments = Bundle().apply {
            putInt("insurance_position", insurancePosition)
            // When screenEntrance is left at its default, the key is still written, mapped to
            // null.
            putString("screenEntrance", screenEntrance)
        }

        intent.apply {
            putExtra(
                "FRAGMENT_CLASS",
                ClaimInsuranceTabContainerFragment::class.java
            )
            putExtra(
                "FRAGMENT_BUNDLE",
                arguments
            )
        }

        context.startActivity(intent)
    }
}
