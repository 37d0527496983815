package app.hospital.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

/**
 * The screens that the hospital screens open in other parts of the app (reception, reservation,
 * the health-check questionnaire, home), and the results they listen for.
 */
interface HospitalCompatInterface {
    fun createSolriViaIntent(context: Context, hospitalId: String, hospitalTitle: String, userSsn: String): Intent

    fun createReceptionIntent(context: Context, screenName: String, hospitalId: String, hospitalTitle: String): Intent

    fun createReservationIntent(context: Context, screenName: String, hospitalId: String, hospitalTitle: String): Intent

    fun createHomeIntent(context: Context): Intent

    /** The membership checker (sign-up for non-members). */
    fun createMembershipIntent(context: Context): Intent

    /** The hospital search (its result list). */
    fun createHospitalSearchIntent(context: Context): Intent

    /** Readies the activity for leaving it to another screen: closes the dialogs shown over it. */
    fun prepare(activity: Activity)

    /** Asks the signed-out user to sign in (the sign-in dialog). */
    fun showLoginDialog(fragmentManager: FragmentManager)

    /** Closes the dialogs shown over the screen. */
    fun closeScreen(fragmentManager: FragmentManager)

    /**
     * Listens, for the owner's life, to the results of the sign-in and phone steps: registerPhoneFlow
     * after a phone number was registered, finishFlow when a step closed.
     */
    fun registerResultListeners(
        supportFragmentManager: FragmentManager,
        lifecycleOwner: LifecycleOwner,
        registerPhoneFlow: () -> Unit,
        finishFlow: () -> Unit,
    )
}
