/*
 * Static setters that each write one dependency into a field of a MembershipBottomSheet, so the
 * sheet can be filled from outside its own class.
 */
package app.bottomsheet;

import app.display.DisplayMetricsSource;
import app.hospital.detail.HospitalCompatInterface;

public abstract class BottomSheetFieldInjector {
    public static void injectHelper(MembershipBottomSheet membershipBottomSheet, HospitalCompatInterface hospitalCompatInterface) {
        // The HospitalCompatInterface goes into the field named analyticsTracker.
        membershipBottomSheet.analyticsTracker = hospitalCompatInterface;
    }

    public static void injectTracker(MembershipBottomSheet membershipBottomSheet, DisplayMetricsSource displayMetricsSource) {
        membershipBottomSheet.windowSizeManager = displayMetricsSource;
    }
}
