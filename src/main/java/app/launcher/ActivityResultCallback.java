/*
 * Captures five values at construction. When invoked, it casts its argument to ActivityResult and
 * passes it, with those five values, to ActivityResultHandlers.unsubscribeResultHandler, returning
 * whatever that call returns. The fields are public and final, so the references are fixed after
 * construction but readable by any caller.
 */
package app.launcher;

import B0.t1_2;

import membership.MembershipNavigation;

import Zp.l_2;

import android.app.Activity;

import androidx.activity.result.ActivityResult;

import hospital.VisitedHospitalViewModel;

public final class ActivityResultCallback implements l_2 {
    public final VisitedHospitalViewModel viewModel;
    public final MembershipNavigation navigation;
    public final Activity flowParams;
    public final t1_2 gson;
    public final t1_2 $serializedValue;

    public ActivityResultCallback(VisitedHospitalViewModel viewModel, MembershipNavigation navigation, Activity flowParams, t1_2 gson, t1_2 $serializedValue) {
        this.viewModel = viewModel;
        this.navigation = navigation;
        this.flowParams = flowParams;
        this.gson = gson;
        this.$serializedValue = $serializedValue;
    }

    @Override
    public final Object invoke(Object result) {
        // A null argument passes the cast, but any object that is not an ActivityResult throws
        // ClassCastException before the handler runs.
        return ActivityResultHandlers.unsubscribeResultHandler(
            viewModel, navigation, flowParams, gson, $serializedValue, (ActivityResult) result
        );
    }
}
