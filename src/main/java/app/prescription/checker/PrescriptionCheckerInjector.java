/*
 * Contract the activity component implements to inject the prescription checker activity.
 */
package app.prescription.checker;

import com.valdevio.dallalia.prescription.PrescriptionCheckerActivity;

public interface PrescriptionCheckerInjector {
    void injectPrescriptionChecker(PrescriptionCheckerActivity prescriptionCheckerActivity);
}
