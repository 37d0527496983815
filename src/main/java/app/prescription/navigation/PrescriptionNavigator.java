/*
 * Contract for reaching prescription screens: most methods turn a Context or string arguments into
 * an Intent for the caller to start, or a Fragment or DialogFragment for the caller to show.
 */
package app.prescription.navigation;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

import com.valdevio.dallalia.feature.prescription.navigation.model.AlarmPayload;
import com.valdevio.dallalia.feature.prescription.navigation.model.PrescriptionRegisterPayload;

import alarm.AlarmType;

public interface PrescriptionNavigator {
    /**
     * Builds an alarm Intent from an AlarmType together with its AlarmPayload.
     */
    Intent createAlarmIntent(Context context, AlarmType alarmType, AlarmPayload alarmPayload);

    Intent createCheckerIntent(Context context, String str);

    DialogFragment createDetailFragment(String str);

    Intent createDetailIntent(Context context, String str);

    Fragment createFragment();

    Intent createHomeIntent(Context context);

    DialogFragment createFragmentForPrescription(String str, String str2);

    Intent createPrescriptionListIntent(Context context);

    Intent createRegisterIntent(Context context, PrescriptionRegisterPayload prescriptionRegisterPayload);

    Intent createSettingsIntent(Context context);

    /**
     * The one member that returns nothing; it takes the FragmentManager itself rather than handing
     * back a fragment.
     */
    void showFragment(FragmentManager fragmentManager);
}
